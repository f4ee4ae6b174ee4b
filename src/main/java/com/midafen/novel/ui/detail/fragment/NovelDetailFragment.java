package com.midafen.novel.ui.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.RecommendBean;
import com.midafen.novel.ui.detail.DetailCallback;
import com.midafen.novel.ui.detail.RecommendView;
import com.umeng.novel.pro.MobclickUtils;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelChapterPreviewInfo;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelTagBean;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class NovelDetailFragment extends BaseRxFragment implements View.OnClickListener , DetailCallback {

    public static NovelDetailFragment newInstance() {
        return new NovelDetailFragment();
    }

    // 打赏
    private TextView ticketText;
    // 阅读
    private TextView viewCountText;
    // 作品简介
    private TextView introText;
    // 作品简介展开按钮
    private ImageView expandButton;
    // 作品标签
    private LinearLayout tagContainer;
    //第一章

    private View operationView;
    private View firstChapterView;
    private TextView chapterTitleText;
    private TextView chapterContentText;
    private LinearLayout chapterMoreLayout;
    private TextView chapterMoreText;
    private LinearLayout recommendContainer;
    private LinearLayout recommendLine;
    private TextView copyrightText;
    /**
     * Each tap on the intro layout toggles this flag, and showNotice reads it to pick full or
     * two-line text.
     */
    private boolean expanded = false;
    //作品简介内容
    private String notice;
    //是否展开第一章阅读内容
    boolean contentExpanded = false;
    private NovelIntroBean novelIntro;
    //作品简介显示行数
    private int noticeLineCount;
    //显示作品简介宽度
    private int noticeWidth;
    //分割点
    private int spanEnd;
    //内容显示行数
    private int contentLineCount;
    //显示内容宽度
    private int contentWidth;

    /**
     * After showRecommends this holds at most three entries, index-aligned with the children of
     * recommendLine, and setFreeList relies on that alignment.
     */
    List<RecommendBean> recommendBeans = new ArrayList<>();
    List<NovelFreeBean> freeBeans = new ArrayList<>();


    public void hideChapterViews() {
        operationView.setVisibility(View.GONE);
        firstChapterView.setVisibility(View.GONE);
    }

    /**
     * The ticket area and the intro layout use this fragment as their click listener, and onClick
     * tells them apart by view id.
     */
    void bindViews(View rootView) {
        ticketText = rootView.findViewById(R.id.novel_ticket);
        rootView.findViewById(R.id.view_ticket).setOnClickListener(this);
        viewCountText = rootView.findViewById(R.id.novel_view);
        introText = rootView.findViewById(R.id.novel_intro);
        expandButton = rootView.findViewById(R.id.btn_expand);
        rootView.findViewById(R.id.intro_layout).setOnClickListener(this);
        tagContainer = rootView.findViewById(R.id.novel_label_view);

        //第一章
        operationView = rootView.findViewById(R.id.view_operation);
        firstChapterView = rootView.findViewById(R.id.view_novel_first);
        chapterTitleText = rootView.findViewById(R.id.novel_chapter_title);
        chapterContentText = rootView.findViewById(R.id.novel_chapter_content);
        chapterMoreLayout = rootView.findViewById(R.id.novel_chapter_more_view);
        chapterMoreText = rootView.findViewById(R.id.novel_chapter_more);

        //相关推荐
        recommendContainer = rootView.findViewById(R.id.novel_recommend_view);
        recommendLine  = rootView.findViewById(R.id.novel_recommend_line);

        copyrightText = rootView.findViewById(R.id.novel_copyright_explain);
    }

    /**
     * This stores the list, flags matching recommendations, then updates the RecommendViews
     * already built by index. Child i was created from recommendBeans.get(i) in showRecommends,
     * which keeps the indexes valid. Flags are only ever set, never cleared.
     */
    public void setFreeList(List<NovelFreeBean> freeList) {
        freeBeans = freeList;
        markLimitFree(recommendBeans, freeBeans);
        if(ListUtils.isNotEmpty(recommendBeans)) {
            if (recommendLine != null && recommendLine.getChildCount() > 0) {
                for (int i = 0; i < recommendLine.getChildCount(); i++) {
                    RecommendView recommendView = (RecommendView) recommendLine.getChildAt(i);
                    recommendView.setLimitFreeVisible(recommendBeans.get(i));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggling the flag and re-rendering from the stored novelIntro switches between full and
        // shortened intro text.
        if (id == R.id.intro_layout) {
            expanded = !expanded;
            showNotice(novelIntro);
        } else if (id == R.id.view_ticket) {
            MobclickUtils.logEvent("detailclickrecommendedticket");
            // The ticket dialog is shown only with a login token; it is opened as a child fragment
            // and receives the current novel bean.
            if (StringUtils.isEmpty(UserManager.token)) {
                UrlRouter.openUrl("xmtj://xsh/login");
            } else {
                NovelTicketDialogFragment.newInstance(novelIntro, "ticket")
                        .show(getChildFragmentManager(), "donate");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail, container, false);
        bindViews(rootView);
        return rootView;
    }

    public void setNovelIntro(NovelIntroBean novel) {
        novelIntro = novel;
        String story_id = novel.getStory_id();
        showNotice(novel);
        // Only status "1" shows the formatted view count; an empty or other status shows 0.
        if(StringUtils.isNotEmpty(novel.getStatus()) && novel.getStatus().equals("1")){
            viewCountText.setText(CommonUtils.formatCount(novel.getView_count()));
        }else {
            viewCountText.setText("0");
        }
        // showTags appends views without clearing tagContainer, so each call adds another set of
        // tags.
        showTags(novel.getTags());
        copyrightText.setText(String.format(getContext().getResources().getString(R.string.xsh_about_copyright),
                novel.getCopyright_explain()));
    }

    public void setTicketCount(int ticket) {
        // The count is written as plain integer text, which onItemSelected parses back.
        ticketText.setText(ticket + "");
    }

    //作品简介
    private void showNotice(NovelIntroBean intro) {
        // An empty intro falls back to a placeholder string, and line breaks are removed so that
        // the width measurement below treats the text as one run.
        notice = intro.getNotice();
        if (StringUtils.isEmpty(notice)) {
            notice = (String) getText(R.string.mkz_comic_detail_introduction_empty);
        }
        notice = notice.replace("\r", "").replace("\n", "");

        noticeWidth = (int) introText.getPaint().measureText(notice);
        // Estimated lines = text width / (screen width minus 15dp per side) + 1, integer
        // division. Example: 2000px wide, 1080 screen width, 15dp = 45px → 2000/990 + 1 = 3 lines,
        // so it is ellipsized.
        noticeLineCount = noticeWidth / (getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(getContext(), 15) * 2) + 1;
        // When expanded, the full text is shown and the expand button is hidden only when the
        // estimate is above two lines; otherwise the button keeps its previous visibility.
        if (expanded) {
            if (noticeLineCount > 2) {
                introText.setText(notice);
                expandButton.setVisibility(View.GONE);
            } else {
                introText.setText(notice);
            }
        } else {
            if (noticeLineCount > 2) {
                // Text estimated at more than two lines is cut to two lines by
                // StringUtils.ellipsize, which uses the intro's own paint to measure it.
                String contents = StringUtils.ellipsize(notice, introText.getPaint(), 2);
                SpannableString spannableString = new SpannableString(contents);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28292d")), 0, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                introText.setText(spannableString);
                expandButton.setVisibility(View.VISIBLE);
            } else {
                introText.setText(notice);
                expandButton.setVisibility(View.GONE);
            }
        }
    }

    public void showChapterPreview(NovelChapterPreviewInfo chapterPreview) {
        // Each new preview starts collapsed, so the first tap on the more layout expands the text
        // instead of navigating.
        contentExpanded = false;
        // The chapter views are hidden only when the intro is already known and has a non-empty
        // status other than "1". If setNovelIntro has not run yet, the preview is shown.
        if (novelIntro != null && StringUtils.isNotEmpty(novelIntro.getStatus()) && !novelIntro.getStatus().equals("1")) {
            hideChapterViews();
        } else {
            if(StringUtils.isNotEmpty(chapterPreview.getChapterTitle())) {
                chapterTitleText.setText(chapterPreview.getChapterTitle());
            }
            final String content = chapterPreview.getContent();
            if (StringUtils.isNotEmpty(content)) {
                contentWidth = (int) chapterContentText.getPaint().measureText(content);
                // This uses the same width estimate as the intro. With 990px per line, a 12000px
                // text gives 12000/990 + 1 = 13 lines; that is over 10, so it is cut to 8
                // ellipsized lines.
                contentLineCount = contentWidth / (getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(getContext(), 15) * 2) + 1;
                if (contentLineCount > 10) {
                    String contents = StringUtils.ellipsize(content, chapterContentText.getPaint(), 8);
                    chapterContentText.setText(contents);
                } else {
                    chapterContentText.setText(content);
                }
            }
            // For a free chapter, the label depends on reading history. The listener first shows
            // the full content and relabels itself, then on later taps opens the reader at the
            // next chapter.
            if(chapterPreview.isFree()) {
                if (chapterPreview.isHasHistory()) {
                    chapterMoreText.setText("展开该章节");
                    chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xsh_ic_detail_zkyd, 0);
                    chapterMoreText.setCompoundDrawablePadding(8);
                } else {
                    chapterMoreText.setText("抢先阅读第一章");
                    chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xsh_ic_detail_zkyd, 0);
                    chapterMoreText.setCompoundDrawablePadding(8);
                }
                chapterMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first tap expands; from then on contentExpanded stays true and
                        // taps go to the reader.
                        if (!contentExpanded) {
                            contentExpanded = !contentExpanded;
                            chapterContentText.setText(content);
                            if (StringUtils.isNotEmpty(chapterPreview.getNextChapterId())) {
                                chapterMoreText.setText("继续阅读下一章");
                                chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xsh_ic_detail_zkyd, 0);
                                chapterMoreText.setCompoundDrawablePadding(8);
                            } else {
                                chapterMoreText.setText("已阅读到最后一章");
                            }
                        } else {

                            // With no next chapter id the tap does nothing, and the label says the
                            // last chapter was reached.
                            if(StringUtils.isNotEmpty(chapterPreview.getNextChapterId())) {
                                String url = String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", chapterPreview.getNovelId(), chapterPreview.getNextChapterId());
                                UrlRouter.openUrl(url);
                            }
                        }
                    }
                });
            }else{
                chapterMoreText.setText("进入阅读页，解锁该章节");
                chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xsh_ic_detail_zkyd, 0);
                chapterMoreText.setCompoundDrawablePadding(8);
                // A locked chapter skips the expand step, and a tap opens the reader on the
                // current chapter.
                chapterMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", chapterPreview.getNovelId(), chapterPreview.getCurChapterId());
                        UrlRouter.openUrl(url);
                    }
                });
            }

        }
    }

    /**
     * This makes one styled TextView per tag, each with a 10dp left margin. A null or empty list
     * hides the whole tag row.
     */
    void showTags(List<NovelTagBean> tags) {
        if (ListUtils.isNotEmpty(tags)) {
            for (NovelTagBean novelTagBean : tags) {
                TextView textView = new TextView(getContext());
                textView.setPadding(DisplayUtils.dp2px(10), DisplayUtils.dp2px(1), DisplayUtils.dp2px(10), DisplayUtils.dp2px(3));
                textView.setText(novelTagBean.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DisplayUtils.dp2px(10), 0, 0, 0);
                textView.setLayoutParams(params);
                textView.setBackgroundResource(R.drawable.mkz_bg_rectangle_f0f0f0_0_11_11_11);
                textView.setGravity(Gravity.CENTER);
                tagContainer.addView(textView);
            }
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    public void showRecommends(List<RecommendBean> recommends) {
        // A null container means onCreateView has not run, so the call is ignored.
        if(recommendContainer==null){
            return;
        }
        if (ListUtils.isEmpty(recommends)) {
            recommendContainer.setVisibility(View.GONE);
            return;
        }else{
            recommendContainer.setVisibility(View.VISIBLE);
        }
        if(recommends.size()>3){
            // subList returns a view backed by the caller's list, so these are the caller's first
            // three beans and the limit-free flags are set on them.
            recommendBeans = recommends.subList(0, 3);
        }else{
            recommendBeans = recommends;
        }
        markLimitFree(recommendBeans, freeBeans);
        // The row is rebuilt from recommendBeans in order, keeping child i matched to bean i for
        // setFreeList.
        recommendLine.removeAllViews();
        for (RecommendBean recommend : recommendBeans) {
            RecommendView view = new RecommendView(getContext());
            view.setData(recommend);
            view.setClick(recommend);
            recommendLine.addView(view);
        }
    }

    /**
     * For each recommendation this scans the free list for the same story id, sets the flag and
     * stops at the first match. It does nothing unless both lists are non-empty.
     */
    private void markLimitFree(List<RecommendBean> marks, List<NovelFreeBean> freeList) {
        if (ListUtils.isNotEmpty(marks) && ListUtils.isNotEmpty(freeList)) {
            for (int i = 0; i < marks.size(); i++) {
                for (NovelFreeBean free : freeList) {
                    if (free.getStory_id().equals(marks.get(i).getStory_id())) {
                        marks.get(i).setIs_limit_free(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelected(int amount) {
        // This parses the displayed count, which setTicketCount writes as plain integer text; for
        // example, 12 with an amount of 5 shows 17.
        int pre_ticket = Integer.parseInt(ticketText.getText().toString().trim());
        ticketText.setText(pre_ticket + amount + "");
    }

    /**
     * Sending a gift has no effect on this page.
     */
    @Override
    public void onGiftSent(MkzGift giftBean) {

    }
}
