/*
 * Builds the community page and, each time its view is created, asks the server for model
 * component, method info. A successful answer is parsed into CompenInfo and kept in compenInfo.
 * The share button's listener is built with this fragment, so it can read compenInfo. That field
 * stays null until a good reply arrives, and a failed request leaves it unchanged.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.helper.ResultDecodeUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import java.util.HashMap;

/** The community page: loads its component from the server; its share button shares it. */
public class CommunityFragment extends BaseFragment {
    /**
     * Package-private; the tests in this package poll it until it becomes non-null.
     */
    CompenInfo compenInfo;
    HomePageActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // mActivity is also the Context for the request.
        mActivity = (HomePageActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle savedInstanceState) {
        View root = li.inflate(R.layout.community, vg, false);
        root.findViewById(R.id.community_share).setOnClickListener(new ShareClickListener(this));
        HashMap<String, Object> params = new HashMap<>();
        params.put("model", "component");
        params.put("method", "info");
        // A new request is made each time the view is created, so switching away from the tab and
        // back loads the component again.
        new com.ixtalor.qingkcloud.general.a.a<String>(params, mActivity).c(new com.ixtalor.qingkcloud.general.a.a.HttpListener() {
            @Override
            public void onSuccess(String body) {
                // When the result is false, actioncheck toasts the server's message; the map it
                // fills is thrown away here.
                if (ResultDecodeUtils.actioncheck(body, new HashMap<String, Object>(), mActivity, true)) {
                    compenInfo = ResultDecodeUtils.actionGetData(body, CompenInfo.class, null, null);
                }
            }

            // On failure compenInfo keeps its earlier value, null if nothing has loaded yet.
            @Override
            public void onFail(String msg) {
            }
        });
        return root;
    }
}
