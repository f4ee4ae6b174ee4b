/*
 * Builds the panel shown when a reader reaches the end of the available chapters: the finished or
 * ongoing state, a recommended novel card, an add-to-bookshelf button and a link to the store.
 * initView inflates the layout once per constructor and routes clicks from four child views to a
 * single OnReadEndClickListener. Callers pass data in through bindData, setStatus, setCollect and
 * setRecomChapterContent, and call setTheme to restyle for day or night. Some of this state is
 * kept as view tags, so the listener can read it back from the clicked view.
 */
package com.midafen.novel.ui.read.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.views.SelectableRoundedImageView;

public class NovelReadEndViews extends FrameLayout implements View.OnClickListener {
    TextView recommendAbortView;
    SelectableRoundedImageView coverImage;
    SelectableRoundedImageView coverMaskImage;
    TextView recommendChapterTitleView;
    TextView recommendChapterContentView;
    RelativeLayout recommendParentLayout;
    TextView haveChangeView;
    TextView novelStateView;
    TextView novelTipsView;
    TextView tipsView;
    TextView addToBookshelfView;
    LinearLayout rootLayout;
    LinearLayout novelStateParent;
    TextView recommendTitleView;

    private OnReadEndClickListener callback;
    /**
     * Starts at 82dp as a fallback, then is replaced by the measured height of the state section
     * once the first layout pass has run.
     */
    int parentHeight = DisplayUtils.dp2px(82.0F);


    public NovelReadEndViews(Context context) {
        super(context);
        initView(context);
    }

    public NovelReadEndViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NovelReadEndViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_novel_read_end_view, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        novelStateView = (TextView) findViewById(R.id.read_end_novel_state);
        haveChangeView = (TextView) findViewById(R.id.read_end_have_a_change);
        tipsView = (TextView) findViewById(R.id.read_end_tips);
        novelTipsView = (TextView) findViewById(R.id.read_end_novel_tips);
        recommendTitleView = (TextView) findViewById(R.id.novel_read_end_recommend_title);
        recommendAbortView = (TextView) findViewById(R.id.novel_read_end_recommend_abort);
        coverImage = (SelectableRoundedImageView) findViewById(R.id.novel_read_end_cover);
        coverMaskImage = (SelectableRoundedImageView) findViewById(R.id.novel_read_end_cover_mask);
        recommendChapterTitleView = (TextView) findViewById(R.id.novel_read_end_recommend_chapter_title);
        recommendChapterContentView= (TextView) findViewById(R.id.novel_read_end_recommend_chapter_content);
        addToBookshelfView = (TextView) findViewById(R.id.read_end_novel_add2bookshelf);
        recommendParentLayout = (RelativeLayout) findViewById(R.id.novel_read_end_recommend_parent);

        novelStateParent = (LinearLayout) findViewById(R.id.read_novel_state_parent);
        // The post runs after layout, because the measured height is still 0 during construction;
        // a getParentHeight call made before then returns the 82dp default.
        novelStateParent.post(new Runnable() {
            @Override
            public void run() {
                parentHeight = novelStateParent.getMeasuredHeight();
            }
        });

        bindClickListeners();
    }

    public int getParentHeight() {
        return parentHeight;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped when no callback has been set; the listener tells the views apart
        // with view.getId() or by reading their tags.
        if (callback != null) {
            callback.onEndViewClick(view);
        }
    }

    //设置背景颜色
    public void setBackColor(@ColorInt int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void setVisibleState(boolean visible) {
    }

    //设置加入书架的状态
    public void setCollect(boolean isCollect) {
        // The Boolean tag lets the click listener read the current collect state from the clicked
        // view. The label switches between continue reading (true) and add to bookshelf and
        // continue reading (false).
        addToBookshelfView.setTag(isCollect);
        addToBookshelfView.setText(isCollect ? "继续阅读" : "加入书架继续阅读");
    }

    public void setNovelReadEndCallBack(OnReadEndClickListener callback) {
        this.callback = callback;
    }

    //推荐章节内容
    public void setRecomChapterContent(String content) {
        recommendChapterContentView.setText(content);
    }
    //设置状态描述
    public void setStatus(NovelIntroBean novel) {
        // Only the exact string "1" gives the to-be-continued text; any other value, including
        // null, gives the completed text. A null novel throws here, unlike in bindData.
        novelStateView.setText("1".equals(novel.getFinish()) ? "未完待续，敬请期待" : "小说已完结");
    }

    //绑定数据
    public void bindData(NovelIntroBean novel) {
        // With a null novel, all views keep their previous contents.
        if (novel != null) {
            ImageUtils.display(getContext(), novel.getCover(), coverImage, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
            recommendTitleView.setText(novel.getTitle());
            recommendAbortView.setText(novel.getNotice());
            recommendChapterTitleView.setText(novel.getStart_chapter_title());
            // The chapter content view also gets the notice, until setRecomChapterContent replaces
            // it.
            recommendChapterContentView.setText(novel.getNotice());
            // The novel is stored as a tag on the card, so a click on it can find which novel to
            // open.
            recommendParentLayout.setTag(novel);
        }
    }

    private void bindClickListeners() {
        recommendParentLayout.setOnClickListener(this);
        haveChangeView.setOnClickListener(this);
        addToBookshelfView.setOnClickListener(this);
        novelTipsView.setOnClickListener(this);
    }

    public void setTheme() {
        // The link text is HTML with a colour that depends on the theme: a brighter blue in day
        // mode and a darker one otherwise. Html.fromHtml turns it into styled text.
        String htmlStr="";
        if (ThemeManager.getTheme() == ThemeManager.ThemeMode.DAY){
            htmlStr = "不尽兴？<font color='#247CFF'>去书城逛逛> </font>";
        }else {
            htmlStr ="不尽兴？<font color='#0F3F89'>去书城逛逛> </font>";
        }
        novelTipsView.setText(Html.fromHtml(htmlStr));
        // Each colour and drawable ID is passed through ThemeManager.getThemeResource, which picks
        // the resource for the current theme, so this method must be called again after the theme
        // changes.
        setBackColor(ContextCompat.getColor(getContext(), ThemeManager.getThemeResource(R.color.read_end_bg_color)));
        haveChangeView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_end_tv_color1)));
        tipsView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_end_tv_color1)));
        novelStateView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_end_tv_color1)));
        novelTipsView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_end_tv_color1)));
        novelTipsView.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.xsh_shape_corner_21_bg_white));
        haveChangeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getThemeResource(R.drawable.xsh_ic_read_hyh), 0);
        recommendParentLayout.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.xsh_shape_corner_4_bg_white));
        recommendTitleView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_end_tv_color1)));
        recommendAbortView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_dir_author_name)));
        recommendChapterTitleView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.xsh_color_28292D)));
        recommendChapterContentView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.xsh_color_434546)));
        addToBookshelfView.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
        addToBookshelfView.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.xsh_shape_corner_21_bg_white));
        boolean isNight = (ThemeManager.getTheme() == ThemeManager.ThemeMode.NIGHT);
        // The mask over the cover is shown only in night mode, which darkens the image.
        coverMaskImage.setVisibility(isNight ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives every click from the recommend card, the have-a-change view, the bookshelf button
     * and the store link.
     */
    public interface OnReadEndClickListener {
        void onEndViewClick(View view);
    }
}
