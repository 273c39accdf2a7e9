/*
 * Hands tag and message straight to android.util.Log at debug or error level.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

/** The app's logging. */
public class PrintLog {
    public static void printDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
