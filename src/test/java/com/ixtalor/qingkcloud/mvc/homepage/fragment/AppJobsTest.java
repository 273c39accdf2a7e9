/*
 * Drives HomePageActivity under Robolectric and checks what the my and community tabs show and
 * which intents they start. Tests that need answers start ApiServer on localhost. Login is faked
 * by writing the preferences file the app reads. Started activities are read from the shadow's
 * queue rather than run. Replies come from a background thread and are posted to the paused main
 * looper, so tests poll with waitFor. tearDown stops the server and resets the static flag so no
 * state leaks into the next test.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** The app's jobs, each through HomePageActivity as launched, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Expected addresses are compared in full, so this must equal the base that ApiServer puts
     * into its mall and score URLs.
     */
    static final String MALL = "http://mall.example/";
    /**
     * The package name plus a dot: the router in general.c.a puts this before a page name to form
     * the intent action.
     */
    static final String PAGE = "com.ixtalor.qingkcloud.";
    /**
     * Null in tests that run without a server, hence the check in tearDown.
     */
    ApiServer server;
    ActivityController<HomePageActivity> controller;
    HomePageActivity activity;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // The flag is static and so outlives the activity; without this reset the live-circle test
        // would hide the back button in later tests.
        HomePageActivity.isLiveCircle = false;
    }

    /**
     * The server binds a fixed port, so a test that calls this twice must stop the first server
     * before starting the second.
     */
    void serve(boolean showMall, int expiringPoints) throws Exception {
        server = new ApiServer(showMall, expiringPoints, "示例社区", MALL + "platform/your_app_id").start();
    }

    /**
     * The same file SharedPreUtils uses, so edits here change what the app reads on its next
     * lookup.
     */
    SharedPreferences prefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreUtils.PRE_NAME, 0);
    }

    /**
     * The non-empty user_customerId is what isLogin checks; commit writes synchronously, so the
     * values are in place before launch.
     */
    void login() {
        prefs().edit().putString("user_customerId", "c1").putString("user_customerName", "小明")
                .putString("user_customerImg", "http://localhost:18080/head.png").putString("user_localHeadImg", "").commit();
    }

    void launch() {
        // setup drives the activity through create, start, resume and visible, so the tab's views
        // exist when this returns.
        controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        activity = controller.get();
    }

    <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int visibility(int id) {
        return view(id).getVisibility();
    }

    int imageRes(int id) {
        // Gives the resource id the drawable was made from, so it can be compared with R.mipmap
        // ids.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    int colour(int id) {
        // Throws ClassCastException when the background is not a plain ColorDrawable.
        return ((ColorDrawable) view(id).getBackground()).getColor();
    }

    /** Taps the view; fails when no listener is registered. */
    void tap(int id) {
        // performClick returns true only when a click listener ran.
        assertTrue(view(id).performClick());
    }

    Intent started() {
        // Takes the next queued started intent, or null when none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper, moving its clock on, until done or about six seconds have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms so the HTTP thread can work, then moves the paused looper's
        // clock 100 ms so posted replies run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more so a timeout fails the test rather than passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the score, and a little more for the second of the two loads that a start makes. */
    void waitForScore() throws InterruptedException {
        waitFor(() -> MyInfoFragement.myInfoStance.scoreBean != null);
        // The deadline is fixed before polling, so this waits about 300 ms of wall time while
        // still running the looper.
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void opensTheMyPageWithTheStatusBarLineInTheThemeColour() {
        launch();
        Resources res = activity.getResources();
        // Same lookup as CommonUtils.getStatusBarHeight.
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // Guards against a zero height, which would make the layout check below pass for any line
        // bar left at zero.
        assertTrue(statusBar > 0);
        assertEquals(statusBar, view(R.id.rightMenu_lineBar).getLayoutParams().height);
        assertEquals(activity.getColor(R.color.theme_color), colour(R.id.rightMenu_lineBar));
        assertEquals(activity.getColor(R.color.theme_color), colour(R.id.myInfo_topPart));
    }

    @Test
    public void storedStatusColourMinusOneMakesTheHeaderTranslucentBlack() {
        // The stored value -1 is expected to turn the header translucent black: 0x7f000000 is
        // black with alpha 127 of 255.
        prefs().edit().putInt("statusColor", -1).commit();
        launch();
        assertEquals(0x7f000000, colour(R.id.myInfo_topPart));
        assertEquals(0x7f000000, colour(R.id.middle_spaceView));
    }

    @Test
    public void loggedOutPageOffersLoginAndGuardedEntriesOpenTheLoginPage() {
        launch();
        // No server runs here, and login() is not called, so the page shows its logged-out texts.
        assertEquals("登录/注册", text(R.id.rightMenu_customerName));
        assertEquals("快速登录，多端同步", text(R.id.rightMenu_totalScore));
        assertEquals(R.mipmap.ic_wode_touxiang, imageRes(R.id.rightMenu_headImg));
        for (int id : new int[]{R.id.rightMenu_passPart, R.id.jifen_img, R.id.jumpTpJiFen, R.id.right_guoqiScore}) {
            assertEquals(View.GONE, visibility(id));
        }
        // performClick gives false, so no listener is registered on the score area while logged
        // out.
        assertFalse(view(R.id.score_parentLayout).performClick());
        for (int id : new int[]{R.id.rightMenu_headImg, R.id.rightMenu_giftPart, R.id.right_qiandaoImg,
                R.id.rightMenu_mallPart, R.id.wodeDingDan}) {
            // Each guarded entry must queue an intent whose action is the package name plus
            // loginPage.
            tap(id);
            assertEquals(PAGE + "loginPage", started().getAction());
        }
    }

    @Test
    public void loggedInPageShowsTheCustomerAndIsRenderedAgainOnResume() {
        login();
        launch();
        assertEquals("小明", text(R.id.rightMenu_customerName));
        assertEquals(View.VISIBLE, visibility(R.id.rightMenu_passPart));
        prefs().edit().putString("user_customerName", "小红").commit();
        // Pausing and resuming re-runs onResume, after which the name newly stored must be on
        // screen.
        controller.pause().resume();
        assertEquals("小红", text(R.id.rightMenu_customerName));
    }

    @Test
    public void namedEntriesOpenTheirPages() {
        login();
        launch();
        // Pairs of view id and page name, read two at a time by the loop below.
        Object[] pages = {R.id.rightMenu_settingPart, "settingPage", R.id.rightMenu_headImg, "personMessagePage",
                R.id.rightMenu_giftPart, "myGiftPage"};
        for (int i = 0; i < pages.length; i += 2) {
            tap((Integer) pages[i]);
            assertEquals(PAGE + pages[i + 1], started().getAction());
        }
    }

    @Test
    public void mallEntriesOpenTheDecodedMallPageInTheWebPage() throws Exception {
        serve(true, 0);
        login();
        launch();
        // The mall section only appears after the showMall reply arrives, so this polls for it.
        waitFor(() -> visibility(R.id.wode_mallLayout) == View.VISIBLE);
        // Paths after MALL for the order list and the mall centre, in the same order as ids.
        String[] urls = {"orderlist/your_app_id/all", "personalcenter/your_app_id?isAPPCenter=true"};
        int[] ids = {R.id.wodeDingDan, R.id.rightMenu_mallPart};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            Intent intent = started();
            assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
            // Runs the started intent in a real CommonWebActivity to check that the extra decodes
            // to the full address.
            CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
            // The WebView is the only child of the content frame, since CommonWebActivity sets it
            // with setContentView.
            WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(MALL + urls[i], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void mallSectionFollowsTheServerSwitch() throws Exception {
        serve(false, 0);
        login();
        launch();
        waitForScore();
        // waitForScore lets both start-up replies arrive, so GONE here is the server's answer and
        // not just a reply still pending.
        assertEquals(View.GONE, visibility(R.id.wode_mallLayout));
        // Both servers bind the same port, so the first must stop before the second starts.
        server.stop();
        serve(true, 0);
        launch();
        waitFor(() -> visibility(R.id.wode_mallLayout) == View.VISIBLE);
    }

    @Test
    public void unreachableServerShowsTheDefaultError() throws Exception {
        launch();
        // No server is started, so the connection fails and onFail gets null; an empty message is
        // the case where CommonUtils.showTipDialog falls back to its default string.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.default_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void scoreInfoFromTheServerIsShown() throws Exception {
        serve(true, 3);
        login();
        launch();
        waitForScore();
        // No sign-in has been made yet, so the total is 0; the 3 comes from the expiring points
        // passed to serve.
        assertEquals("0", text(R.id.rightMenu_totalScore));
        assertEquals("3", text(R.id.right_guoqiScore));
        assertEquals(View.VISIBLE, visibility(R.id.right_guoqiScore));
        assertEquals(View.VISIBLE, visibility(R.id.jumpTpJiFen));
        // The server reports isRegister "0" for a customer who has not signed in today, so the
        // unsigned image shows.
        assertEquals(R.mipmap.bt_qiandao, imageRes(R.id.right_qiandaoImg));
    }

    @Test
    public void dailySignInIsRecordedOnceADay() throws Exception {
        serve(true, 0);
        login();
        launch();
        waitForScore();
        // The first sign-in today adds SIGN_IN_POINTS (5) on the server and returns its success
        // message.
        tap(R.id.right_qiandaoImg);
        waitFor(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.bt_qiandao_clicked, imageRes(R.id.right_qiandaoImg));
        // A second sign-in on the same day comes back with result false, and actioncheck toasts
        // the server's message.
        tap(R.id.right_qiandaoImg);
        waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume();
        // After resuming, the score is reloaded: total 5 and isRegister "1".
        waitFor(() -> "5".equals(text(R.id.rightMenu_totalScore)));
        assertEquals(R.mipmap.bt_qiandao_clicked, imageRes(R.id.right_qiandaoImg));
        ShadowToast.reset();
        tap(R.id.right_qiandaoImg);
        // Checked with no wait after the tap, so once isRegister is 1 the toast must come without
        // a round trip to the server.
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInTappedBeforeTheScoreArrivesIsSent() throws Exception {
        serve(true, 0);
        login();
        launch();
        // Tapped right after launch, before the score reply, and the sign-in request must still go
        // out.
        tap(R.id.right_qiandaoImg);
        waitFor(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scoreEntriesOpenTheScorePages() throws Exception {
        serve(true, 0);
        login();
        launch();
        waitForScore();
        tap(R.id.rightMenu_score);
        Intent scoreMall = started();
        // The extra carries the score mall address URL-encoded, the form CommonWebActivity
        // decodes.
        assertEquals(URLEncoder.encode(MALL + "integral/your_app_id", "utf-8"), scoreMall.getStringExtra("url"));
        assertTrue(scoreMall.getBooleanExtra("scorePage", false));
        tap(R.id.score_parentLayout);
        Intent scoreCentre = started();
        assertEquals(URLEncoder.encode(MALL + "integralcenter/your_app_id", "utf-8"), scoreCentre.getStringExtra("url"));
        assertTrue(scoreCentre.getBooleanExtra("scorePage", false));
    }

    @Test
    public void backFinishesTheActivityButIsHiddenInTheLiveCircle() {
        launch();
        tap(R.id.backButton);
        assertTrue(activity.isFinishing());
        // A fresh launch after setting the flag must build the my tab without a back button.
        HomePageActivity.isLiveCircle = true;
        launch();
        assertEquals(View.GONE, visibility(R.id.backButton));
    }

    @Test
    public void messageDotFollowsSetShowXiaoXi() {
        launch();
        MyInfoFragement.myInfoStance.setShowXiaoXi(true);
        assertEquals(View.VISIBLE, visibility(R.id.message_xiaoXi));
        MyInfoFragement.myInfoStance.setShowXiaoXi(false);
        assertEquals(View.GONE, visibility(R.id.message_xiaoXi));
    }

    @Test
    public void communityShareOpensTheShareSheetOnceTheComponentIsLoaded() throws Exception {
        launch();
        tap(R.id.tab_community);
        // Running the looper carries out the fragment transaction, so the community view exists
        // before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.community_share);
        assertNull(started());
        // Until now no server ran, so the first load failed, compenInfo stayed null and the share
        // tap started nothing.
        serve(true, 0);
        // Leaving the tab and coming back recreates the community view, which sends the component
        // request again, now to a live server.
        tap(R.id.tab_my);
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tab_community);
        shadowOf(Looper.getMainLooper()).idle();
        // The same fragment instance is reused for the tab, so its field can be polled here.
        CommunityFragment community = (CommunityFragment) activity.getFragmentManager().findFragmentById(R.id.home_container);
        waitFor(() -> community.compenInfo != null);
        tap(R.id.community_share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("示例社区_示例手机台", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text must end with the platformUrl that ApiServer sends as the component's address.
        assertEquals("更多精彩，尽在示例手机台! " + MALL + "platform/your_app_id", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
