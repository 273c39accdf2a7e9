/*
 * Reads and writes typed values in one private preferences file, and each getter returns a fixed
 * default for a missing key.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings and login data, in one preferences file. */
public class SharedPreUtils {
    /**
     * The tests open the same file by this name to fake a login.
     */
    public static final String PRE_NAME = "qingkcloud";

    private static SharedPreferences pre(Context context) {
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreStringInfo(Context context, String key) {
        // A missing key gives "", which CommonUtils.isLogin reads as logged out.
        return pre(context).getString(key, "");
    }

    public static int getPreIntInfo(Context context, String key) {
        return pre(context).getInt(key, 0);
    }

    public static boolean getPreBooleanInfo(Context context, String key) {
        return pre(context).getBoolean(key, false);
    }

    public static void setBooleanToPre(Context context, String key, boolean value) {
        // apply writes to disk in the background, but the new value is readable at once.
        pre(context).edit().putBoolean(key, value).apply();
    }
}
