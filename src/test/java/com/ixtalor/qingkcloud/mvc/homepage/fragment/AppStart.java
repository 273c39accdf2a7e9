/*
 * Launches the home activity, runs about a second of wall time through waitFor so that posted
 * replies are delivered, and prints the text of the visible views. It then prints the message of
 * the latest alert dialog, if one was shown.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not part of the test suite (see README): launches HomePageActivity under Robolectric,
 * against the stand-in server when it runs, and prints what the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        long until = System.currentTimeMillis() + 1000;
        // waitFor also runs the main looper, so replies that arrive during this second are handled
        // before printing.
        AppJobsTest.waitFor(() -> System.currentTimeMillis() > until);
        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is printed, even if several were shown.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            System.out.println("dialog: " + org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }

    /**
     * Depth-first; a hidden view group hides all of its children, and visible views that are
     * neither text views nor groups print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
