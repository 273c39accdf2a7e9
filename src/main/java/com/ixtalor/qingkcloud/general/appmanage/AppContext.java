/*
 * Keeps the running Application in a static field once onCreate runs, and stores an avatar URL set
 * from outside.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Application;

/** The app's Application; it keeps the customer's remote avatar. */
public class AppContext extends Application {
    /**
     * Null until onCreate has run.
     */
    private static AppContext instance;
    private String customerHeadImg;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setCustomerHeadImg(String customerHeadImg) {
        this.customerHeadImg = customerHeadImg;
    }
}
