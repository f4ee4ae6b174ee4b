/*
 * Shared shell for the novel detail screen. onCreate sets the layout, wires the header, status-bar
 * spacing, download and share controls in initViews, then hands over to the subclass's initData.
 * Fields such as contentLayout, layoutIds, fragments, introBean and the header views are open to
 * the subclass so it can fill them, and showFragment puts a fragment into a container by id.
 * Download and share taps come through this activity's onClick: download checks for a network and
 * passes the current introBean to a popup, while share calls a hook that does nothing until
 * overridden.
 */
package com.midafen.novel.ui.detail.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.view.DownloadCachePopup;
import com.umeng.novel.pro.NovelDetailContract;
import com.umeng.novel.pro.NovelDetailPresenter;
import com.umeng.novel.pro.NovelDetailView;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.ui.BaseMvpActivity;
import com.solmetec.library.utils.ClickUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNovelDetailActivity
        extends BaseMvpActivity<NovelDetailContract> implements NovelDetailView, View.OnClickListener {
    public ImageView backGreenView;
    public View whiteView;
    public View transparentView;
    public TextView titleView;
    public LinearLayout contentLayout;
    // 各详情模块容器的 View id
    public int[] layoutIds = {0xffff00, 0xffff01, 0xffff02, 0xffff03, 0xffff04};
    /**
     * Filled by the subclass in the same order as layoutIds, so fragments.get(i) is shown in the
     * container whose id is layoutIds[i].
     */
    public List<BaseRxFragment> fragments = new ArrayList<>();
    protected String novelId;
    /**
     * Null until the subclass receives the novel's intro; startDownload passes whatever value is
     * here to the download popup.
     */
    public NovelIntroBean introBean;
    public MkzPullToRefreshScrollView scrollView;
    private View downloadGreyView;
    private View downloadView;
    private View shareView;
    private View shareGreenView;
    public View rewardView;
    public ImageView userAvatarView;
    public TextView giftNameView;
    public ImageView giftImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, whose findViewById calls need the inflated
        // layout. initViews must run before initData so the subclass can use contentLayout and the
        // header views.
        setContentView(R.layout.mkz_activity_novel_detail);
        StatusBarUtils.setStatusBarMode(this, false);
        initViews();
        initData();
    }

    public abstract void initData();

    private void initViews() {
        int h = DisplayUtils.getStatusBarHeight(this);
        // Only above API 19 are the progress and error overlays pushed down by the status bar
        // height and the two spacer views sized to it.
        if (Build.VERSION.SDK_INT > 19) {
            findViewById(R.id.progress).setPadding(0, h, 0, 0);
            findViewById(R.id.error).setPadding(0, h, 0, 0);
            View v = findViewById(R.id.view_trans_space);
            View v2 = findViewById(R.id.view_white_space);
            v.getLayoutParams().height = h;
            v2.getLayoutParams().height = h;
        }
        ImageView ivErrorBack = (ImageView) findViewById(R.id.error_iv_back);
        ImageView ivProgressBack = (ImageView) findViewById(R.id.mkz_progress_default_back);
        // findViewById returns null when an id is not in the inflated layout, so these two icons
        // are only recoloured when present.
        if (ivErrorBack != null) {
            ivErrorBack.setImageResource(R.drawable.mkz_ic_nav_back_green);
        }
        if (ivProgressBack != null) {
            ivProgressBack.setImageResource(R.drawable.mkz_ic_nav_back_green);
        }
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        backGreenView = (ImageView) findViewById(R.id.iv_back_green);
        // Both back icons just close the screen; the subclass switches the green one's visibility
        // as the page scrolls.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_back_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout novelContentCollectParent = (FrameLayout) findViewById(R.id.novel_content_collect_parent);
        FrameLayout novelContentCollectRead = (FrameLayout) findViewById(R.id.novel_content_collect_read);
        contentLayout = (LinearLayout) findViewById(R.id.novel_content);
        rewardView = findViewById(R.id.ll_reward);
        userAvatarView = (ImageView) findViewById(R.id.iv_userImg);
        giftNameView = (TextView) findViewById(R.id.tv_giftName);
        giftImageView = (ImageView) findViewById(R.id.iv_giftImg);
        downloadGreyView = findViewById(R.id.novel_iv_download_grey);
        downloadView = findViewById(R.id.novel_iv_download);
        // Both download icons and both share icons report to this activity's onClick, which tells
        // them apart by view id.
        downloadGreyView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        shareView = findViewById(R.id.novel_iv_share);
        shareGreenView = findViewById(R.id.novel_iv_share_green);
        shareView.setOnClickListener(this);
        shareGreenView.setOnClickListener(this);
    }

    // 创建 presenter
    @Override
    protected NovelDetailContract reportRecordLook() {
        return new NovelDetailPresenter();
    }

    /**
     * replace removes any fragment already in the container before adding this one. commit is
     * asynchronous, so the fragment attaches on a later main-thread pass, and commit throws if it
     * is called after the activity state has been saved.
     */
    public void showFragment(int resId, BaseRxFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(resId, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.novel_iv_download_grey) {
            // Each grey or normal pair of icons leads to the same action, and ClickUtils.onClick
            // is handed the tapped view first.
            ClickUtils.onClick(downloadGreyView);
            startDownload();
        } else if (v.getId() == R.id.novel_iv_download) {
            ClickUtils.onClick(downloadView);
            startDownload();
        } else if (v.getId() == R.id.novel_iv_share) {
            ClickUtils.onClick(shareView);
            onShare();
        } else if (v.getId() == R.id.novel_iv_share_green) {
            ClickUtils.onClick(shareGreenView);
            onShare();
        }
    }

    private void startDownload() {
        // When getNetworkType returns 0, the no-network toast is shown and no popup is created.
        if (NetworkUtils.getNetworkType(this) == 0) {
            DialogToastUtils.showToast(this, R.string.mkz_toast_no_network, false);
        } else {
            // The popup is built around the current introBean, and fetchDiscount is the only call
            // made on it here.
            DownloadCachePopup popup = new DownloadCachePopup(this, introBean);
            popup.fetchDiscount();
        }
    }
   /**
    * Empty hook called after a share icon is tapped; subclasses override it to do the sharing.
    */
   protected  void onShare(){

    }
}
