package com.ixtalor.qingkcloud.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.squareup.picasso.Picasso;

/** Login state, page guards and small view helpers shared by the pages. */
public class CommonUtils {
    /** Logged in when a customer id is stored. */
    public static boolean isLogin(Context context) {
        return !isEmpty(SharedPreUtils.getPreStringInfo(context, "user_customerId"));
    }

    /** When not logged in, opens the login page and returns true; else returns false. */
    public static boolean skipLoginPage(Context context) {
        if (isLogin(context)) {
            return false;
        }
        com.ixtalor.qingkcloud.general.c.a.a(context, "loginPage", null, true);
        return true;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Digits only; "" counts as numeric. */
    public static boolean isNumeric(String text) {
        return text.matches("\\d*");
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Paints the view in the app's theme colour. */
    public static void setThemeBackground(Context context, View view) {
        view.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
    }

    public static void setUserHeadImg(Context context, ImageView view, String url) {
        Picasso.with(context).load(url).placeholder(R.mipmap.ic_wode_touxiang).error(R.mipmap.ic_wode_touxiang).into(view);
    }

    /** Shows msg, or the default string when msg is empty. */
    public static void showTipDialog(Context context, String msg, int defaultResId) {
        new AlertDialog.Builder(context)
                .setMessage(isEmpty(msg) ? context.getString(defaultResId) : msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
