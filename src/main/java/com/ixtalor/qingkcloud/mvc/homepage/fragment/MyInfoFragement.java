/*
 * Shows the user's personal page: a header with name, head image and score, and a set of entries
 * that each open another page. onCreateView inflates the layout once and keeps it in root, so
 * initView (theme colours and listeners) and initData run only on first creation, and later calls
 * detach and reuse the same tree. Login state selects one of two display modes, setRightMenuLogin
 * or setNotLoginMessage, and onResume re-applies the right one each time the page returns,
 * reloading the score when logged in. Score replies arrive asynchronously into scoreBean, which
 * onClick reads for the score page addresses and the sign-in state; every entry's click goes
 * through that one switch on view id.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ScoreBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ResultDecodeUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is itself the click listener for its entries, so adding an entry needs both a
 * setOnClickListener call and a case in onClick.
 */
public class MyInfoFragement extends BaseFragment implements View.OnClickListener {
    @butterknife.a(a = R.id.rightMenu_customerName)
    TextView rightMenuCustomerName;
    @butterknife.a(a = R.id.rightMenu_score)
    RelativeLayout rightMenuScore;
    @butterknife.a(a = R.id.rightMenu_headImg)
    RoundImageView rightMenuHeadImg;
    @butterknife.a(a = R.id.rightMenu_giftPart)
    LinearLayout rightMenuGiftPart;
    @butterknife.a(a = R.id.rightMenu_orderPart)
    RelativeLayout rightMenuOrderPart;
    @butterknife.a(a = R.id.rightMenu_collectPart)
    RelativeLayout rightMenuCollectPart;
    @butterknife.a(a = R.id.rightMenu_announcementPart)
    RelativeLayout rightMenuAnnouncementPart;
    @butterknife.a(a = R.id.rightMenu_historyPart)
    RelativeLayout rightMenuHistoryPart;
    @butterknife.a(a = R.id.rightMenu_settingPart)
    ImageView rightMenuSettingPart;
    @butterknife.a(a = R.id.rightMenu_passPart)
    RelativeLayout rightMenuPassPart;
    @butterknife.a(a = R.id.rightMenu_huodongPart)
    LinearLayout rightMenuHuodongPart;
    @butterknife.a(a = R.id.wode_mallLayout)
    LinearLayout mallLayout;
    @butterknife.a(a = R.id.rightMenu_mallPart)
    LinearLayout rightMenuMallPart;
    @butterknife.a(a = R.id.rightMenu_totalScore)
    TextView totalScore;
    /**
     * Inflated layout kept for the fragment's lifetime; it is non-null after the first
     * onCreateView, which is what makes later calls skip initView and initData.
     */
    private ViewGroup root;
    /**
     * Set from the host activity in onAttach and used for every preference read, request, dialog
     * and activity start, so none of these can run before onAttach.
     */
    Context myContext;
    /**
     * Public static handle reassigned on each onCreateView, so code without a fragment reference
     * can reach the instance whose view is live, for example to call setShowXiaoXi.
     */
    public static MyInfoFragement myInfoStance;
    @butterknife.a(a = R.id.rightMenu_lineBar)
    View rightMenuLineBar;
    //==我的订单
    @butterknife.a(a = R.id.wodeDingDan)
    LinearLayout wodeDingDan;
    //==我的购物车
    @butterknife.a(a = R.id.wodeCar)
    LinearLayout wodeCar;
    //==我的店铺
    @butterknife.a(a = R.id.wodeDianPu)
    LinearLayout wodeDianPu;
    //==我的商品收藏
    @butterknife.a(a = R.id.wodeGoodsCollect)
    LinearLayout wodeGoodsCollect;
    //==我的代金券
    @butterknife.a(a = R.id.wodeQuan)
    LinearLayout wodeQuan;
    //==我的客服
    @butterknife.a(a = R.id.wodeKeFu)
    LinearLayout wodeKeFu;
    //==我的地址
    @butterknife.a(a = R.id.wodeAddress)
    LinearLayout wodeAddress;
    //我的消息
    @butterknife.a(a = R.id.xiaoxiPart)
    RelativeLayout xiaoxiPart;
    //==消息提示
    @butterknife.a(a = R.id.message_xiaoXi)
    ImageView messageXiaoXi;
    @butterknife.a(a = R.id.myInfo_topPart)
    RelativeLayout myInfoTopPart;
    @butterknife.a(a = R.id.middle_spaceView)
    View middleSpaceView;
    @butterknife.a(a = R.id.backButton)
    ImageView backButton;
    @butterknife.a(a = R.id.zhanghaoBangDing)
    RelativeLayout zhanghaoBangDing;
    @butterknife.a(a = R.id.rightMenu_guanZhuPart)
    LinearLayout rightMenuGuanZhuPart;
    @butterknife.a(a = R.id.rightMenu_huatiPart)
    LinearLayout rightMenuHuatiPart;
    @butterknife.a(a = R.id.score_parentLayout)
    LinearLayout scoreParent;
    @butterknife.a(a = R.id.jifen_img)
    ImageView jifenImg;
    @butterknife.a(a = R.id.jumpTpJiFen)
    ImageView jumpTpJiFen;

    @butterknife.a(a = R.id.right_qiandaoImg)
    ImageView rightQiandaoImg;
    @butterknife.a(a = R.id.right_guoqiScore)
    TextView guoqiScore;
    /**
     * Encoding given to URLEncoder.encode for the addresses put into the url extra; an unsupported
     * name would throw and be swallowed by the catch in onClick.
     */
    private String charSet = "utf-8";
    /**
     * Null until the first score reply that actioncheck accepts; onClick checks for null before
     * reading its centre address, index address or isRegister value.
     */
    ScoreBean scoreBean;

    public MyInfoFragement() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
    }

    /**
     * Preference key of a boolean flag; initData and onResume both reset it to false, and onResume
     * only logs it, so the display refresh does not depend on it.
     */
    private String changLoginState = "changeLoginState";

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle savedInstanceState) {
        // Inflate and set up only on the first call; the layout and its listeners survive in root
        // when the view is recreated.
        if (root == null) {
            root = (ViewGroup) li.inflate(R.layout.indexmyinfo, vg, false);
            ButterKnife.a(this, root);
            initView();
            initData();
        } else {
            // A reused root may still be attached to its previous parent, and Android throws if a
            // view that already has a parent is added again, so that parent is cleared first.
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeAllViews();
            }
        }
        // Reassigned on every call, including reuse, so the static handle never points at an
        // instance whose view was replaced.
        myInfoStance = this;
        ButterKnife.a(this, root);
        return root;
    }


    public void initView() {
        // From KITKAT on, the spacer bar is shown, sized to the status bar height and given the
        // theme background; on older versions it keeps whatever the layout declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rightMenuLineBar.setVisibility(View.VISIBLE);
            int statusHeight = CommonUtils.getStatusBarHeight(myContext);
            PrintLog.printDebug(TAG, "==statusHeight==" + statusHeight);

            ViewGroup.LayoutParams layoutParams = rightMenuLineBar.getLayoutParams();
            layoutParams.height = statusHeight;
            rightMenuLineBar.setLayoutParams(layoutParams);
            rightMenuLineBar.setVisibility(View.VISIBLE);
            CommonUtils.setThemeBackground(myContext, rightMenuLineBar);
        }

        // A stored statusColor of -1 selects a fixed half-transparent black for the header and the
        // middle spacer; any other value gives both the theme background.
        if (SharedPreUtils.getPreIntInfo(myContext, "statusColor") == -1) {
            myInfoTopPart.setBackgroundColor(Color.parseColor("#7f000000"));
            middleSpaceView.setBackgroundColor(Color.parseColor("#7f000000"));
        } else {
            CommonUtils.setThemeBackground(myContext, myInfoTopPart);
            CommonUtils.setThemeBackground(myContext, middleSpaceView);
        }

        // Every entry here reports to onClick; the back button gets its own listener in initData,
        // and scoreParent is wired only by setRightMenuLogin.
        rightMenuHeadImg.setOnClickListener(this);
        rightMenuCustomerName.setOnClickListener(this);
        rightMenuGiftPart.setOnClickListener(this);
        rightMenuOrderPart.setOnClickListener(this);
        rightMenuCollectPart.setOnClickListener(this);
        rightMenuScore.setOnClickListener(this);
        rightMenuAnnouncementPart.setOnClickListener(this);
        rightMenuHistoryPart.setOnClickListener(this);
        rightMenuSettingPart.setOnClickListener(this);
        rightMenuPassPart.setOnClickListener(this);
        rightMenuHuodongPart.setOnClickListener(this);
        wodeDingDan.setOnClickListener(this);
        wodeCar.setOnClickListener(this);
        wodeDianPu.setOnClickListener(this);
        wodeGoodsCollect.setOnClickListener(this);
        wodeQuan.setOnClickListener(this);
        wodeKeFu.setOnClickListener(this);
        wodeAddress.setOnClickListener(this);
        xiaoxiPart.setOnClickListener(this);
        zhanghaoBangDing.setOnClickListener(this);
        rightMenuGuanZhuPart.setOnClickListener(this);
        rightMenuHuatiPart.setOnClickListener(this);
        rightQiandaoImg.setOnClickListener(this);
        rightMenuMallPart.setOnClickListener(this);
    }

    public void initData() {

        //判断是否是直播圈的我的页签，如果是则不显示返回按钮
        if (HomePageActivity.isLiveCircle) {
            backButton.setVisibility(View.GONE);
        } else {
            // Outside live-circle mode the back button finishes the host activity rather than
            // leaving only this fragment.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        PrintLog.printError(TAG, "用户状态改变 刷新导航");
        // The display mode is chosen from the login check; the name and head image shown come from
        // preferences, not from a server reply.
        if (CommonUtils.isLogin(myContext)) {
            //设置用户数据
            setRightMenuLogin(SharedPreUtils.getPreStringInfo(myContext,
                            "user_customerName"),
                    SharedPreUtils.getPreStringInfo(myContext,
                            "user_customerImg")

            );
        } else {
            //显示未登陆的样式
            setNotLoginMessage();
        }
        // Cleared here because the display has just been built from the current login state.
        SharedPreUtils.setBooleanToPre(myContext, changLoginState, false);

        //判断是否显示商城模块
        isShowMallLayout();
        //获取积分信息
        loadScore();
    }

    /**
     * The request is posted 500 ms later through a Handler on the calling thread's looper, so a
     * tap on the score area in that window finds scoreBean still null or stale.
     */
    private void loadScore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("model", "customer");
                params.put("method", "scoreInfo");
                // The params map carries only the model and method names; the reply body reaches
                // onSuccess as a string.
                new com.ixtalor.qingkcloud.general.a.a<>(myContext).a(params, new com.ixtalor.qingkcloud.general.a.a.HttpListener() {
                    @Override
                    public void onSuccess(String s) {
                        // Only a body that actioncheck accepts with false as its last argument
                        // fills scoreBean and the score views.
                        if (ResultDecodeUtils.actioncheck(s, new HashMap<String, Object>(), myContext, false)) {
                            scoreBean = ResultDecodeUtils.actionGetData(s, ScoreBean.class, null, null);
                            totalScore.setText(scoreBean.getTotalScore());
                            guoqiScore.setText(scoreBean.getGuoqiScore());
                            guoqiScore.setVisibility(View.VISIBLE);
                            jifenImg.setVisibility(View.VISIBLE);
                            jumpTpJiFen.setVisibility(View.VISIBLE);
                            // isRegister "1" picks the pressed sign-in image and any other value,
                            // null included, the normal one; with "0", for example, bt_qiandao is
                            // shown and a tap on it calls addScore.
                            rightQiandaoImg.setImageResource("1".equals(scoreBean.getIsRegister())
                                    ? R.mipmap.bt_qiandao_clicked : R.mipmap.bt_qiandao);
                        }
                    }

                    @Override
                    public void onFail(String s) {

                    }
                });
            }
        }, 500);
    }

    /**
     * 是否显示商城模块
     */
    private void isShowMallLayout() {
        // One request decides the mall section: a body actioncheck accepts with true shows
        // mallLayout, any other body hides it, and a failed request shows a tip dialog with the
        // message and default_error.
        PrintLog.printDebug(TAG, "是否显示示例商城模块");
        HashMap<String, Object> params = new HashMap<>();
        params.put("model", "common");
        params.put("method", "showMall");
        new com.ixtalor.qingkcloud.general.a.a<String>(params, myContext).c(new com.ixtalor.qingkcloud.general.a.a.HttpListener() {
            @Override
            public void onSuccess(String body) {
                // The check result is itself the switch; no data is read out of the body.
                boolean mallSwitch = ResultDecodeUtils.actioncheck(body, new HashMap<String, Object>(), myContext, true);
                if (mallSwitch) {
                    mallLayout.setVisibility(View.VISIBLE);
                } else {
                    mallLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                CommonUtils.showTipDialog(myContext, msg, R.string.default_error);
            }
        });
    }

    /**
     * Resets the header to its logged-out look: default head image, a login/register prompt as the
     * name, a prompt text in place of the score, guoqiScore, jifenImg and jumpTpJiFen hidden, the
     * password entry hidden and the unpressed sign-in image.
     */
    private void setNotLoginMessage() {
        rightMenuPassPart.setVisibility(View.GONE);
        rightMenuHeadImg.setImageResource(R.mipmap.ic_wode_touxiang);
        rightMenuHeadImg.setOnClickListener(this);
        rightMenuCustomerName.setText("登录/注册");
        jumpTpJiFen.setVisibility(View.GONE);
        jifenImg.setVisibility(View.GONE);
        guoqiScore.setVisibility(View.GONE);
        rightQiandaoImg.setImageResource(R.mipmap.bt_qiandao);
        totalScore.setText("快速登录，多端同步");
        scoreParent.setVisibility(View.VISIBLE);
        // The score area stays visible but its listener is removed, so tapping it does nothing
        // until setRightMenuLogin attaches it again.
        scoreParent.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // The try covers the whole switch, so an exception from URLEncoder.encode or from starting
        // an activity is printed and the tap has no further effect.
        try {
            // Shared intent for the web-page cases; only the cases that start it fill its url
            // extra.
            Intent intent = new Intent(myContext, CommonWebActivity.class);
            switch (v.getId()) {
                //==我的通知
                case R.id.xiaoxiPart:
                    // Cases built on this static call differ only by the string key passed; those
                    // wrapped in skipLoginPage run only when it returns false.
                    com.ixtalor.qingkcloud.general.c.a.a(myContext, "parentMessageList", null, true);
                    break;
                //==右侧主菜单 设置
                case R.id.rightMenu_settingPart:
                    PrintLog.printError(">>>", "跳转到设置页面 ");
                    com.ixtalor.qingkcloud.general.c.a.a(myContext, "settingPage", null, true);
                    break;
                // Head image and name share one case: logged-in users get personMessagePage and
                // others loginPage, so the same tap works in both display modes.
                case R.id.rightMenu_headImg:
                case R.id.rightMenu_customerName:
                    PrintLog.printError(">>>", "跳转到登录页面 ");
                    if (CommonUtils.isLogin(myContext)) {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "personMessagePage", null, true);
                    } else {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "loginPage", null, true);
                    }
                    break;
                // Reached only after login, since setRightMenuLogin is the only place that
                // attaches this listener; the centre address is encoded and flagged with
                // scorePage.
                case R.id.score_parentLayout:
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        // Nothing happens while scoreBean is null or its centre address is empty,
                        // as before the first score reply arrives.
                        if (scoreBean != null && !CommonUtils.isEmpty(scoreBean.getCenterUrl())) {
                            intent.putExtra("url", URLEncoder.encode(scoreBean.getCenterUrl(), charSet));
                            intent.putExtra("scorePage", true);
                            myContext.startActivity(intent);
                        }
                    }
                    break;
                case R.id.right_qiandaoImg:
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        // "1" shows the already-signed-in toast; any other value, including null,
                        // and a score not loaded yet start the sign-in request. "1".equals is used
                        // so a null value does not throw.
                        if (scoreBean != null && "1".equals(scoreBean.getIsRegister())) {
                            ToaskShow.showToast(myContext, "今日已签到", Toast.LENGTH_SHORT);
                        } else {
                            addScore();
                        }
                    }

                    break;
                case R.id.rightMenu_huodongPart:
                    PrintLog.printError(">>>", "跳转到我的活动 ");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "myCampaignListPage", null, true);
                    }
                    break;
                case R.id.rightMenu_giftPart:
                    PrintLog.printError(">>>", "跳转到我的礼品");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "myGiftPage", null, true);
                    }
                    break;
                case R.id.rightMenu_mallPart:
                    PrintLog.printError(">>>", "跳转到我的示例商城");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        Intent mallIntent = new Intent(myContext, CommonWebActivity.class);
                        // This case builds its own intent, puts the address in without URLEncoder
                        // and starts it through the fragment rather than through myContext.
                        String myMallUrl = "http://mall.example/"
                                + "personalcenter/"
                                + "your_app_id?"
                                + "isAPPCenter=true";
                        mallIntent.putExtra("url", myMallUrl);
                        PrintLog.printError(TAG, "myMallUrl:" + myMallUrl);
                        startActivity(mallIntent);
                    }
                    break;
                // This case, like messages, settings, announcements, history and password, has no
                // skipLoginPage guard and runs in either login state.
                case R.id.rightMenu_orderPart:
                    PrintLog.printError(">>>", "跳转到我的预约");
                    com.ixtalor.qingkcloud.general.c.a.a(myContext, "orderListPage", null, true);
                    break;
                case R.id.rightMenu_collectPart:
                    PrintLog.printError(">>>", "跳转到我的收藏 ");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "myCollectPage", null, true);
                    }
                    break;
                case R.id.rightMenu_announcementPart:
                    PrintLog.printError(">>>", "跳转到公告列表 ");
                    com.ixtalor.qingkcloud.general.c.a.a(myContext, "announcementList", null, true);
                    break;
                case R.id.rightMenu_historyPart:
                    PrintLog.printError(">>>", "跳转到观看记录 ");
                    com.ixtalor.qingkcloud.general.c.a.a(myContext, "visitHistoryPage", null, true);
                    break;
                case R.id.rightMenu_passPart:
                    PrintLog.printError(">>>", "跳转到修改密码页面 ");
                    com.ixtalor.qingkcloud.general.c.a.a(myContext, "updatePasswordPage", null, true);
                    break;
                case R.id.rightMenu_guanZhuPart:
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "attentionListPage", null, true);
                    }
                    break;
                case R.id.rightMenu_huatiPart:
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "myTopicListPage", null, true);
                    }
                    break;
                // The mall cases from here on encode a fixed address with charSet into the url
                // extra and start CommonWebActivity through myContext; they differ only in the
                // path.
                case R.id.wodeDingDan:
                    PrintLog.printDebug(TAG, "我的订单");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://mall.example/"
                                + "orderlist/" + "your_app_id/all", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeCar:
                    PrintLog.printDebug(TAG, "我的购物车");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://mall.example/"
                                + "shopping/" + "your_app_id", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeGoodsCollect:
                    PrintLog.printDebug(TAG, "我的商品");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://mall.example/"
                                + "goods/" + "your_app_id", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeDianPu:
                    PrintLog.printDebug(TAG, "我的店铺");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://mall.example/"
                                + "shop/" + "your_app_id", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeQuan:
                    PrintLog.printDebug(TAG, "我的代金券");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://mall.example/"
                                + "couponlist/" + "your_app_id", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeKeFu:
                    PrintLog.printDebug(TAG, "我的客服");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://mall.example/"
                                + "customerlist/" + "your_app_id", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeAddress:
                    PrintLog.printDebug(TAG, "我的地址");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://mall.example/"
                                + "address-choiseaddress/" + "your_app_id", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                // Unlike score_parentLayout this case has no skipLoginPage guard and uses the
                // index address, but it still needs a loaded scoreBean with a non-empty indexUrl.
                case R.id.rightMenu_score:
                    PrintLog.printError(">>>", "跳转到积分商城 ");
                    if (scoreBean != null && !CommonUtils.isEmpty(scoreBean.getIndexUrl())) {
                        intent.putExtra("url", URLEncoder.encode(scoreBean.getIndexUrl(), charSet));
                        intent.putExtra("scorePage", true);
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.zhanghaoBangDing:
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        com.ixtalor.qingkcloud.general.c.a.a(myContext, "zhangHaoBing", null, true);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the sign-in request; on a body actioncheck accepts with true, any non-empty message in
     * the reply data is toasted and the sign-in image switches to its pressed form. scoreBean
     * keeps its previous isRegister value until loadScore runs again, and onClick decides from
     * that value.
     */
    private void addScore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("model", "customer");
        params.put("method", "register");
        new com.ixtalor.qingkcloud.general.a.a<>(myContext).a(params, new com.ixtalor.qingkcloud.general.a.a.HttpListener() {
            @Override
            public void onSuccess(String s) {
                boolean success = ResultDecodeUtils.actioncheck(s, new HashMap<String, Object>(), myContext, true);
                if (success) {
                    // The reply data is read into a raw Map and used as string keys and values; a
                    // null map or an empty message skips the toast but not the image change.
                    Map<String, String> resultMap = ResultDecodeUtils.actionGetData(s, Map.class, null, null);
                    if (resultMap != null && !CommonUtils.isEmpty(resultMap.get("message"))) {
                        ToaskShow.showToast(myContext, resultMap.get("message"), Toast.LENGTH_SHORT);
                    }
                    //设置签到样式
                    rightQiandaoImg.setImageResource(R.mipmap.bt_qiandao_clicked);
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    @Override
    public void onResume() {
        // Runs after onCreateView on every return to the page, first display included, so the
        // header is rebuilt from the current login state each time.
        super.onResume();
        boolean isChangeLoginState = SharedPreUtils.getPreBooleanInfo(myContext, changLoginState);
        PrintLog.printError(TAG, "isChangeLoginState:" + isChangeLoginState);
        // The flag is only logged and reset; the refresh below runs whatever its value.
        if (isChangeLoginState) {
            PrintLog.printError(TAG, "用户状态改变 刷新导航");
            SharedPreUtils.setBooleanToPre(myContext, changLoginState, false);
        }
        if (CommonUtils.isLogin(myContext)) {
            setRightMenuLogin(SharedPreUtils.getPreStringInfo(myContext,
                            "user_customerName"),
                    SharedPreUtils.getPreStringInfo(myContext,
                            "user_customerImg")
            );
            // The score is reloaded only when logged in, so a return to the page after sign-in on
            // another screen picks up the new state.
            loadScore();
        } else {
            //显示未登陆的样式
            setNotLoginMessage();
        }
    }

    /**
     * 设置导航菜单登录后数据
     */
    private void setRightMenuLogin(String userName, String userImg) {
        // The head image is chosen in order: a non-numeric user_localHeadImg is taken as a file
        // path and loaded with Picasso; otherwise a non-empty userImg is shown through
        // setUserHeadImg and stored in AppContext; failing both, the default image.
        rightMenuCustomerName.setText(userName);
        PrintLog.printDebug(TAG, "----显示头像 ");
        String localHeadImg = SharedPreUtils.getPreStringInfo(myContext,
                "user_localHeadImg");
        PrintLog.printDebug(TAG, "----显示头像 " + localHeadImg);
        if (!CommonUtils.isNumeric(localHeadImg)) {
            // RGB_565 uses two bytes per pixel instead of ARGB_8888's four, and fit() scales the
            // bitmap to the view's size; error and placeholder both fall back to the default head
            // image.
            Picasso.with(myContext).load(new File(localHeadImg))
                    .error(R.mipmap.ic_wode_touxiang).
                    placeholder(R.mipmap.ic_wode_touxiang)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(rightMenuHeadImg);
        } else {
            if (!CommonUtils.isEmpty(userImg)) {
                CommonUtils.setUserHeadImg(myContext, rightMenuHeadImg, userImg);
                AppContext.getInstance().setCustomerHeadImg(userImg);
            } else {
                rightMenuHeadImg.setImageResource(R.mipmap.ic_wode_touxiang);
            }
        }
        // The logged-in state re-enables the password entry and attaches the score-area listener
        // that setNotLoginMessage removes.
        rightMenuPassPart.setVisibility(View.VISIBLE);
        rightMenuPassPart.setOnClickListener(this);
        rightMenuHeadImg.setOnClickListener(this);
        scoreParent.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // root is kept after the view is destroyed, so the next onCreateView reuses the same tree.
        super.onDestroyView();
        ButterKnife.a(this);
    }

    //==更新消息提示
    public void setShowXiaoXi(boolean show) {
        // The null check lets callers such as those going through myInfoStance call this before
        // the view fields are set without a crash.
        if (messageXiaoXi != null) {
            if (show) {
                messageXiaoXi.setVisibility(View.VISIBLE);
            } else {
                messageXiaoXi.setVisibility(View.GONE);
            }
        }
    }

}
