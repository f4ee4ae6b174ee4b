/*
 * Builds the screen shown after the last chapter of a novel, wrapping a NovelReadEndViews panel
 * inside a NestedScrollView under a back button, a title and a book-mall link. onCreateView
 * inflates the layout, then findViews, applyTheme and initListeners run in that order, because the
 * later steps use the views the first one looks up. The host passes its click listener in through
 * setCallback and book data through setBookInfo, setIntroBean, setCollectState and
 * setRecomContent. Scrolling past the panel's parent height switches the header between its hidden
 * and shown states.
 */
package com.midafen.novel.ui.read.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.view.NovelReadEndViews;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.ScreenUtils;

public class NovelReadEndFragment extends BaseRxFragment {
    NestedScrollView scrollView;
    TextView gotoBookMallView;
    LinearLayout rootLayout;
    NovelReadEndViews endViews;
    ImageView backButton;
    TextView titleView;

    NovelReadEndViews.OnReadEndClickListener callback;
    View rootView;

    /**
     * Puts both ids into the fragment's argument Bundle under the keys "chapterId" and "novelId";
     * the story id is stored under "novelId".
     */
    public static NovelReadEndFragment newInstance(String chapterId, String storyId) {
        NovelReadEndFragment fragment = new NovelReadEndFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chapterId", chapterId);
        bundle.putString("novelId", storyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_read_end, container, false);
        findViews();
        initTheme();
        initListeners();
        // Set only after every view lookup, theme step and listener is in place.
        viewCreated = true;
        return rootView;
    }

    public void initTheme() {
        applyTheme();
    }

    /**
     * Must run before applyTheme and initListeners, since both read the fields assigned here.
     */
    public void findViews() {
        scrollView = (NestedScrollView) rootView.findViewById(R.id.read_end_nested_scrollview);
        RelativeLayout titleParentLayout = (RelativeLayout) rootView.findViewById(R.id.read_end_title_parent);
        gotoBookMallView = (TextView) rootView.findViewById(R.id.read_end_goto_book_mall);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.read_end_root);
        backButton = (ImageView) rootView.findViewById(R.id.read_end_back);
        titleView = (TextView) rootView.findViewById(R.id.read_end_title);
        endViews = (NovelReadEndViews) rootView.findViewById(R.id.read_end_novel_read_end);

        // Top padding equal to the status bar height keeps the content below the status bar.
        rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);

        // Passes the callback value held at this moment, so setCallback has to be called before
        // the view is created for the panel to receive a non-null listener.
        endViews.setNovelReadEndCallBack(callback);

        // Header link and title start hidden; the scroll listener shows them later.
        gotoBookMallView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    public void applyTheme() {
        backButton.setImageResource(ThemeManager.getThemeResource(R.drawable.xsh_ic_nav_return));
        rootLayout.setBackgroundColor(getResources().getColor(ThemeManager
                .getThemeResource(R.color.read_end_bg_color)));
        titleView.setTextColor(getResources().getColor(ThemeManager
                .getThemeResource(R.color.read_end_tv_color1)));
        endViews.setTheme();
        gotoBookMallView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dir_text_self_silver_color_xsh)));
        // Reapplying the theme also resets the panel to the not-collected state.
        setCollectState(false);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        gotoBookMallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a callback set after view creation still
                // reaches this link.
                if (callback != null) {
                    callback.onEndViewClick(v);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is the panel's parent height: with a height of 600, scrollY 600
                // shows the header and 599 hides it again.
                if (scrollY >= endViews.getParentHeight()) {
                    gotoBookMallView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    rootLayout.setBackgroundColor(getResources().getColor(ThemeManager
                            .getThemeResource(R.color.read_dialog_color)));
                } else {
                    gotoBookMallView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    rootLayout.setBackgroundColor(getResources().getColor(ThemeManager
                            .getThemeResource(R.color.read_end_bg_color)));
                }
            }
        });
    }

    public void setCallback(NovelReadEndViews.OnReadEndClickListener callback) {
        this.callback = callback;
    }

    /**
     * Needs the views created first, because titleView and endViews are null until findViews runs.
     */
    public void setBookInfo(NovelIntroBean novelIntroBean) {
        titleView.setText(novelIntroBean.getTitle());
        endViews.setStatus(novelIntroBean);
    }

    public void setCollectState(boolean collect) {
        endViews.setCollect(collect);
        endViews.setVisibleState(collect);
    }

    public void setRecomContent(String nextChapterId) {
        endViews.setRecomChapterContent(nextChapterId);
    }

    public void setIntroBean(NovelIntroBean introBean) {
        endViews.bindData(introBean);
    }
}
