/*
 * Hosts one novel channel list. The status bar is set up before the base onCreate, the toolbar
 * title is styled, and channelName and channelId are read from the launching intent's query, both
 * defaulting to empty. A NovelChannelFragment for that id is then placed in the frame container,
 * and the status bar layout is wrapped again on each resume.
 */
package com.midafen.novel.ui.home;

import android.os.Bundle;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UrlRouter;

public class NewNovelChannelActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //状态栏颜色自定义，在setContentView之前调用
        setupStatusBar();
        //沉浸式状态栏，在setContentView之前调用
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsh_activity_layout_channel);
        //显示返回箭头
        initBackIcon();
        showBackIcon(R.drawable.mkz_ic_nav_return);
        setTitleBold(true);
        setTitleSize(19);
        setTitleColor(R.color.mkz_color_222222);
        // An empty channelId reaches the fragment unchanged; there it matches none of the listed
        // ids and falls through to the default selection request.
        String tvTitle = UrlRouter.getQueryValue(getIntent(), "channelName", "");
        String channelId = UrlRouter.getQueryValue(getIntent(), "channelId", "");
        setTitle(tvTitle);
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, NovelChannelFragment.newInstance(channelId)).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wrapStatusBarLayout();
    }

}
