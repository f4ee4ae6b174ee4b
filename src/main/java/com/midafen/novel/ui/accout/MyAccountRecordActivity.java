/*
 * Activity that hosts MyAccountRecordFragment. The tab it opens first comes from the "position"
 * query parameter of the deep link that started it, and the default is tab 0.
 */
package com.midafen.novel.ui.accout;

import android.os.Bundle;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;

/**
 * 我的账户记录
 */
public class MyAccountRecordActivity extends BaseToolBarActivity {

    /**
     * Held as a string because it comes straight from the URI query.
     */
    private String position = "0";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_account_record_title);
        setTitleSize(20);
        setContentView(R.layout.mkz_activity_content);
        showBackIcon(R.drawable.xsh_ic_nav_return);
        setDividerVisible(true);
        setDividerColor(R.color.mkz_color_f0f0f0);
        if (getIntent() != null && getIntent().getData() != null) {
            String queryPosition = getIntent().getData().getQueryParameter("position");
            if (queryPosition != null) {
                position = queryPosition;
            }
        }
        // The position must be a decimal integer, because Integer.parseInt throws
        // NumberFormatException for any other text.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, MyAccountRecordFragment.newInstance(Integer.parseInt(position))).commit();
    }
}
