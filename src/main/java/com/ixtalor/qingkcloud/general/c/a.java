package com.ixtalor.qingkcloud.general.c;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The page router: starts the activity registered for a page name. */
public class a {
    /** The intent's action is the package name + "." + page; params, if any, go as extras. */
    public static void a(Context context, String page, Bundle params, boolean flag) {
        Intent intent = new Intent(context.getPackageName() + "." + page);
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }
}
