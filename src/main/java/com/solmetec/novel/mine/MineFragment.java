/*
 * Builds a pull-to-refresh profile page that shows the signed-in user's name, avatar, reading
 * time, gold, recommendation-ticket and voucher counts and a daily sign-in button, and routes taps
 * to login, account, charge, help, settings, store rating and help web pages. onCreateView
 * inflates the layout; onViewCreated binds the views, then runs loadUserData, refreshUserView and
 * doSign(false), the same three steps a pull-down refresh runs. onMainEvent, registered in
 * onCreate and unregistered in onDestroy, redraws the header and sign-in button when
 * EventBusMsgBean codes arrive, including codes 62 and 63, which doSign passes to
 * CommonUtils.postEvent. Pages opened with a request code lead back to refreshUserView through
 * onActivityResult.
 */
package com.solmetec.novel.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.bean.sign.SignBean;
import com.midafen.novel.bean.user.UserFundInfo;
import com.solmetec.library.base.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.solmetec.library.utils.CommonUtils;
import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.MobclickUtils;
import rx.Observer;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.ViewUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;
import com.solmetec.novel.R;
import com.solmetec.novel.login.CancelActivity;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseRxFragment implements View.OnClickListener,
        PullToRefreshBase.OnScrollRefreshListener<ObservableScrollView> {
    /**
     * Pull-to-refresh wrapper around the whole page; refreshUserView sets its mode to
     * PULL_FROM_START when logged in and to DISABLED when logged out, so only a logged-in user can
     * pull to refresh.
     */
    private MkzPullToRefreshScrollView refreshLayout;
    private ObservableScrollView scrollView;
    private LinearLayout headerLayout;
    private LinearLayout userSettingsLayout;
    private ImageView avatarImage;
    private TextView usernameText;
    private TextView readTimeText;
    private TextView loginButton;
    private View logoutView;
    private LinearLayout signLayout;
    private ImageView signIcon;
    private TextView signText;
    private LinearLayout accountLayout;
    private LinearLayout accountInfoLayout;
    private TextView goldText;
    private LinearLayout memberLayout;
    private TextView voucherText;
    private LinearLayout userInfoLayout;
    private TextView recomTicketText;
    private TextView chargeText;
    private LinearLayout cancelLayout;
    private LinearLayout gradeLayout;
    private LinearLayout helpLayout;
    private LinearLayout settingsLayout;
    private boolean pendingRefresh;
    /**
     * Measured in onCreateView and used as the header's top padding, so the header content starts
     * below the status bar.
     */
    private int statusBarHeight;
    /**
     * Set by event code 64 and used once in the next onResume, which then asks NovelUserManager to
     * refresh the user info if the user is still logged in.
     */
    private boolean pendingLoginRefresh;

    static {
        // 类加载时不做初始化
    }

    /**
     * Redraws the header for the current login state from NovelUserManager's cached data. When
     * logged in, getUserInfo() and getActionInfo() are dereferenced with no null check, so both
     * must be non-null whenever UserManager.isLoggedIn() is true. The fund counters come from
     * getUserFundInfo() and are passed to updateFundInfo, which shows zeros for null.
     */
    private void refreshUserView() {
        NovelUserManager userManager = NovelUserManager.getInstance();
        if (UserManager.isLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            UserInfo userInfo = userManager.getUserInfo();
            usernameText.setText(userInfo.getUsername());
            loginButton.setVisibility(View.GONE);
            readTimeText.setVisibility(View.VISIBLE);
            readTimeText.setText(getString(R.string.app_mine_read_time_prompt, userManager.getActionInfo().getReadTimeLongStory()));
            String avatar = userInfo.getAvatar();
            // The "!banner-600" suffix goes through ImageUtils.buildUrl. app_avatar_default is
            // used when the image can't be shown.
            ImageUtils.display(getContext(), ImageUtils.buildUrl(avatar, "!banner-600"), avatarImage, 0, R.drawable.app_avatar_default);
            updateFundInfo(userManager.getUserFundInfo());
        } else {
            logoutView.setVisibility(View.GONE);
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
            usernameText.setText(R.string.app_mine_not_login_prompt);
            loginButton.setVisibility(View.VISIBLE);
            readTimeText.setVisibility(View.GONE);
            avatarImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.app_ic_user));
            // Passing null resets gold, tickets and vouchers to "0" so a logged-out page shows no
            // stale counts.
            updateFundInfo(null);
        }
    }

    /**
     * Request code 16 is not one that onActivityResult refreshes on; the result only reaches super
     * and UMShareAPI.
     */
    private void openLogin() {
        UrlRouter.openFragmentForResult(this, "xmtj://xsh/login", 16);
    }

    private void openMarketRating() {
        final String appPackageName = getContext().getPackageName(); // 获得当前应用的包名

        Context context = getContext();

        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            DialogToastUtils.showToast(context, getString(R.string.app_mine_no_market_app_prompt), false);
        }
        MobclickAgent.onEvent(context,"myGrade");
    }

    /**
     * Like openCharge, openHelp and openUserSettings, this checks the static login state and falls
     * back to openLogin when logged out. A RESULT_OK return under request code 17 refreshes the
     * header.
     */
    private void openAccount() {
        NovelUserManager.getInstance();
        if (UserManager.isLoggedIn()) {
            UrlRouter.openFragmentForResult(this, "xmtj://xsh/accout", 17);
        } else {
            openLogin();
        }
    }

    private void openCharge() {
        NovelUserManager.getInstance();
        if (UserManager.isLoggedIn()) {
            // Request code 19 with RESULT_OK makes onActivityResult redraw the header, so a new
            // balance shows after charging.
            UrlRouter.openFragmentForResult(this, "xmtj://xsh/charge", 19);
        } else {
            openLogin();
        }
    }

    private void openHelp() {
        NovelUserManager.getInstance();
        // Request code 18 is not matched in onActivityResult, so no redraw follows the help page.
        if (UserManager.isLoggedIn()) {
            UrlRouter.openFragmentForResult(this, "xmtj://xsh/help", 18);
        } else {
            openLogin();
        }
    }

    /**
     * The settings page opens without a login check and without a request code, so nothing is
     * redrawn on return.
     */
    private void openSettings() {
        UrlRouter.openUrl("xmtj://xsh/set");
    }

    private void openUserSettings() {
        NovelUserManager.getInstance();
        if (UserManager.isLoggedIn()) {
            // Request code 25 with RESULT_OK redraws the header, so a changed name or avatar shows
            // at once.
            UrlRouter.openFragmentForResult(this, "xmtj://xsh/userset", 25);
        } else {
            openLogin();
        }
    }

    /**
     * A logged-out tap opens login under request code 23 instead of 16. A logged-in tap starts a
     * dialog-driven sign-in only when none is running; signingIn is true until the earlier request
     * returns, so repeated taps send neither a second request nor open a second sign page.
     */
    private void onSignInClick() {
        MobclickUtils.logEvent("Clicksignin");

        if (!UserManager.isLoggedIn()) {
            UrlRouter.openFragmentForResult(this, "xmtj://xsh/login", 23);
        } else {
            if (!signingIn) {
                doSign(true);
            }
        }
    }

    /**
     * The refresh spinner is not stopped here; onMainEvent calls onRefreshComplete when code 57,
     * 58 or 68 arrives, so the spinner stays until one of those messages comes.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // 数据刷新
        loadUserData();
        // 用户信息刷新
        refreshUserView();
        // 签到信息刷新
        doSign(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to UMShareAPI first for every request code, so the share SDK receives results
        // before the request-code checks below.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Only codes 25, 17 and 19 with RESULT_OK redraw the header; cancelled returns and other
        // codes leave it as it was.
        if (25 == requestCode && Activity.RESULT_OK == resultCode) {
            // 用户信息页返回后刷新
            refreshUserView();
        } else if (17 == requestCode && Activity.RESULT_OK == resultCode) {
            // 账户页返回后刷新
            refreshUserView();
        } else if (19 == requestCode && Activity.RESULT_OK == resultCode) {
            // 充值页返回后刷新
            refreshUserView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Several ids share one action: both account layouts, the member layout and the recommendation
     * layout all open the account page, and the three sign-in views all go through onSignInClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: // 登录按钮事件
                // 用户登录
                openLogin();
                break;
            case R.id.layout_account:
            case R.id.layout_account_info:
                // 我的账户
                openAccount();
                break;
            case R.id.layout_member:
            case R.id.layout_recom:
                openAccount();
                break;
            case R.id.layout_userinfo:
                // 用户信息编辑
                openUserSettings();
                break;
            case R.id.tv_charge:
                // 充值中心
                openCharge();
                break;
            case R.id.layout_help:
                // 帮助中心
                openHelp();
                break;
            case R.id.layout_settings:
                // 用户设置
                openSettings();
                break;
            case R.id.layout_sign_in:
            case R.id.icon_sign_in:
            case R.id.btn_sign_in:
                // 点击签到
                onSignInClick();
                break;
            case R.id.layout_grade: {
                // 进入应用商店评分
                openMarketRating();
                break;
            }
            case R.id.btn_logout:
                // 注销
                startActivity(new Intent(getContext(), CancelActivity.class));
                break;
            case R.id.layout_cancellation:
                // 注销账号
                openCancelAccount();
                break;
            case R.id.btn_profile:
                // 进入个人介绍
                UrlRouter.openUrl(String.format(AppConfig.helpUrl + "help/%s", "10012")
                        + "?title=" + StringUtils.getString(R.string.app_set_profile));
                break;
            case R.id.btn_contact:
                // 进入联系我们
                UrlRouter.openUrl(String.format(AppConfig.helpUrl + "help/%s", "10013")
                        + "?title=" + StringUtils.getString(R.string.app_contact_the_developer));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with unregistration in onDestroy, so events are received for the
        // whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root FrameLayout holds the refresh layout, which holds the page content; all three
        // are inflated separately and joined below.
        FrameLayout rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_content, container, false);
        statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());
        // Inflated with a null parent, so the XML root's layout params are dropped; when added to
        // the FrameLayout later it gets FrameLayout's default MATCH_PARENT width and height.
        refreshLayout = (MkzPullToRefreshScrollView) inflater.inflate(R.layout.view_pull_refresh_scroll_transparent, null);
        View contentView = inflater.inflate(R.layout.fragment_mine_content, null);
        headerLayout = (LinearLayout) contentView.findViewById(R.id.layout_header);
        headerLayout.setPadding(headerLayout.getPaddingLeft(), statusBarHeight,
                headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
        refreshLayout.getRefreshableView().addView(contentView);
        // Pull is enabled at first; refreshUserView, run from onViewCreated, disables it if nobody
        // is logged in.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        viewCreated = true;
        rootLayout.addView(refreshLayout);
        return wrapLayout(rootLayout);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When the page is shown again for a logged-in user, the sign state is re-queried without a
     * dialog only if the last stored check is from another day. The "sign_check_time" stamp is
     * written only in doSign's onNext, so a failed request leaves the old value and the next show
     * retries. Example: a check stored at 23:50 and a show at 00:10 the next day are not the same
     * day, so doSign(false) runs; the default 0 counts as never checked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 页面重新显示时，检测是否需要签到
            NovelUserManager userManager = NovelUserManager.getInstance();
            if (UserManager.isLoggedIn()) {
                long nowTime = Calendar.getInstance().getTimeInMillis();
                long signTime = PreferenceUtils.getLong("sign_check_time", 0L);
                if (!TimeUtils.isSameDay(signTime, nowTime)) {
                    doSign(false);
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the handler can touch views directly; null
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        // Code 57 stops the spinner, redraws the header and shows the button as not signed without
        // asking the server; codes 58 and 68 also re-query the sign state in the background.
        if (msgBean != null && msgBean.getCode() == 57) {
            refreshLayout.onRefreshComplete();
            refreshUserView();
            updateSignState(false);
        } else if (msgBean != null && (msgBean.getCode() == 58 || msgBean.getCode() == 68)) {
            refreshLayout.onRefreshComplete();
            refreshUserView();
            doSign(false);
        } else if (msgBean != null && msgBean.getCode() == 61) {
            // 阅读时间更新
            updateReadTime();
        } else if (msgBean != null && msgBean.getCode() == 62) {
            // 签到成功刷新
            updateSignState(true);
        } else if (msgBean != null && msgBean.getCode() == 63) {
            // 签到失败刷新
            updateSignState(false);
        } else if (msgBean != null && msgBean.getCode() == 64) {
            // Only a flag is set here; the refresh runs in onResume.
            pendingLoginRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
        }
        if (pendingLoginRefresh) {
            pendingLoginRefresh = false;
            if (UserManager.isLoggedIn()) {
                NovelUserManager.getInstance().refreshUserInfo(getActivity());
            }
        }
    }

    /**
     * Shows "0" when logged out or when no action info is cached, unlike refreshUserView, which
     * reads the action info without a null check.
     */
    private void updateReadTime() {
        if (UserManager.isLoggedIn() && NovelUserManager.getInstance().getActionInfo() != null) {
            readTimeText.setText(getString(R.string.app_mine_read_time_prompt, NovelUserManager.getInstance().getActionInfo().getReadTimeLongStory()));
        } else {
            readTimeText.setText(getString(R.string.app_mine_read_time_prompt, "0"));
        }
    }

    /**
     * Binds every view field and attaches this fragment as click listener before the three refresh
     * steps at the end, since those steps write to the bound fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnHeadScrollViewListener(new PullToRefreshBase.OnHeadScrollViewListener() {
            @Override
            public void onHeadScroll(int scrollY) {
            }
        });
        scrollView = (ObservableScrollView) view.findViewById(R.id.view_scroll);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
            }
        });
        // 用户信息
        userSettingsLayout = (LinearLayout) view.findViewById(R.id.layout_userinfo);
        userSettingsLayout.setOnClickListener(this);
        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        ImageView vipImage = (ImageView) view.findViewById(R.id.iv_vip);
        usernameText = (TextView) view.findViewById(R.id.tv_username);
        loginButton = (TextView) view.findViewById(R.id.btn_login);
        // Looked up here because refreshUserView toggles its visibility; its click listener is
        // attached further down.
        logoutView = view.findViewById(R.id.btn_logout);
        loginButton.setOnClickListener(this);
        readTimeText = (TextView) view.findViewById(R.id.tv_mine_read_time);
        // 签到信息
        signLayout = (LinearLayout) view.findViewById(R.id.layout_sign_in);
        signLayout.setOnClickListener(this);
        signText = (TextView) view.findViewById(R.id.btn_sign_in);
        signText.setOnClickListener(this);
        signIcon = (ImageView) view.findViewById(R.id.icon_sign_in);
        signIcon.setOnClickListener(this);
        ViewUtils.setDrawable(signIcon, R.drawable.app_icon_sign, 0);
        // 点击账户
        accountLayout = (LinearLayout) view.findViewById(R.id.layout_account);
        accountLayout.setOnClickListener(this);
        TextView goldDescText = (TextView) view.findViewById(R.id.tv_mine_gold_desc);
        accountInfoLayout = (LinearLayout) view.findViewById(R.id.layout_account_info);
        accountInfoLayout.setOnClickListener(this);
        goldText = (TextView) view.findViewById(R.id.tv_mine_gold);
        memberLayout = (LinearLayout) view.findViewById(R.id.layout_member);
        memberLayout.setOnClickListener(this);
        voucherText = (TextView) view.findViewById(R.id.tv_mine_voucher);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.layout_recom);
        userInfoLayout.setOnClickListener(this);
        recomTicketText = (TextView) view.findViewById(R.id.tv_mine_recom);
        chargeText = (TextView) view.findViewById(R.id.tv_charge);
        chargeText.setOnClickListener(this);
        ImageView chargeIcon = (ImageView) view.findViewById(R.id.iv_charge);
        cancelLayout = (LinearLayout) view.findViewById(R.id.layout_cancellation);
        cancelLayout.setOnClickListener(this);
        // 评分
        gradeLayout = (LinearLayout) view.findViewById(R.id.layout_grade);
        gradeLayout.setOnClickListener(this);
        // 帮助
        helpLayout = (LinearLayout) view.findViewById(R.id.layout_help);
        helpLayout.setOnClickListener(this);
        // 设置
        settingsLayout = (LinearLayout) view.findViewById(R.id.layout_settings);
        settingsLayout.setOnClickListener(this);
        //个人介绍
        View profileView = view.findViewById(R.id.btn_profile);
        profileView.setOnClickListener(this);
        //联系我们
        View contactView = view.findViewById(R.id.btn_contact);
        contactView.setOnClickListener(this);
        //注销
        logoutView.setOnClickListener(this);
        // 数据刷新
        loadUserData();
        // 用户信息刷新
        refreshUserView();
        // 签到信息刷新
        doSign(false);
    }

    private void openCancelAccount(){
    }

    /**
     * String.valueOf is needed because TextView.setText(int) would treat the number as a string
     * resource id. A null fundInfo shows 0 in all three counters.
     */
    private void updateFundInfo(UserFundInfo fundInfo) {
        if (fundInfo != null) {
            goldText.setText(String.valueOf(fundInfo.getGold()));
            recomTicketText.setText(String.valueOf(fundInfo.getRecom_ticket()));
            voucherText.setText(String.valueOf(fundInfo.getVoucher()));
        } else {
            goldText.setText(String.valueOf(0));
            recomTicketText.setText(String.valueOf(0));
            voucherText.setText(String.valueOf(0));
        }
    }

    /**
     * Does nothing when logged out; when logged in it asks NovelUserManager to reload all cached
     * user data.
     */
    private void loadUserData() {
        NovelUserManager userManager = NovelUserManager.getInstance();
        if (UserManager.isLoggedIn()) {
            // 用户登录后刷新用户缓存信息
            userManager.refreshAllUserData(getContext());
        }

    }

    /**
     * True only while a user-started sign-in (showDialog true) is in flight; background checks
     * never set or clear it.
     */
    private boolean signingIn = false;
    /**
     * Requests the sign-in state on an IO thread and handles the reply on the main thread. With
     * showDialog true it is a user tap: a loading dialog is shown, signingIn blocks repeat taps,
     * and a reply opens the sign result page. With showDialog false it only updates the stored
     * check time and posts the state code.
     */
    private void doSign(boolean showDialog) {
        // 判断是否登录
        NovelUserManager.getInstance();

        // Checks the token field directly; with an empty token the call returns before any dialog
        // or flag is set.
        if (StringUtils.isEmpty(UserManager.token)) {
            return;
        }
        if (showDialog) {
            signingIn = true;
        }
        // 加载弹窗
        final Dialog dialog = showDialog ? DialogToastUtils.createLoadingDialog(getContext(), "", false, null) : null;
        NovelApiClient.getInstance().getSignInfo(UserManager.token, UserManager.tempUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignBean>() {

                    @Override
                    public void onError(Throwable e) {
                        // signingIn is cleared only for the dialog-driven call, the one that set
                        // it.
                        if (showDialog) {
                            signingIn = false;
                        }
                        // 取消弹窗
                        DialogToastUtils.dismissDialog(dialog);
                    }

                    // The check time is stored before the status is read, so any reply, even a
                    // null bean or a status other than 1, marks today as checked for
                    // onHiddenChanged. Status 1 posts 62 and any other status posts 63; a null
                    // bean posts neither.
                    @Override
                    public void onNext(SignBean signBean) {
                        // 记录本次签到时间
                        PreferenceUtils.putLong("sign_check_time", Calendar.getInstance().getTimeInMillis());
                        boolean signedSuccess = false;
                        if (signBean != null) {
                            if (signBean.getStatus() == 1) {
                                CommonUtils.postEvent(62, null);
                                signedSuccess = true;
                            } else {
                                CommonUtils.postEvent(63, null);
                            }
                        }
                        if (showDialog && signBean != null) {
                            UrlRouter.openUrl("xmtj://xsh/sign?continuityCount="
                                    + signBean.getContinuity_count() + "&sign=" + signedSuccess + "&type=" + signBean.getType());
                        }
                        if (showDialog) {
                            signingIn = false;
                        }
                        // 取消弹窗
                        DialogToastUtils.dismissDialog(dialog);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * A logged-out user always gets the unsigned look whatever isSigned says. For a signed user
     * the icon becomes INVISIBLE rather than GONE, so it keeps its space in the row.
     */
    private void updateSignState(boolean isSigned) {
        if (!UserManager.isLoggedIn()) {
            signIcon.setVisibility(View.VISIBLE);
            signText.setText(R.string.app_mine_sign_in);
            signText.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_title_new));
            signText.setBackgroundResource(R.drawable.app_bg_btn_sign_in_unlogin);
            signIcon.setVisibility(View.VISIBLE);
        } else if (isSigned) {
            // 已经签到
            signIcon.setVisibility(View.INVISIBLE);
            signText.setText(R.string.app_mine_signed);
            signText.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_text_red));
            signText.setBackgroundResource(R.drawable.app_bg_btn_sign_in);
        } else {
            // 未签到
            signIcon.setVisibility(View.VISIBLE);
            signText.setText(R.string.app_mine_sign_in);
            signText.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_title_new));
            signText.setBackgroundResource(R.drawable.app_bg_btn_sign_in_unlogin);
        }
    }

}
