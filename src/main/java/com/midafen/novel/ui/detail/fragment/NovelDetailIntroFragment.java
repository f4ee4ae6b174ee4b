/*
 * Shows the top section of a novel's detail page: cover, title, theme line, popularity, an
 * expandable notice, vote and reward counts, and a limited-free or VIP panel. The host pushes data
 * in through bindIntro, setAuthor, bindFreeInfo and bindStatistics, which all write to views, so
 * they must run after onCreateView. bindFreeInfo and updateVipState share the login button, its
 * tag and the panel. While a free period runs, updateLimitFreeTips decides between them once per
 * second. Vote and gift results come back from NovelDialogFragment through DetailCallback and are
 * added to the cached statistics before rebinding.
 */
package com.midafen.novel.ui.detail.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.detail.DetailCallback;
import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelDataManager;
import rx.Observable;
import rx.Observer;
import com.umeng.novel.pro.ValueSubscriber;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.views.DrawableTextCenterView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NovelDetailIntroFragment extends BaseRxFragment implements View.OnClickListener, DetailCallback {

    private TextView popularityText;
    private TextView themeText;
    private TextView authorText;
    private TextView titleText;
    private TextView introText;
    private TextView tvLogin;
    private DrawableTextCenterView readCountView;
    private DrawableTextCenterView collectionCountView;
    private RelativeLayout limitFreeLayout;//限免layout
    private TextView limitTimeText;
    private boolean mIsLogin = false;//限免标题变化
    private ImageView btnExpand;
    private TextView btnCollapse;
    private ImageView coverImage;
    private ImageView limitFreeIcon;
    private ImageView vipImage;//VIP图标

    /**
     * These hold the last bound data. Click handlers, callbacks and panel updates return early or
     * skip work while they are still null.
     */
    private NovelFreeBean freeInfo;
    private NovelStatisticsBean statistics;
    private NovelIntroBean novelIntro;
    private View rewardLayout;

    public NovelDetailIntroFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_novel_detail_intro, container, false);
        RelativeLayout infoBaseLayout = (RelativeLayout) view.findViewById(R.id.novel_intro_base_info);
        popularityText = (TextView) view.findViewById(R.id.novel_detail_intro_popularity);
        themeText = (TextView) view.findViewById(R.id.novel_detail_intro_theme);
        authorText = (TextView) view.findViewById(R.id.novel_detail_intro_author);
        titleText = (TextView) view.findViewById(R.id.novel_detail_intro_title);
        RelativeLayout rlIntro = (RelativeLayout) view.findViewById(R.id.intro_layout);
        vipImage = (ImageView) view.findViewById(R.id.image);
        limitFreeIcon = (ImageView) view.findViewById(R.id.iv_limit_free);
        limitFreeLayout = (RelativeLayout) view.findViewById(R.id.limit_free_layout);
        limitTimeText = (TextView) view.findViewById(R.id.tv_limit_time);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        introText = (TextView) view.findViewById(R.id.introduction);
        btnExpand = (ImageView) view.findViewById(R.id.btn_expand);
        btnCollapse = (TextView) view.findViewById(R.id.btn_collapse);
        btnExpand.setOnClickListener(this);
        btnCollapse.setOnClickListener(this);
        readCountView = (DrawableTextCenterView) view.findViewById(R.id.read_count);
        readCountView.setOnClickListener(this);
        collectionCountView = (DrawableTextCenterView) view.findViewById(R.id.collection_count);
        collectionCountView.setOnClickListener(this);
        coverImage = (ImageView) view.findViewById(R.id.novel_detail_intro_cover);
        rewardLayout = view.findViewById(R.id.ll_reward);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (freeInfo != null) {
            refreshFreeInfo();
            startCountdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止倒计时
        visible = false;
    }

    /**
     * Shared flag read by the countdown's takeWhile predicate on every tick; startCountdown sets
     * it back to true.
     */
    boolean visible = true;
    Observable<Long> countdownObservable;
    Observer<Long> countdownObserver;

    /**
     * Ticks once per second and refreshes the free-period text on the main thread until visible
     * turns false. Completion and errors are ignored, and each call builds and subscribes a new
     * interval.
     */
    public void startCountdown() {
        visible = true;
        countdownObservable = Observable.interval(1L, TimeUnit.SECONDS).takeWhile(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long aLong) {
                return visible;
            }
        });
        countdownObserver = new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Long aLong) {
                updateLimitFreeTips();
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        countdownObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownObserver);
    }


    /**
     * Re-applies the stored free info so the panel and login button follow the current token.
     */
    public void refreshFreeInfo() {
        if (freeInfo != null)
            bindFreeInfo(freeInfo);
    }

    @Override
    public void onClick(View v) {
        // Expand and collapse both redraw the notice from the stored intro.
        if (v.getId() == R.id.btn_expand) {
            showNotice(novelIntro, true);
        } else if (v.getId() == R.id.btn_collapse) {
            showNotice(novelIntro, false);
        } else if (v.getId() == R.id.read_count) {
            //投月票 需要登录
            if (StringUtils.isEmpty(UserManager.token)) {
                UrlRouter.openUrl("xmtj://xsh/login");
            } else {
                // Both dialogs need the intro and the statistics, so taps before both are bound do
                // nothing. The current vote count is copied into the intro so the dialog receives
                // it.
                if (novelIntro == null || statistics == null)
                    return;
                novelIntro.setTicketNum(statistics.getVote_count());
                NovelDialogFragment.newInstance(novelIntro, "ticket").show(getChildFragmentManager(), "donate");
            }
        } else if (v.getId() == R.id.collection_count) {
            //打赏 需要登录
            if (StringUtils.isEmpty(UserManager.token)) {
                UrlRouter.openUrl("xmtj://xsh/login");
            } else {
                if (novelIntro == null || statistics == null)
                    return;
                novelIntro.setTicketNum(statistics.getVote_count());
                // Differs from the vote branch only in the source, which makes the dialog open on
                // its reward tab; both use the fragment tag donate.
                NovelDialogFragment.newInstance(novelIntro, "donate").show(getChildFragmentManager(), "donate");
            }
        } else if (v.getId() == R.id.tv_login) {
            // The tag comes from bindFreeInfo or updateVipState. getVip opens the VIP charge page
            // with request code 1002, and an empty tag opens login with 1001. A tag that was never
            // set becomes the text null here, which is not empty, so it also takes the charge
            // path.
            String type = tvLogin.getTag() + "";
            if (!TextUtils.isEmpty(type)) {
                UrlRouter.openActivityForResult(getActivity(), "xmtj://xsh/chargeVip", 1002);
            } else {
                UrlRouter.openActivityForResult(getActivity(), "xmtj://xsh/login", 1001);
            }
        }

    }

    /**
     * Stores the intro and fills the header. It also redraws the VIP panel and resets the notice
     * to its collapsed form.
     */
    public void bindIntro(NovelIntroBean intro) {
        novelIntro = intro;
        titleText.setText(intro.getTitle());
        updateVipState();
        // Example: themes A and B, a formatted word count W and finish 1 give "A B · W<word unit>
        // · <serializing text>". Without themes the line starts at the word count. Without a
        // finish value it ends after the second separator.
        String themeString = "";
        if (StringUtils.isNotEmpty(intro.getTheme_id())) {
            String themeId = intro.getTheme_id();
            List<String> theme = NovelLabelUtils.getThemeNameList(themeId);
            if (ListUtils.isNotEmpty(theme)) {
                for (String item : theme) {
                    themeString += item + " ";
                }
                themeString += "· ";
            }
        }
        themeString += CommonUtils.formatCount(intro.getWords()) + getText(R.string.mkz_novel_word);
        themeString += " · ";
        if (StringUtils.isNotEmpty(intro.getFinish())) {
            if (intro.getFinish().equals("1")) {//连载中
                themeString += getText(R.string.mkz_status_serialize);
            } else {//已经完结
                themeString += getText(R.string.mkz_status_end);
            }
        }
        themeText.setText(themeString);
        // Only status 1 counts as on sale. Any other value, including empty, shows the off-shelf
        // text with its own background and hides the reward area.
        if (StringUtils.isNotEmpty(intro.getStatus()) && intro.getStatus().equals("1")) {//小说正常
            popularityText.setText(getText(R.string.mkz_rank_popular_tab) + "：" + CommonUtils.formatCount(intro.getView_count()));
            rewardLayout.setVisibility(View.VISIBLE);
        } else {//已经下架
            popularityText.setText(getText(R.string.mkz_bookshelf_undercarriage) + "～");
            popularityText.setBackground(getContext().getResources().getDrawable(R.drawable.mkz_bg_circle_5a729c));
            rewardLayout.setVisibility(View.GONE);
        }
        ImageUtils.display(getContext(), ImageUtils.buildUrl(intro.getCover(), "!cover-200-x"), coverImage, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
        showNotice(intro, false);
    }


    public void setAuthor(AuthorInfoBean authorInfoBean) {
        authorText.setText(authorInfoBean.getTitle());
    }

    /**
     * End of the free period in seconds since the epoch, compared against the current time in
     * milliseconds divided by 1000.
     */
    private long limitFreeEndTime;

    private void updateLimitFreeTips() {
        // Example: an end of 1,000,060 and a current time of 1,000,000 seconds pass 60 seconds to
        // TimeUtils.formatCountdown. Once the end is reached, the free text is replaced.
        if (limitFreeEndTime > Calendar.getInstance().getTimeInMillis() / 1000) {
            //限免以及登录
            if (mIsLogin) {
                limitTimeText.setText(String.format((String) getText(R.string.mkz_limit_free_tips1), TimeUtils.formatCountdown(limitFreeEndTime - Calendar.getInstance().getTimeInMillis() / 1000)));
            } else {
                limitTimeText.setText(String.format((String) getText(R.string.mkz_limit_free_tips2), TimeUtils.formatCountdown(limitFreeEndTime - Calendar.getInstance().getTimeInMillis() / 1000)));
            }
        } else {
            //非限免期
            if (novelIntro != null && novelIntro.isVip()) {//VIP小说
                updateVipState();
            } else {//普通小说
                limitFreeLayout.setVisibility(View.GONE);
            }
        }
    }

    //根据VIP状态为小说显示不同的状态
    public void updateVipState() {
        // Acts only outside a current free period and only for VIP novels. Otherwise it leaves the
        // panel as bindFreeInfo set it.
        if (freeInfo == null || !freeInfo.isNowLimitedFree()) {//非限免期
            if (novelIntro != null && novelIntro.isVip()) {//VIP小说
                limitFreeLayout.setVisibility(View.VISIBLE);
                vipImage.setImageResource(R.drawable.mkz_pic_detai_vip);
                //VIP用户，显示"你是VIP用户，本书将限时免费读"，非VIP用户，显示"开通VIP，本书可限时免费读"和按钮，"开通"或"登录"
                if ((!TextUtils.isEmpty(UserManager.token) && UserManager.loggedIn) || (!TextUtils.isEmpty(UserManager.cachedToken) && UserManager.isVip())) {//VIP&登录--你是VIP用户，本书将限时免费读
                    limitTimeText.setText(R.string.mkz_you_are_vip_read_this_story_free);
                    tvLogin.setVisibility(View.GONE);
                } else {//VIP&非登录-1.token为空，tag为空2.token不为空用户
                    tvLogin.setText(R.string.mkz_account_charge_vip);
                    tvLogin.setVisibility(View.VISIBLE);
                    // The tag set here decides in onClick between the charge page and the login
                    // page.
                    if (!TextUtils.isEmpty(UserManager.token)) {//token不为空
                        tvLogin.setTag("getVip");
                    } else {
                        tvLogin.setTag("");
                    }
                    limitTimeText.setText(R.string.mkz_read_this_story_free_by_charge_vip);
                }
            }
        }
    }

    /**
     * Storing null clears the free info and returns without touching the views, and outside a free
     * period nothing is changed either. During a free period it shows the panel and icon. The
     * login button appears only when the period requires login and no token is present. The tag is
     * cleared so a tap opens login, then the tip is drawn and the countdown started.
     */
    public void bindFreeInfo(NovelFreeBean novelFreeInfo) {
        freeInfo = novelFreeInfo;
        if (freeInfo == null)
            return;
        if (freeInfo.isNowLimitedFree()) {
            limitFreeLayout.setVisibility(View.VISIBLE);
            limitFreeIcon.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", freeInfo.getIs_login())) {
                if (StringUtils.isEmpty(UserManager.token)) {
                    mIsLogin = true;
                    tvLogin.setVisibility(View.VISIBLE);
                    tvLogin.setText(R.string.mkz_login);
                } else {
                    mIsLogin = false;
                    tvLogin.setVisibility(View.GONE);
                }
            } else {
                mIsLogin = false;
                tvLogin.setVisibility(View.GONE);
            }
            tvLogin.setTag("");
            limitFreeEndTime = freeInfo.getEnd_time();
            updateLimitFreeTips();
            startCountdown();
        }
    }

    /**
     * Strips line breaks from the notice. When nothing is left, it hides the notice and both
     * buttons. Otherwise it shows the full text with a collapse button, or cuts it to about three
     * lines with an expand button. A null intro is only logged.
     */
    private void showNotice(NovelIntroBean intro, boolean expanded) {
        if (intro != null) {
            String text = intro.getNotice().replace("\r", "").replace("\n", "");
            if (TextUtils.isEmpty(text)) {
                introText.setVisibility(View.GONE);
                btnExpand.setVisibility(View.GONE);
                btnCollapse.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.VISIBLE);
                if (expanded) {
                    introText.setText(text);
                    btnExpand.setVisibility(View.GONE);
                    btnCollapse.setVisibility(View.VISIBLE);
                } else {
                    btnCollapse.setVisibility(View.GONE);
                    Paint txtPaint = introText.getPaint();
                    int space = DisplayUtils.dp2px(getContext(), 15);
                    // Estimates the line count as the text's pixel width over the screen width
                    // less 15dp on each side. Example: 3500 px of text over 1080 - 2*45 = 990 px
                    // gives 3500/990 + 1 = 4 lines, so the text is cut.
                    int lines = (int) txtPaint.measureText(text) / (AppConfig.screenWidth - 2 * space) + 1;
                    if (lines > 3) {
                        String truncated = StringUtils.truncate(text, introText.getPaint());
                        introText.setText(truncated);
                        btnExpand.setVisibility(View.VISIBLE);
                        final String finalTruncated = truncated;
                        // 布局完成后再逐步缩短，保证不超过三行
                        Observable.interval(1l, TimeUnit.SECONDS).take(1).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ValueSubscriber<Long>() {
                            @Override
                            protected void handleValue(Long value) {
                                String str = finalTruncated;
                                // Runs once, one second later. It removes two characters at a
                                // time, at most four times, and stops as soon as the view reports
                                // three lines or fewer.
                                for (int i = 0; i < 4; i++) {
                                    if (introText.getLineCount() > 3) {
                                        str = str.substring(0, str.length() - 2);
                                        introText.setText(str);
                                    } else {
                                        return;
                                    }
                                }
                            }
                        });
                    } else {
                        introText.setText(text);
                        btnExpand.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            LogUtils.log("数据出现异常");
        }
    }


    /**
     * Called after votes are cast. Example: 10 votes plus a count of 3 rebinds 13. Ignored until
     * statistics are bound.
     */
    @Override
    public void onItemSelected(int count) {
        if (statistics == null)
            return;
        statistics.setVote_count(statistics.getVote_count() + count);
        bindStatistics(statistics);
    }

    /**
     * Caches the statistics here and in NovelDataManager under the novel id, then writes the vote
     * and reward totals into the two counters.
     */
    public void bindStatistics(NovelStatisticsBean statisticsBean) {
        this.statistics = statisticsBean;
        NovelDataManager.getInstance().setStatistics(statisticsBean.getNovelId(), statisticsBean);
        readCountView.setText(getText(R.string.mkz_account_month_ticket) + "" + statisticsBean.getVote_count());
        collectionCountView.setText(getText(R.string.mkz_pay) + "" + statisticsBean.getPlay_count());
    }

    /**
     * Adds the gift's price to the reward total and rebinds it when statistics exist. The
     * animation runs even without statistics and needs NovelDetailActivity as the host activity.
     */
    @Override
    public void onGiftSent(MkzGift gift) {
        if (statistics != null) {
            statistics.setPlay_count(statistics.getPlay_count() + gift.getPrice());
            bindStatistics(statistics);
        }
        ((NovelDetailActivity) getActivity()).showGiftAnimation(gift);
    }
}
