/*
 * Shows a novel's chapters in a RecyclerView and keeps the list, its order and the last-read
 * highlight in step. loadChapters reads the book id from the arguments and fetches the discount
 * rule. It also loads chapters through NovelDataManager, marks downloaded ones with ChapterUtils
 * and hands the result to showChapters. If that load fails, a locally cached list is shown
 * instead. The sort control reverses the adapter's list in place. Resuming re-reads the stored
 * reading position to scroll to and mark the current chapter. Event-bus codes 17 or 70 trigger a
 * reload. The cache button fetches the book intro before opening DownloadCachePopup.
 */
package com.midafen.novel.ui.detail.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelDiscountsBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.view.DownloadCachePopup;
import com.umeng.analytics.MobclickAgent;
import com.umeng.novel.pro.ChapterListAdapter;
import rx.Observable;
import rx.Observer;
import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelRecordStoreImpl;
import com.umeng.novel.pro.NovelDataManager;
import com.umeng.novel.pro.NovelCacheListener;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Chapter directory screen. It registers with NovelDataManager in onViewCreated and removes itself in
 * onDestroyView. Its event-bus registration lasts from onViewCreated to onDestroy.
 */
public class NovelDirectoryFragment extends BaseDetailFragment implements
        View.OnClickListener, ChapterListAdapter.OnChapterClickListener, NovelCacheListener {

    public View rootView;
    ImageView backButton;
    ImageView sortButton;
    ImageView cacheButton;
    TextView sortText;
    TextView chapterNumberText;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ChapterListAdapter adapter;
    DividerItemDecoration dividerDecoration;
    /**
     * false matches showChapters, which reverses the incoming order while descending. Each toggle reverses
     * the list again and flips this flag.
     */
    boolean sortAscending = false;
    /**
     * Working list for the adapter. showChapters replaces it with a fresh copy, and
     * toggleSortOrder reassigns it to the adapter's data list before reversing.
     */
    List<NovelChapter> chapters = new ArrayList<>();

    /**
     * Book id from the "storyId" argument, set by loadChapters. It filters NovelDataManager
     * callbacks and builds every API request and reader URL.
     */
    private String storyId = "";
    /**
     * Id of the last-read chapter, taken from the stored reading record in
     * highlightCurrentChapter.
     */
    String currentChapterId = "";

    /**
     * Looks up views inside rootView, so it must run after createContentView has set that field.
     */
    private void findViews() {
        backButton = (ImageView) rootView.findViewById(R.id.mkz_novel_diretory_back);
        sortButton = (ImageView) rootView.findViewById(R.id.mkz_novel_diretory_sort);
        sortText = (TextView) rootView.findViewById(R.id.mkz_novel_diretory_tv_sort);
        cacheButton = (ImageView) rootView.findViewById(R.id.mkz_novel_diretory_cache);
        chapterNumberText = (TextView) rootView.findViewById(R.id.mkz_novel_diretory_number);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mkz_novel_diretory_content);
    }

    /**
     * Must run before loadChapters, because the load result is written into the adapter and
     * chapterNumberText created here. updateSortIcon at the end makes the icon match the starting
     * sortAscending value.
     */
    private void initViews() {
        findViews();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        dividerDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.novel_list_divider));
        recyclerView.addItemDecoration(dividerDecoration);
        // The adapter gets the still-empty chapters list and an empty currentChapterId. Both are
        // replaced later through setData and setCurrentChapter.
        adapter = new ChapterListAdapter(getActivity(), currentChapterId, chapters,
                16);
        adapter.setOnChapterClickListener(this);
        recyclerView.setAdapter(adapter);
        updateSortIcon();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        sortText.setOnClickListener(this);
        cacheButton.setOnClickListener(this);
    }

    /**
     * Passes the derived 0, 1 or 2 status from getDiscountStatus to the adapter; any request error
     * sets 0. bindToLifecycle ties the request to the fragment's lifecycle, and the result arrives
     * on the main thread.
     */
    private void loadDiscount() {
        NovelApiClient.getInstance().getNovelDiscounts(storyId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelDiscountsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.setDiscountStatus(0);
                    }

                    @Override
                    public void onNext(NovelDiscountsBean discountsBean) {
                        adapter.setDiscountStatus(getDiscountStatus(discountsBean));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored position every time the screen returns, so the highlight follows
        // chapters read in the reader since the list was shown.
        highlightCurrentChapter();
    }

    /**
     * Parses the stored chapter JSON for this book with Gson, scrolls to that chapter's index in
     * the adapter's list and marks its id. The index comes from indexOf, so it relies on
     * NovelChapter equality; when no record is stored nothing changes.
     */
    private void highlightCurrentChapter() {
        String currentChapterStr = new NovelRecordStoreImpl().getChapterJson(storyId);
        if (!TextUtils.isEmpty(currentChapterStr)) {
            Gson writer = new Gson();
            NovelChapter currentChapter = writer.fromJson(currentChapterStr, NovelChapter.class);
            currentChapterId = currentChapter.getChapter_id();
            int index = adapter.getDataList().indexOf(currentChapter);
            recyclerView.scrollToPosition(index);
            adapter.setCurrentChapter(currentChapterId);
        }
    }

    /**
     * The icon and label describe the order the list is currently in, as held by sortAscending.
     */
    private void updateSortIcon() {
        if (sortAscending) {
            sortButton.setImageResource(R.drawable.ic_xsml_zx);
            sortText.setText(R.string.mkz_sort_asc);
        } else {
            sortButton.setImageResource(R.drawable.ic_xsml_dx);
            sortText.setText(R.string.mkz_sort_desc);
        }
    }

    /**
     * Flips the flag first so the icon shows the new order, then reverses the adapter's own list
     * in place and sets it again. Example: descending [3,2,1] becomes ascending [1,2,3].
     */
    private void toggleSortOrder() {
        sortAscending = !sortAscending;
        updateSortIcon();
        chapters = adapter.getDataList();
        Collections.reverse(chapters);
        adapter.setData(chapters);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // Inflates only once; later calls return the same rootView with its existing children.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext())
                    .inflate(R.layout.mkz_fragment_novel_directory, parent, false);
        }
        return rootView;
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        // The progress layout's back icon shares onClick, which finishes the activity for its id
        // just as for the directory back button.
        View progressView = inflater.inflate(R.layout.mkz_layout_progress_loading, parent, false);
        ImageView layProgressBack = (ImageView) progressView.findViewById(R.id.mkz_progress_default_back);
        layProgressBack.setImageResource(R.drawable.ic_nav_return_green);
        layProgressBack.setOnClickListener(this);
        return progressView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mkz_novel_diretory_back || id == R.id.mkz_progress_default_back) {
            getActivity().finish();
        } else if (id == R.id.mkz_novel_diretory_sort) {
            toggleSortOrder();
        } else if (id == R.id.mkz_novel_diretory_tv_sort) {
            toggleSortOrder();
        } else if (id == R.id.mkz_novel_diretory_cache) {
            // The analytics event is logged on every tap, before the network check decides whether
            // anything else happens.
            Map<String, String> map = new HashMap<>();
            map.put("event", "小说目录页缓存按钮点击");
            MobclickAgent.onEvent(BaseApplication.getInstance(), "NovelDirCacheClick", map);
            //0 表示无网络
            if (NetworkUtils.getNetworkType(getContext()) == 0) {
                DialogToastUtils.showToast(getContext(), R.string.mkz_toast_no_network, false);
            } else {
                // Fetches the intro, then opens the cache popup; a failure shows the no-network
                // toast. The popup needs the host context to be a BaseRxActivity.
                NovelApiClient.getInstance().getNovelIntro(storyId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NovelIntroBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogToastUtils.showToast(getContext(), R.string.mkz_toast_no_network, false);
                    }

                    @Override
                    public void onNext(NovelIntroBean introBean) {
                        new DownloadCachePopup((BaseRxActivity) getContext(),
                                introBean).fetchDiscount();
                    }
                });
            }
        }
    }

    @Override
    public void onChapterClick(View view, NovelChapter item) {
        // Routes to the reader with this book's id and the tapped chapter's id, e.g.
        // novelId=12&chapterId=34.
        String url = String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", storyId, item.getChapter_id());
        UrlRouter.openUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void reload() {

    }

    public void showChapters(List<NovelChapter> chapters) {
        // Copies the incoming list so the reversal below never reorders the caller's list.
        this.chapters = new ArrayList<>(chapters);
        // Incoming order is kept when ascending and reversed otherwise, so with the default flag
        // [1,2,3] is shown as [3,2,1].
        if (!sortAscending) {
            Collections.reverse(this.chapters);
        }
        // The count comes from the incoming list's size, e.g. 120 chapters gives the label
        // followed by (120).
        chapterNumberText.setText(getString(R.string.mkz_novel_all_chapter) + "(" + chapters.size() + ")");
        adapter.setData(this.chapters);
        // Runs after setData so the position lookup searches the list just shown.
        highlightCurrentChapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelDataManager.getInstance().removeListener(this);
    }

    @Override
    public void onChaptersChanged(String bookId, List<NovelChapter> chapters) {
        // Callbacks for other books are ignored. The reversal here reorders the passed list
        // itself, and neither the chapters field nor the count label is touched.
        if (bookId.equals(storyId)) {
            if (!sortAscending) {
                Collections.reverse(chapters);
            }
            // Guards against a callback arriving before initViews has created the adapter.
            if (adapter != null) {
                adapter.setData(chapters);
            }
        }
    }

    @Override
    public void onStatisticsChanged(String bookId, NovelStatisticsBean statistics) {
        if (bookId.equals(storyId)) {
        }
    }

    @Override
    public void onNovelInfoChanged(String bookId, MyNovelInfo myBookInfo) {
        if (bookId.equals(bookId)) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean busMsgBean) {
        // Codes 17 and 70 rerun the chapter load with the same steps as loadChapters. Unlike
        // loadChapters, a failure here goes straight to the error state, with no cached fallback.
        if (busMsgBean != null && (busMsgBean.getCode() == 17
                || busMsgBean.getCode() == 70)) {
            NovelDataManager.getInstance().loadChapters(storyId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .map(novelChapters -> {
                        ChapterUtils.markDownloaded(novelChapters, ChapterUtils.getDownloadRecords(storyId));
                        return novelChapters;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(novelChapters -> {
                        if (TextUtils.isEmpty(UserManager.token)) {
                            //未登录，保存到本地
                            NovelDataManager.getInstance().setChapters(novelChapters, storyId);
                        }
                        showChapters(novelChapters);
                        //显示内容
                        setState(1);
                    }, throwable -> {
                        //显示错误
                        setState(4);
                    });

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice. The view can be recreated while the fragment, and its registration
        // until onDestroy, lives on.
        NovelDataManager.getInstance().addListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        bindClickListeners();
        loadChapters();
    }

    public void loadChapters() {
        // storyId must be set before loadDiscount and the pipeline below, which both read it.
        // Without arguments it keeps its previous value.
        Bundle args = getArguments();
        if (args != null) {
            storyId = args.getString("storyId");
        }
        loadDiscount();
        // Observable.just captures storyId at this moment. subscribeOn runs the load and the
        // markDownloaded step on the io scheduler, results arrive on the main thread, and
        // bindUntilEvent stops delivery once the fragment is destroyed.
        Observable.just(storyId)
                .flatMap(novelId -> NovelDataManager.getInstance().loadChapters(novelId))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(novelChapters -> {
                    // Flags the chapters that have download records for this book before they
                    // reach the list.
                    ChapterUtils.markDownloaded(novelChapters, ChapterUtils.getDownloadRecords(storyId));
                    return novelChapters;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(novelChapters -> {
                    if (TextUtils.isEmpty(UserManager.token)) {
                        //未登录，保存到本地
                        NovelDataManager.getInstance().setChapters(novelChapters, storyId);
                    }
                    showChapters(novelChapters);
                    //显示内容
                    setState(1);
                }, throwable -> {
                    // The error state appears only when the cached list is also empty or absent.
                    List<NovelChapter> novelChapters = ChapterUtils.getCachedChapterList(storyId);
                    if (ListUtils.isNotEmpty(novelChapters)) {
                        //失败恢复本地数据
                        showChapters(novelChapters);
                        //显示内容
                        setState(1);
                    } else {
                        //显示错误
                        setState(4);
                    }
                });

    }

    /**
     * Returns 0 when no limited-free rule is active, 1 when the active rule's is_login is "1", and
     * 2 for any other active rule. A rule is active when status is "1" and start_time is strictly
     * earlier than now. Example: now 1500, start 1000, status "1", is_login "0" gives 2; with
     * start 1500 the result is 0.
     */
    private int getDiscountStatus(NovelDiscountsBean discountsBean) {
        int isLogin = 0; //0 无限免  1 登录免  2 权限免
        // A missing bean, free block or rule all count as no limited-free.
        if (discountsBean == null || discountsBean.getFree() == null ||
                discountsBean.getFree().getRule() == null) {
            return isLogin;
        }
        boolean hasFree = false; //是否有限免
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are divided by 1000, so start_time is compared as epoch seconds.
        long currentTime = calendar.getTimeInMillis() / 1000;
        long startTime = discountsBean.getFree().getRule().getStart_time();

        //已开始
        if (currentTime - startTime > 0) {
            hasFree = true;
        }

        if (StringUtils.isNotEmpty((discountsBean.getFree().getStatus()))
                && discountsBean.getFree().getStatus().equals("1")
                && hasFree) {
            if (StringUtils.isNotEmpty(discountsBean.getFree().getRule().getIs_login())
                    && discountsBean.getFree().getRule().getIs_login().equals("1")) {
                //登录免费
                isLogin = 1;
            } else {
                //权限免费
                isLogin = 2;
            }
        } else {
            //无限免
            isLogin = 0;
        }

        return isLogin;
    }
}
