package com.ixtalor.qingkcloud.mvc.homepage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.CommunityFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.MyInfoFragement;

/** The start: a tab bar (community / my) over the page of the chosen tab; the my tab comes first. */
public class HomePageActivity extends Activity implements View.OnClickListener {
    /** True when this is the live circle's my tab, which has no back button. */
    public static boolean isLiveCircle;
    private final Fragment myInfoPage = new MyInfoFragement();
    private final Fragment communityPage = new CommunityFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        findViewById(R.id.tab_community).setOnClickListener(this);
        findViewById(R.id.tab_my).setOnClickListener(this);
        showPage(myInfoPage);
    }

    @Override
    public void onClick(View v) {
        showPage(v.getId() == R.id.tab_my ? myInfoPage : communityPage);
    }

    private void showPage(Fragment page) {
        getFragmentManager().beginTransaction().replace(R.id.home_container, page).commit();
    }

    /** Opens the system share sheet with title as the subject, and text and url as the text. */
    public void shareAction(Activity activity, String imageUrl, String title, String text, String imagePath,
                            String url, String type) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
