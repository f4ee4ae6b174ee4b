/*
 * Shows paged novel search results for one keyword and uploads search and click records through
 * the record repository. search(keyword) resets paging and asks the base class for data.
 * requestPage then builds an RxJava chain that runs four steps in order: it searches, falls back
 * to popular novels as a recommend list when a page has no hits, marks limit-free items, and
 * copies reading progress from recent read records. The result is delivered on the main thread,
 * where applyPageData and isLastPage read its recommend list to show the header and stop paging.
 * An EventBus subscriber, live between onCreateView and onDestroyView, keeps the shown reading
 * progress in step with records posted elsewhere.
 */
package com.midafen.novel.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelSearchBean;
import com.midafen.novel.bean.NovelSearchResult;
import com.midafen.novel.bean.NovelTypeBean;
import com.midafen.novel.ui.read.ReadRecordManager;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.SearchAdapter;
import com.umeng.novel.pro.BaseListAdapter;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.record.RecordRepository;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelSearchResultListFragment extends BasePageListFragment<NovelSearchBean, NovelSearchResult, NovelSearchResult> {

    /**
     * Current query. When it is null or empty, requestPage emits an empty result and makes no
     * network call.
     */
    private String keyword;
    /**
     * True while the list is not idle. It is set in onListScrollState and read by onListScroll, so
     * the keyboard is hidden only during a drag or fling.
     */
    private boolean isScrolling;
    /**
     * The same adapter instance handed to the base class, kept with its concrete type so the event
     * handler can reach its data.
     */
    private SearchAdapter adapter2;
    /**
     * Inflated in onViewCreated. It is attached as a list header only on page 1 when a recommend
     * list is present, and search() writes the quoted keyword into it.
     */
    private View headerView;
    /**
     * Read when the adapter is created. Each search chain rewrites it on the IO thread: true when
     * the popular fallback was used, false when the search had hits.
     */
    private boolean isRecommendMode;

    /**
     * A new random id is made before each page-load or error upload. Click uploads reuse the id
     * from the last page upload, which ties a click to the search it came from.
     */
    private String recordId;

    /**
     * Hides the soft keyboard using the focused view's window token. Any exception is swallowed,
     * for example a null activity or no focused view, so a scroll never crashes on it.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected BaseListAdapter<NovelSearchBean> createAdapter() {
        // The recommend flag is read once, here, as a constructor argument.
        adapter2 = new SearchAdapter(getContext(), isRecommendMode);
        adapter2.setOnSearchItemListener(new SearchAdapter.OnSearchItemListener() {
        });
        return adapter2;
    }

    /**
     * Starts a fresh query. The accumulated list is cleared, paging goes back to page 1 and the
     * adapter is emptied before the request, so rows from the previous keyword never mix with the
     * new ones.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // If search runs before onViewCreated there is no header yet, and the keyword is not
        // written into it for this call. For example, keyword abc shows as "abc" with the quotes.
        if (headerView != null) {
            ((TextView) headerView.findViewById(R.id.tv_no_keyword)).setText(String.valueOf("\"" + keyword + "\""));
        }

        dataList = null;
        page = 1;
        clearAdapter();
        requestData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called on the main thread for every posted EventBusMsgBean. Only code 67 carrying a
     * NovelRecordBean is handled, and it changes chapter and page on the matching shown item in
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean == null || msgBean.getCode() != 67 || msgBean.getMsgBean() == null) {
            return;
        }

        Object obj = msgBean.getMsgBean();
        if (!(obj instanceof NovelRecordBean) || adapter2 == null) {
            return;
        }

        NovelRecordBean recordBean = (NovelRecordBean) obj;

        // A probe bean that carries only the story id. indexOf below finds the shown item through
        // the beans' equals.
        NovelListBean novelListBean = new NovelSearchBean();
        novelListBean.setStory_id(recordBean.getObject_id());

        List<NovelSearchBean> list = adapter2.getData();
        if (!ListUtils.isNotEmpty(list)) {
            return;
        }

        int index = list.indexOf(novelListBean);
        // Records for novels that are not in the current list are ignored.
        if (index < 0) {
            return;
        }

        NovelSearchBean item = list.get(index);
        item.setChapter_num(recordBean.getChapter_id());
        // The page id is stored in its string form; for example, page id 12 becomes "12".
        item.setPageId(String.valueOf(recordBean.getPage_id()));

        // Redraws the rows so the updated progress shows without a reload.
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		refreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.mkz_bg_search_list_divider));
		refreshListView.setBackgroundColor(Color.parseColor("#ffffff"));
		// Pull-to-refresh gestures are turned off for this list.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.getRefreshableView().setDividerHeight(0);
        // Inflated without a parent so applyPageData can add it as a header and remove it again on
        // each page.
        headerView = inflater.inflate(R.layout.mkz_layout_novel_search_list_header, null);

        // Child views inside rows may take focus before the list does, and the list itself is made
        // non-focusable.
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listView.setFocusable(false);
    }

    @Override
    protected Observable<NovelSearchResult> requestPage(boolean requestMore, final int page, int pageSize) {
        // With an empty keyword, one empty result is emitted instead of calling the search API.
        if (TextUtils.isEmpty(keyword)) {
            return Observable.fromCallable(new Callable<NovelSearchResult>() {
                @Override
                public NovelSearchResult call() throws Exception {
                    return new NovelSearchResult();
                }
            });
        }
        // bindToLifecycle ties the search to the fragment's lifecycle. Each later step changes the
        // same result object and passes it on.
        return NovelApiClient.getInstance().searchNovels(keyword, page, pageSize)
                .compose(bindToLifecycle())
                .flatMap(new Func1<NovelSearchResult, Observable<NovelSearchResult>>() {
                    @Override
                    public Observable<NovelSearchResult> call(final NovelSearchResult result) {
                        LogUtils.log("getSearchResultList");
                        // A page with no hits fetches the popular list at the same page and size;
                        // for example, page 2 with no hits fetches popular page 2.
                        if (result.getList().isEmpty()) {
                            // 如果无搜索结果，将热门小说作为推荐列表返回显示
                            return NovelApiClient.getInstance().getPopularNovels("no-control", page, pageSize)
                                    .flatMap(new Func1<List<NovelListBean>, Observable<NovelSearchResult>>() {
                                        @Override
                                        public Observable<NovelSearchResult> call(final List<NovelListBean> list) {
                                            return Observable.fromCallable(new Callable<NovelSearchResult>() {
                                                @Override
                                                public NovelSearchResult call() throws Exception {
                                                    LogUtils.log("getRecomHot");
                                                    // The search result object is reused and the hot
                                                    // list becomes its recommend list. If the hot list
                                                    // is null or empty no recommend list is set, but
                                                    // recommend mode is still set.
                                                    if (list != null && ListUtils.isNotEmpty(list)) {
                                                        // Each popular bean is converted so it matches the
                                                        // adapter's NovelSearchBean item type.
                                                        List<NovelSearchBean> dataList = new ArrayList<>();
                                                        for (int i = 0; i < list.size(); i++) {
                                                            dataList.add(NovelSearchBean.convertToNovelSearchBean(list.get(i)));
                                                        }
                                                        result.setRecommendList(dataList);
                                                    }
                                                    isRecommendMode = true;
                                                    return result;
                                                }
                                            });
                                        }
                                    });
                        } else {
                            // A page with hits passes through unchanged; the only effect is
                            // clearing recommend mode.
                            return Observable.fromCallable(new Callable<NovelSearchResult>() {
                                @Override
                                public NovelSearchResult call() throws Exception {
                                    isRecommendMode = false;
                                    return result;
                                }
                            });
                        }
                    }
                })
                .concatMap(new Func1<NovelSearchResult, Observable<NovelSearchResult>>() {
                    @Override
                    public Observable<NovelSearchResult> call(final NovelSearchResult result) {
                        // The limit-free list is fetched for every page, whether it came from
                        // search or from the fallback.
                        return NovelApiClient.getInstance().getLimitFreeNovelsByApp("104")//限免
                                .map(new Func1<List<NovelFreeBean>, NovelSearchResult>() {
                                    @Override
                                    public NovelSearchResult call(List<NovelFreeBean> list) {
                                        LogUtils.log("getLimitFreeList");
                                        // 标记限免数据
                                        List<NovelSearchBean> ls = result.getList();
                                        if (ListUtils.isNotEmpty(ls) && ListUtils.isNotEmpty(list)) {
                                            for (NovelTypeBean entity : ls) {
                                                if (entity instanceof NovelListBean) {
                                                    NovelListBean novelListBean = (NovelListBean) entity;
                                                    // contains and indexOf compare NovelListBean entries
                                                    // with NovelFreeBean entries through equals.
                                                    if (!list.contains(novelListBean)) { //limit_list 中不包含当前元素
                                                        novelListBean.setIs_limit_free("0");
                                                    } else {
                                                        // The matching free bean decides the flag: "1" only
                                                        // when isNowLimitedFree() is true, otherwise "0".
                                                        // Novels missing from the free list also get "0".
                                                        NovelFreeBean freeBean = list.get(list.indexOf(novelListBean));
                                                        if (freeBean.isNowLimitedFree()) {
                                                            novelListBean.setIs_limit_free("1");
                                                        } else {
                                                            novelListBean.setIs_limit_free("0");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        return result;
                                    }
                                });
                    }
                })
                // 标记阅读进度
                .concatMap(new Func1<NovelSearchResult, Observable<NovelSearchResult>>() {
                    @Override
                    public Observable<NovelSearchResult> call(final NovelSearchResult result) {

                        List<NovelRecordBean> recordBeans;
                        // With no login token the other set of recent records is read; with a
                        // token, the regular recent records are read.
                        if (StringUtils.isEmpty(UserManager.token)) {
                            recordBeans = ReadRecordManager.getInstance().getRecentRecordsOther();
                        } else {
                            recordBeans = ReadRecordManager.getInstance().getRecentRecords();
                        }

                        List<NovelSearchBean> searchList = result.getList();
                        if (ListUtils.isNotEmpty(recordBeans)) {
                            for (NovelRecordBean bean : recordBeans) {
                                // Every record is compared with every item. If a novel matches
                                // several records, it ends up with the values of the last one.
                                for (NovelSearchBean entity : searchList) {
                                    // Records with a null object id are skipped.
                                    if (bean.getObject_id() != null && bean.getObject_id().equals(entity.getStory_id())) {
                                        entity.setChapter_num(bean.getChapter_id());
                                        entity.setPageId(String.valueOf(bean.getPage_id()));
                                    }
                                }
                            }
                        }

                        // Re-wrapped so concatMap can continue; the IO and main-thread schedulers
                        // below apply to the whole chain.
                        return Observable.just(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * When the base class reports a failure on page 1, a record is uploaded with a fresh id, an
     * empty id list, an empty comic id and type "2".
     */
    @Override
    protected void handleLoadError(Throwable error, boolean requestMore, boolean firstTime) {
        super.handleLoadError(error, requestMore, firstTime);
        // record
        if (page == 1) {
            recordId = UUID.randomUUID().toString();
            RecordRepository.getInstance(getContext()).uploadKeywordTxt(keyword,
                    recordId, "", "", "2");
        }
    }

    /**
     * Runs after the base class has applied the page. Footer state 1 means more pages can load, 2
     * means a non-empty list is complete, and 4 means nothing was loaded. The footer is added only
     * while the count is zero, so it is never attached twice.
     */
    @Override
    protected void applyPageData(NovelSearchResult result, boolean requestMore) {
        super.applyPageData(result, requestMore);
        if (canLoadMore()) {
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
            setFooterState(1);
        } else {
            if (ListUtils.isNotEmpty(dataList)) {
                if (getListView().getFooterViewsCount() == 0) {
                    getListView().addFooterView(footerView);
                }
                setFooterState(2);
            } else {
                setFooterState(4);
            }
        }

        // The header is removed first so that adding it again never stacks a second copy. On later
        // pages, or without recommendations, it is only removed.
        if (page == 1 && !ListUtils.isEmpty(result.getRecommendList())) {
            refreshListView.getRefreshableView().removeHeaderView(headerView);
            refreshListView.getRefreshableView().addHeaderView(headerView);
        } else {
            refreshListView.getRefreshableView().removeHeaderView(headerView);
        }

        if (!TextUtils.isEmpty(keyword)) {

            onKeywordUpdated(keyword, ListUtils.isEmpty(result.getRecommendList()));

            // A record is uploaded for page 1, and for page 2 only while more pages remain; page 3
            // or later never uploads.
            if (page == 1 || (page == 2 && canLoadMore())) {
                recordId = UUID.randomUUID().toString();
                saveSearchRecord(keyword, "2", "");
            }
        }
    }

    /**
     * Joins every adapter story id into a comma list and uploads it with the keyword, the current
     * recordId, the comic id and the type. For example, ids 5 and 9 give "5,9".
     */
    private void saveSearchRecord(String keyword, String type, String comicId) {
        StringBuilder sb = new StringBuilder();
        if (getAdapter() != null && ListUtils.isNotEmpty(getAdapter().getData())) {
            for (NovelSearchBean data : getAdapter().getData()) {
                sb.append(data.getStory_id());
                sb.append(",");
            }
            // Drops the trailing comma left by the loop. This is reached only when at least one id
            // was appended.
            sb = sb.deleteCharAt(sb.lastIndexOf(","));
        }

        RecordRepository.getInstance(getContext())
                .uploadKeywordTxt(keyword, recordId, sb.toString(), comicId, type);
    }

    /**
     * On page 1, a non-empty recommend list ends paging, so the fallback recommendations show as a
     * single page.
     */
    @Override
    protected boolean isLastPage(int page, List<NovelSearchBean> dataList, NovelSearchResult result) {
        if (this.page == 1 && !ListUtils.isEmpty(result.getRecommendList())) {
            return true;
        }
        return super.isLastPage(page, dataList, result);
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        NovelSearchBean dataBean = getAdapter().getItem(position);
        String story_id = dataBean.getStory_id();
        // The click is recorded with type "3" and the clicked story id before navigating, even
        // when the id is empty.
        saveSearchRecord(keyword, "3", story_id);
        if (!TextUtils.isEmpty(story_id)) {
            // Opens the detail route with the story id as the novelId query value. Empty ids skip
            // navigation.
            UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", story_id));
        }
    }

    @Override
    protected void onListScrollState(AbsListView view, int scrollState) {
        super.onListScrollState(view, scrollState);
        // Any state other than idle, such as touch scroll or fling, counts as scrolling.
        isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The base class handles its own scroll logic first. The keyboard is hidden only while the
        // user is actually scrolling, not on layout passes.
        if (isScrolling) {
            hideKeyboard();
        }
    }

    private void onKeywordUpdated(String keyword, boolean isRecommend) {
    }

    @Override
    protected int getPageSize() {
        // Fifteen items per page. requestPage passes its pageSize argument on to both the search
        // request and the popular request.
        return 15;
    }

    @Override
    protected NovelSearchResult parseResponse(NovelSearchResult result) {
        // The chain already yields a NovelSearchResult, so it is returned as is.
        return result;
    }
}
