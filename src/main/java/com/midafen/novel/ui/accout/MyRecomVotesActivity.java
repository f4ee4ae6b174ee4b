/*
 * Activity that shows the user's available recommendation tickets, read from the fund info
 * UserManager holds. Below the count it places a MyRecomVotesFragment in the content container.
 */
package com.midafen.novel.ui.accout;

import android.os.Bundle;
import android.widget.TextView;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.UserManager;

/**
 * 我的推荐票
 */
public class MyRecomVotesActivity extends BaseToolBarActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推荐票");
        setTitleSize(20);
        setContentView(R.layout.mkz_activity_fragment_content);
        // setContentView must run first so the count view can be found. The count shows whatever
        // UserManager.fundInfo holds when the screen opens.
        TextView recomNumTextView = (TextView) findViewById(R.id.content_number);
        recomNumTextView.setText("可用推荐票："+UserManager.fundInfo.getRecom_ticket());
        showBackIcon(R.drawable.xsh_ic_nav_return);
        setDividerVisible(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MyRecomVotesFragment()).commit();
    }
}
