/*
 * Shares the community component from CommunityFragment's activity, using its name and platform
 * address under the liveCircle tag.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    ShareClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Does nothing until compenInfo is set.
        if (this.fragment.compenInfo != null) {
            this.fragment.mActivity.shareAction(this.fragment.mActivity, null, this.fragment.compenInfo.getComponentName() + "_示例手机台", "更多精彩，尽在示例手机台!", null, this.fragment.compenInfo.getPlatformUrl(), "liveCircle");
        }
    }
}
