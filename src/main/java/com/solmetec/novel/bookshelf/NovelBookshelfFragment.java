/*
 * Drives the bookshelf screen: a header with title bar, read-time label and sign-in button sits
 * above a ViewPager whose only page is a collection list fragment. onViewCreated wires the views,
 * the collection listener, the pager adapter and the app-bar scroll listener, then asks for sign
 * status and shows the read time. EventBus registration spans onCreate to onDestroy, so
 * onMainEvent can update the read time, the sign icon and a deferred refresh flag. enterEditMode
 * and exitEditMode swap the normal and edit title bars, show or hide the bottom delete bar,
 * forward the change to the collection fragment and notify an optional EditModeListener.
 * requestSign fetches sign status on an IO thread, handles it on the main thread and posts event
 * code 62 or 63, which onMainEvent also handles.
 */
package com.solmetec.novel.bookshelf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.bean.sign.SignBean;
import com.umeng.novel.pro.Refreshable;
import com.solmetec.library.utils.CommonUtils;
import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.MobclickUtils;
import rx.Observer;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.PreferenceUtils;
import com.umeng.novel.pro.BaseFragmentPagerAdapter;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书架页面
 */
public class NovelBookshelfFragment extends BaseRxFragment implements View.OnClickListener {

    private ImageView searchButton;
    private ImageView historyButton;
    private ImageView signButton;
    /**
     * Padded by the status bar height in onViewCreated, like the other top bars.
     */
    protected FrameLayout bookshelfHeader;
    protected TextView manageButton;
    protected TextView editEntryButton;
    protected FrameLayout editBar;
    protected TextView selectAllText;
    protected TextView deleteButton;
    //普通状态时候的标题栏
    protected LinearLayout normalBar;
    protected LinearLayout editBottomBar;
    //设置上状态栏的padding
    private int statusBarHeight;
    protected BookshelfPagerAdapter pagerAdapter;
    /**
     * The only page in the pager; selection, deletion, pull-to-refresh and edit state are all
     * forwarded to it. It is null until onViewCreated, which is why helpers check it first.
     */
    private NovelCollectListFragment collectFragment;
    protected ViewPager viewPager;
    /**
     * Holds exactly one entry, collectFragment; the adapter reads this same list.
     */
    private List<Fragment> pageFragments;

    private LinearLayout editTitleBar;
    private LinearLayout titleBar;

    //阅读时长的文字
    protected TextView readTimeText;

    private AppBarLayout appBarLayout;
    /**
     * Optional observer set through setEditListener; every use checks it for null first.
     */
    private EditModeListener editListener;

    /**
     * Set from the sign response and by updateSignIcon; when true, onSignClick sends no new
     * request.
     */
    private boolean signedToday;

    /**
     * Set by event code 64 and consumed once in onResume.
     */
    private boolean needRefresh;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the subscription alive even while
        // the fragment is hidden or has no view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_bookshelf, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * On becoming visible again, sign status is checked at most once per calendar day.
     * sign_check_time is written on each successful response, so a value stored at 09:00 today
     * skips the request, while yesterday's value or the default 0 leads to a silent
     * requestSign(false).
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            NovelUserManager.getInstance();
            if(UserManager.isLoggedIn()){
                long time = PreferenceUtils.getLong("sign_check_time", 0L);
                if(!TimeUtils.isSameDay(time, Calendar.getInstance().getTimeInMillis())){
                    requestSign(false);
                }
            }
        }
    }

    /**
     * Runs on the main thread, so the handlers may touch views. A null bean maps to code 0, which
     * matches no branch. Codes 57, 58 and 61 refresh the read time, and 57 also shows the sign
     * button as not signed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusBean) {
        int code = eventBusBean != null ? eventBusBean.getCode() : 0;
        if (eventBusBean != null && code == 57) {
            refreshReadTime();
            updateSignIcon(false);
            return;
        }
        if (eventBusBean != null && code == 58) {
            refreshReadTime();
            return;
        }
        if (eventBusBean != null && code == 61) {
            refreshReadTime();
            return;
        }
        //签到成功
        if (eventBusBean != null && code == 62) {
            updateSignIcon(true);
            return;
        }
        //清楚签到
        if (eventBusBean != null && code == 63) {
            updateSignIcon(false);
        }
        if (eventBusBean != null && code == 64) {
            needRefresh = true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // refresh() is called only when the collect fragment is also a Refreshable.
        if (collectFragment != null) {
            if (collectFragment instanceof Refreshable) {
                ((Refreshable) collectFragment).refresh();
            }
        }
        // The flag is cleared before the login check, so one code 64 event gives at most one
        // refreshUserInfo call. If the user is logged out, the flag is dropped with no refresh.
        if (needRefresh) {
            needRefresh = false;
            if (UserManager.isLoggedIn()) {
                NovelUserManager.getInstance().refreshUserInfo(getActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same status bar height is applied as top padding to the title bar, the edit title
        // bar, the edit bar and the header, so their content starts below the status bar.
        statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        titleBar = (LinearLayout) view.findViewById(R.id.title_bar);
        titleBar.setPadding(0, statusBarHeight, 0, 0);
        titleBar.setPadding(0, statusBarHeight, 0, 0);

        //--------------标题栏按钮和动作----------------
        signButton = (ImageView) view.findViewById(R.id.sign_button);
        signButton.setImageResource(R.drawable.new_sign_icon);
        signButton.setOnClickListener(this);
        searchButton = (ImageView) view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        historyButton = (ImageView) view.findViewById(R.id.history_button);
        historyButton.setOnClickListener(this);
        //--------------编辑模式下的按钮和动作-----------------------
        editTitleBar = (LinearLayout) view.findViewById(R.id.edit_title_bar);
        editTitleBar.setPadding(0, statusBarHeight, 0, 0);
        editEntryButton = (TextView) view.findViewById(R.id.edit_entry);
        editEntryButton.setOnClickListener(this);
        editBar = (FrameLayout) view.findViewById(R.id.edit_bar);
        editBar.setPadding(0, statusBarHeight, 0, 0);
        selectAllText = (TextView) view.findViewById(R.id.select_all);
        selectAllText.setOnClickListener(this);
        manageButton = (TextView) view.findViewById(R.id.edit_cancel);
        manageButton.setOnClickListener(this);
        //------------列表页----------
        viewPager = (ViewPager) view.findViewById(R.id.novel_view_pager);
        collectFragment = NovelCollectListFragment.newInstance();
        collectFragment.setListener(new NovelCollectListFragment.CollectListener() {
            @Override
            public void onSelectionChanged(boolean selectedAll, int selectedCount) {
                if (selectedAll) {
                    selectAllText.setText(R.string.pro_deselect_all);
                } else {
                    selectAllText.setText(R.string.pro_select_all);
                }
                if (selectedCount > 0) {
                    deleteButton.setTextColor(getActivity().getResources().getColor(R.color.bookshelf_delete_color));
                    deleteButton.setText(getText(R.string.bookshelf_delete) + "(" + selectedCount + ")");
                } else {
                    deleteButton.setTextColor(getActivity().getResources().getColor(R.color.text_desc_6));
                    deleteButton.setText(getText(R.string.bookshelf_delete) + "(0)");
                }
            }

            @Override
            public void onEditModeChanged(boolean editMode) {
                if (editListener != null) {
                    editListener.onEditEnd();
                }
                editBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                switchTitleBar(true);
                //底部删除栏
                editBottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onSelectionCleared() {
                if (editListener != null) {
                    editListener.onSelectionCleared();
                }
            }
        });
        pageFragments = new ArrayList<>();
        pageFragments.add(collectFragment);
        pagerAdapter = new BookshelfPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(pagerAdapter);
        readTimeText = (TextView) view.findViewById(R.id.novel_sign_item_text);
        //设置appBarLayout的滑动
        setupAppBarListener();

        normalBar = (LinearLayout) view.findViewById(R.id.normal_bar);
        //书架header
        FrameLayout headLayout = (FrameLayout) view.findViewById(R.id.layout_bookshelf_header);
        bookshelfHeader = (FrameLayout) view.findViewById(R.id.bookshelf_header);
        bookshelfHeader.setPadding(0, statusBarHeight, 0, 0);
        //选中书籍的父布局
        editBottomBar = (LinearLayout) view.findViewById(R.id.edit_bottom_bar);
        deleteButton = (TextView) view.findViewById(R.id.select_delete);
        deleteButton.setOnClickListener(this);
        // Silent first check (no loading dialog) followed by the initial read time, so both header
        // values are filled as soon as the view exists.
        requestSign(false);
        refreshReadTime();
    }

    /**
     * Returns 0 when the fragment is absent, which makes enterEditMode show the empty-shelf toast
     * instead of entering edit mode.
     */
    private int getCollectCount() {
        if (collectFragment != null) {
            return collectFragment.getCollectCount();
        }
        return 0;
    }

    /**
     * true shows normalBar and hides editTitleBar; false does the reverse, so exactly one of the
     * two is visible.
     */
    private void switchTitleBar(boolean flag) {
        normalBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        editTitleBar.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Serves pages from the list passed in; getItem returns null for any position at or past the
     * list size.
     */
    protected class BookshelfPagerAdapter extends BaseFragmentPagerAdapter {

        private List<Fragment> items;

        public BookshelfPagerAdapter(FragmentManager fm, List<Fragment> itemFragments) {
            super(fm);
            items = itemFragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return ListUtils.isNotEmpty(items) && items.size() > position ? items.get(position) : null;
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(items) ? items.size() : null;
        }

    }

    /**
     * Fades the title bar from transparent white to opaque white over the first 20dp of collapse.
     * If dp2px returns 60, an offset of -30 gives y = 30 and alpha 127.5, cast to 127; at y = 60
     * or more the bar is fully opaque.
     */
    private void setupAppBarListener() {
        final int startAlphaPx = DisplayUtils.dp2px(getActivity(), 20f);
        LogUtils.log("appBarLayout", "appBarLayout startAlphaPx = " + startAlphaPx);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Pull-to-refresh on the collect list is enabled only while the app bar is fully
                // expanded (offset 0) and the shelf is not in edit mode.
                setCollectEditable(offset == 0 && editBar.getVisibility() != View.VISIBLE);
                int distance = startAlphaPx;
                int y = Math.abs(offset);
                LogUtils.log("appBarLayout", "appBarLayout y : " + y);
                if (y <= distance) {
                    float alpha = (y / (float) distance) * 255;
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    int argb = Color.argb((int) alpha, 255, 255, 255);
                    titleBar.setBackgroundColor(argb);
                    LogUtils.log("appBarLayout", "appBarLayout y <= whitePx");
                } else if (y > distance) {
                    int argb = Color.argb(255, 255, 255, 255);
                    titleBar.setBackgroundColor(argb);
                }
            }
        });
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static NovelBookshelfFragment newInstance() {
        NovelBookshelfFragment fragment = new NovelBookshelfFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_entry) {
            enterEditMode();
        } else if (id == R.id.edit_cancel) {
            exitEditMode();
        } else if (id == R.id.search_button) {
            UrlRouter.openUrl("xmtj://xsh/search");
        } else if (id == R.id.sign_button) {
            onSignClick();
        } else if (id == R.id.history_button) {
            UrlRouter.openUrl("xmtj://xsh/history");
        } else if (id == R.id.select_delete) {
            deleteSelected();
        } else if (id == R.id.select_all) {
            selectAll();
        }
    }

    /**
     * Only asks the fragment to toggle. The select-all label is not changed here;
     * onSelectionChanged sets it.
     */
    private void selectAll() {
        if (collectFragment != null) {
            collectFragment.toggleSelectAll();
        }
    }

    /**
     * Undoes enterEditMode: it notifies the listener, restores the normal bars, hides the delete
     * bar, turns off the fragment's edit mode and re-enables pull.
     */
    private void exitEditMode() {
        if (editListener != null) {
            editListener.onEditEnd();
        }
        editBar.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        switchTitleBar(true);
        //底部删除栏
        editBottomBar.setVisibility(View.GONE);
        if (collectFragment != null) {
            collectFragment.setEditMode(false);
        }
        setCollectEditable(true);
    }

    /**
     * With an empty shelf, only a toast is shown and nothing changes. Otherwise, pull is disabled
     * first and onEditStart gets 0 because nothing is selected yet. The delete button is reset to
     * "(0)" in text_desc_6 before the fragment enters select mode.
     */
    private void enterEditMode() {
        int collectCount = getCollectCount();
        if (collectCount <= 0) {
            DialogToastUtils.showToast(getActivity(), getString(R.string.no_favs_text), false);
            return;
        }
        setCollectEditable(false);
        if (editListener != null) {
            editListener.onEditStart(0);
        }
        editBar.setVisibility(View.VISIBLE);
        selectAllText.setText(getString(R.string.mkz_select_all));
        titleBar.setVisibility(View.GONE);
        switchTitleBar(false);
        //底部删除栏
        editBottomBar.setVisibility(View.VISIBLE);
        int defaultColor = getActivity().getResources().getColor(R.color.text_desc_6);
        deleteButton.setTextColor(defaultColor);
        deleteButton.setText(getText(R.string.bookshelf_delete) + "(0)");
        if (collectFragment != null) {
            collectFragment.enableSelectMode();
        }
    }

    /**
     * Confirmation and removal are left to collectFragment; this method does nothing if the
     * fragment is absent.
     */
    public void deleteSelected() {
        if (collectFragment != null) {
            collectFragment.confirmDelete();
        }
    }

    /**
     * Replaces any earlier listener; null is accepted because every call site checks it.
     */
    public void setEditListener(EditModeListener listener) {
        editListener = listener;
    }

    /**
     * 编辑模式的接口
     */
    public interface EditModeListener {
        /**
         * In this class, called only from enterEditMode, with 0.
         */
        void onEditStart(int selectCount);

        /**
         * Called when the collection fragment reports that its selection was cleared.
         */
        void onSelectionCleared();

        /**
         * Called from both exitEditMode and the collection fragment's onEditModeChanged.
         */
        void onEditEnd();
    }

    /**
     * Logs an analytics event, then either opens the login route for a result with request code 1
     * when logged out, or requests sign status with a loading dialog when logged in and not yet
     * signed today. When already signed, the tap does nothing more.
     */
    private void onSignClick() {
        MobclickUtils.logEvent("Bookshelftosignin");
        if (!UserManager.isLoggedIn()) {
            int requestCode = 1;
            UrlRouter.openActivityForResult(getActivity(), "xmtj://xsh/login", requestCode);
        } else {
            if(!signedToday) {
                requestSign(true);
            }
        }
    }


    private void refreshReadTime(){
        // "0" is shown when the user is logged out or getActionInfo() returns null.
        if (UserManager.isLoggedIn() && NovelUserManager.getInstance().getActionInfo() != null) {
            readTimeText.setText(String.valueOf(NovelUserManager.getInstance().getActionInfo().getReadTimeLongStory()));
        } else {
            readTimeText.setText("0");
        }
    }

    /**
     * Turns the collection list's pull-to-refresh on or off; does nothing before onViewCreated.
     */
    private void setCollectEditable(boolean state) {
        if (collectFragment != null) {
            collectFragment.setPullEnabled(state);
        }
    }


    /**
     * Returns at once without a token. Only user-initiated calls show a loading dialog; background
     * calls pass null to dismissDialog.
     */
    private void requestSign(final boolean isClick) {
        NovelUserManager.getInstance();
        if (StringUtils.isEmpty(UserManager.token)) {
            return;
        }

        final Dialog loadingDialog;

        if (isClick) {
            loadingDialog = DialogToastUtils.createLoadingDialog(getContext(), "", false, null);
        } else {
            loadingDialog = null;
        }


        NovelApiClient.getInstance().getSignInfo(UserManager.token, UserManager.tempUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignBean>() {
                    @Override
                    public void onNext(SignBean signBean) {
                        // The check time is stored even when the bean is null, which stops further
                        // daily checks until the next day.
                        PreferenceUtils.putLong("sign_check_time", Calendar.getInstance().getTimeInMillis());
                        if (signBean != null) {
                            // Status 1 sets signedToday and posts code 62; any other status clears
                            // it and posts code 63. onMainEvent handles both codes with
                            // updateSignIcon.
                            if (signBean.getStatus() == 1) {
                                signedToday = true;
                                CommonUtils.postEvent(62, null);
                            } else {
                                CommonUtils.postEvent(63, null);
                                signedToday = false;
                            }
                        }
                        // Only a tap opens the sign page, passing the continuity count and the
                        // signedToday value just computed.
                        if (isClick && signBean != null) {
                            UrlRouter.openUrl("xmtj://xsh/sign?continuityCount=" + signBean.getContinuity_count() + "&sign=" + signedToday);
                        }
                        DialogToastUtils.dismissDialog(loadingDialog);
                    }


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogToastUtils.dismissDialog(loadingDialog);
                    }
                });
    }
    /**
     * A logged-out user always sees the button, so tapping it leads to login; a logged-in user
     * sees it only until signed.
     */
    private void updateSignIcon(boolean isSign) {
        signedToday = isSign;
        //未登录
        if (!UserManager.isLoggedIn()) {
            signButton.setVisibility(View.VISIBLE);
        } else {
            if (isSign) {
                signButton.setVisibility(View.GONE);
            } else {
                signButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
