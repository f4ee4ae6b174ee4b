/*
 * Shows the signed-in user's collected novels in a three-column grid. loadData() requests the list
 * on the IO scheduler, then on the main thread sets the base fragment's content, empty or error
 * view through setState(). The adapter reports selection changes back here, and those are passed
 * on to an optional CollectListener. Deleting runs confirmDelete(), then deleteSelected(), then
 * deleteNovels(): the server call comes first, then the selected items are removed locally.
 * initViews() creates refreshView and the adapter, so methods that use them without a null check
 * need the view to exist first.
 */
package com.solmetec.novel.bookshelf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.bean.NovelCollectBean;
import com.midafen.novel.ui.read.ReadRecordManager;
import rx.functions.Action1;
import com.umeng.novel.pro.Refreshable;
import rx.Observable;
import com.umeng.novel.pro.NovelCollectAdapter;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelService2;
import rx.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.PullToRefreshRecyclerView;
import com.solmetec.library.views.rvheadview.HeaderAdapterWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of the user's collected novels with a select mode for deleting. Refresh events only set
 * needsRefresh, and the reload is deferred until refresh() is called.
 */
public class NovelCollectListFragment extends BaseDetailFragment implements NovelCollectAdapter.Listener, Refreshable {
    /**
     * Optional. Every notification checks it for null, so leaving it unset only silences
     * callbacks.
     */
    private CollectListener listener;
    private PullToRefreshRecyclerView refreshView;
    private NovelCollectAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Used for both the grid columns and calcGridItemSize, so cell sizes match the column count.
     */
    private int spanCount = 3;
    /**
     * Set by onMainEvent and consumed by refresh(), so many events between refreshes cause one
     * reload.
     */
    private boolean needsRefresh;
    /**
     * Recomputed from real counts in onSelectionChanged. toggleSelectAll reads it to choose
     * between select and clear.
     */
    private boolean allSelected;
    /**
     * Kept so the load callbacks can restore the pull mode after each request ends.
     */
    private boolean pullEnabled = true; // 允许下拉刷新

    public interface CollectListener {

        void onSelectionChanged(boolean selectAll, int count); // 选择状态改变

        void onEditModeChanged(boolean isEdit); // 编辑模式状态改变

        void onSelectionCleared(); // 清除选择状态
    }

    /**
     * Always attaches a Bundle, empty for now, so getArguments() returns a non-null value.
     */
    public static NovelCollectListFragment newInstance() {
        NovelCollectListFragment fragment = new NovelCollectListFragment();
        Bundle bundle = new Bundle();
        //如果有参数放到bundle中传递
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void reload() {
        reloadCollect();
    }

    /**
     * The positive button calls deleteSelected(), which reads the selection again at click time. A
     * change made while the dialog is open is therefore honored. The negative button has no
     * action.
     */
    protected void confirmDelete() {

        final FragmentActivity activity = getActivity();
        final Set<String> novelIds = adapter.getSelectedIds();
        if (novelIds.isEmpty()) {

            DialogToastUtils.showToast(activity, R.string.novelbookshelf_novel_collect_select_none, false);
        } else {

            DialogToastUtils.showConfirmDialog(getActivity(),
                    getString(R.string.novelbookshelf_novel_collect_delete_title),
                    getString(R.string.novelbookshelf_novel_collect_delete_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            deleteSelected();
                        }
                    }, null);
        }
    }

    private void deleteSelected() {

        final FragmentActivity activity = getActivity();
        final Set<String> novelIds = adapter.getSelectedIds();
        if (novelIds.isEmpty()) {

            DialogToastUtils.showToast(activity, R.string.novelbookshelf_novel_collect_select_none, false);
        } else {

            // Joins the ids with commas, for example {"12","7"} gives "12,7," and the trimmed
            // string "12,7". The empty check above keeps length() - 1 from going negative. Order
            // follows the set's iteration order.
            StringBuilder builder = new StringBuilder();
            for (String id : novelIds) {
                builder.append(id).append(',');
            }
            builder.deleteCharAt(builder.length() - 1);
            deleteNovels(novelIds, builder.toString());
        }
    }

    protected void enableSelectMode() {

        if (adapter != null) {
            adapter.setSelectMode(true);
        }
    }

    /**
     * Counts the inner adapter's items, so header views added by HeaderAdapterWrapper are not
     * included.
     */
    protected int getCollectCount() {

        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * Clearing first keeps stale items off screen while the new request runs.
     */
    protected void reloadCollect() {

        adapter.clear();
        loadData();
    }

    public void toggleSelectAll() {

        if (adapter == null) return;

        if (allSelected) {
            adapter.clearSelection();
        } else {
            adapter.selectAll();
        }
        // The flag is flipped here, but onSelectionChanged() then recomputes it from the real counts and may
        // overwrite it.
        allSelected = !allSelected;

        onSelectionChanged();
    }

    @Override
    public void onSelectionCleared() {

        if (listener != null) listener.onSelectionCleared();
    }

    @Override
    public void onSelectionChanged() {

        int count = adapter.getSelectedIds().size();
        // "All selected" means the selected count equals adapter.getItemCount(), so zero selected out of zero
        // items also reports true.
        allSelected = count == adapter.getItemCount();
        if (listener != null) listener.onSelectionChanged(allSelected, count);
    }

    /**
     * The flag is cleared even when the adapter is still null, so in that case the pending reload
     * is not kept.
     */
    @Override
    public void refresh() {
        if (needsRefresh) {
            needsRefresh = false;
            if (adapter != null) {
                reloadCollect();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Registered before super.onCreate and kept until onDestroy. Events can arrive before the view
     * exists, which is why the handler checks the adapter for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the adapter and views can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        // Code 57 clears the list and shows state 3 at once. Codes 55, 9 and 10 only mark a later
        // reload. Code 69 needs a String payload, a login token and a non-null adapter.findNovel(msg)
        // before it marks one.
        if (bean != null && bean.getCode() == 57) {
            if (adapter != null) {
                adapter.clear();
            }
            setState(3);
        } else if (bean != null && (bean.getCode() == 55 ||
                bean.getCode() == 9 ||
                bean.getCode() == 10)) {
            needsRefresh = true;
        } else if (bean != null && bean.getMsgBean() instanceof String&&bean.getCode()== 69) {
            String  msgEventBus= (String) bean.getMsgBean();
            if(UserManager.hasToken()){
                if (adapter!=null&&adapter.findNovel(msgEventBus) != null) {
                    needsRefresh = true;
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void setListener(CollectListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the adapter and the listener. The pull mode is updated later, by setPullEnabled
     * or the next load callback.
     */
    protected void setEditMode(boolean isEditMode) {

        if (adapter != null) {
            adapter.setSelectMode(isEditMode);
        }

        if (listener != null) listener.onEditModeChanged(isEditMode);
    }

    /** 设置是否允许下拉刷新 */
    public void setPullEnabled(boolean enabled) {

        // Returns before storing the flag, so a call made before onViewCreated is not remembered.
        if (this.refreshView == null) return;

        this.pullEnabled = enabled;
        // Pull is disabled when it is turned off, when there is no adapter, or when adapter.isSelectMode() is
        // true.
        this.refreshView.setMode(!enabled || this.adapter == null || this.adapter.isSelectMode() ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected View createContentView(ViewGroup parent) {

        return LayoutInflater.from(getContext()).inflate(
                R.layout.novelbookshelf_fragment_novel_collect, parent, false);
    }

    /**
     * The loading image is resized to a 45dp square with a 30dp top margin before the view is
     * returned.
     */
    @Override
    protected View createProgressView(ViewGroup parent) {

        View layout = inflater.inflate(R.layout.novelbookshelf_layout_novel_loading, parent, false);
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) layout.findViewById(R.id.mkz_list_loading_layout);
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) loadingLayout.getImageView().getLayoutParams();
        mlp.width = DisplayUtils.dp2px(45);
        mlp.height = DisplayUtils.dp2px(45);
        mlp.topMargin = DisplayUtils.dp2px(30);
        loadingLayout.setLoadDrawable(R.drawable.novelbookshelf_icon_default_pop_load);
        return layout;
    }

    /**
     * Without a token it returns with no dialog or toast. The ids are copied so the loop below
     * does not iterate the adapter's own set.
     */
    private void deleteNovels(final Set<String> novelIds, String globalNovelIds) {
        if (!UserManager.hasToken())
            return;

        // 1. prepare
        final Dialog progressDialog = DialogToastUtils.createLoadingDialog(getActivity(),
                getString(R.string.novelbookshelf_delete), true, null);

        // 2. delete
        final Set<String> ids = new HashSet<>(novelIds);
        // bindUntilEvent(DESTROY) drops both callbacks once the fragment is destroyed, so they
        // don't run against a dead view.
        NovelApiClient.getInstance().cancelCollection(globalNovelIds, UserManager.getToken(), UserManager.getUserId()).
                compose(bindUntilEvent(FragmentEvent.DESTROY)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult t) {

                        // The loop drains the copy. Its inner block runs once, when the last id is
                        // removed: it drops the selected items, shows the empty view if none
                        // remain, and leaves edit mode.
                        Iterator<String> iterator = ids.iterator();
                        while (iterator.hasNext()) {
                            iterator.next();
                            iterator.remove();
                            if (ids.isEmpty()) {
                                adapter.removeSelected();
                                if (adapter.getItemCount() == 0) {
                                    setState(3);
                                }

                                setEditMode(false);
                            }
                        }

                        DialogToastUtils.dismissDialog(progressDialog);
                        DialogToastUtils.showCustomToast(
                                getActivity(),
                                getString(R.string.novelbookshelf_delete_success), false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Selection and edit mode are left as they were, so the same items can be
                        // deleted again.
                        LogUtils.error("novelbookshelf", "novelbookshelf delete novel throwable: " + t.getMessage());

                        DialogToastUtils.dismissDialog(progressDialog);
                        DialogToastUtils.showCustomToast(
                                getActivity(),
                                getString(R.string.novelbookshelf_delete_failed), false);
                    }
                });
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {

        View layout = inflater.inflate(R.layout.novelbookshelf_layout_novel_empty, parent, false);
        ImageView imgView = (ImageView) layout.findViewById(R.id.empty_imgview);
        TextView typeTextView = (TextView) layout.findViewById(R.id.empty_textview_one);
        typeTextView.setText(R.string.novelbookshelf_data_null_and_login);

        TextView tipsTextView = (TextView) layout.findViewById(R.id.empty_text_textview);
        tipsTextView.setText(R.string.novelbookshelf_data_null_tips);
        return layout;
    }

    // state: 1 content, 2 progress, 3 empty, 4 error
    @Override
    protected void setState(int state) {

        // Stops any fling and scrolls to the top before the progress view replaces the list.
        if (state == 2 && recyclerView != null) {
            recyclerView.fling(0, 0);
            recyclerView.scrollTo(0, 0);
        }

        // If any of the four state views has not been built yet, the call changes nothing.
        if (contentView != null && progressView != null && emptyView != null && errorView != null) {
            switch (state) {
                case 1:
                    contentView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 2:
                    contentView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                // State 3 shows the empty view. It empties the adapter's list and sets its select
                // mode again, which drops the selection, before redrawing.
                case 3:
                    contentView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.clear();
                        adapter.setSelectMode(adapter.isSelectMode());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    contentView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    protected void initViews(View view) {

        List<NovelCollectBean> collectBeenList = new ArrayList<>();
        refreshView = view.findViewById(R.id.pull_load_recyclerview);
        // Pull stays disabled until the first load callback sets the real mode.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnScrollRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                loadData();
            }
        });

        recyclerView = refreshView.refreshableView;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(manager);
        recyclerView.setVerticalScrollBarEnabled(false);
        int padding = DisplayUtils.dp2px(getActivity(),5);
        recyclerView.setPadding(padding,0,padding,0);
        // The first two values of the computed array are passed to the adapter constructor.
        int[] gridItemSize = DisplayUtils.calcGridItemSize(getActivity(), 15, 20, spanCount, 102, 136);
        adapter = new NovelCollectAdapter(new ArrayList<>(), getActivity(), gridItemSize[0], gridItemSize[1]);
        adapter.setListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelCollectBean>() {

            @Override
            public void onItemClick(NovelCollectBean novelCollectBean, int position) {
                // Opens the detail route with the tapped item's story id substituted for %s.
                UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novelCollectBean.getStory_id()));
            }
        });
        // The wrapper is what the RecyclerView sees. The fragment keeps the inner adapter for all
        // data and selection calls.
        HeaderAdapterWrapper headerAdapterWrapper = new HeaderAdapterWrapper(adapter);
        recyclerView.setAdapter(headerAdapterWrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        // Loads once as soon as the views are ready.
        loadData();
    }

    private void loadData() {
        // Without a token no request is made. Any pull animation is ended and the empty view is
        // shown.
        if (!UserManager.hasToken()) {
            refreshView.onRefreshComplete();
            setState(3);
            return;
        }
        NovelService2 chapterBuyApi = NovelApiClient.getInstance();
        chapterBuyApi.getUserCollections(UserManager.getToken(),UserManager.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<NovelCollectBean>>() {
                    @Override
                    public void onNext(List<NovelCollectBean> novelCollectBeans) {
                        refreshView.onRefreshComplete();
                        // Pull is enabled only while allowed and not selecting, as in setPullEnabled.
                        refreshView.setMode((pullEnabled && !adapter.isSelectMode()) ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
                        // A null or empty list goes to state 3, which also clears the adapter. A
                        // non-empty list replaces the old items.
                        if (ListUtils.isNotEmpty(novelCollectBeans)) {
                            adapter.clear();
                            adapter.addAll(novelCollectBeans);
                            setState(1);
                        } else {
                            setState(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshView.onRefreshComplete();
                        refreshView.setMode((pullEnabled && !adapter.isSelectMode()) ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
                        // The adapter's data is kept. The error view only hides it.
                        setState(4);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void onContinueRead(final NovelCollectBean novelCollectBean) {
        // Returns without showing a dialog when there is no story id to look up.
        if (novelCollectBean == null||TextUtils.isEmpty(novelCollectBean.getStory_id())) {
            return;
        }
        final Dialog dialog = DialogToastUtils.createLoadingDialog(getActivity(), "", false, null);
        Observable.fromCallable(new Callable<NovelRecordBean>() {
            @Override
            public NovelRecordBean call() throws Exception {
                // Runs on the IO scheduler. The loop keeps the last matching record, in the order
                // getRecordsOrderedByChapter returns them.
                List<NovelRecordBean> recordBeanList = ReadRecordManager.getInstance().getRecordsOrderedByChapter();
                NovelRecordBean bean = null;
                if (ListUtils.isNotEmpty(recordBeanList)) {
                    for (int i = 0; i < recordBeanList.size(); i++) {
                        if (TextUtils.equals(novelCollectBean.getStory_id(), recordBeanList.get(i).getObject_id())) {
                            bean = recordBeanList.get(i);
                        }
                    }
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NovelRecordBean>() {
            @Override
            public void onNext(NovelRecordBean novelRecordBean) {
                DialogToastUtils.dismissDialog(dialog);
                // Without a matching record, the read route is opened with an empty chapterId.
                if (novelRecordBean != null) {
                    UrlRouter.openUrl(String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", novelRecordBean.getObject_id(), novelRecordBean.getChapter_id()));
                } else {
                    UrlRouter.openUrl(String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", novelCollectBean.getStory_id(), ""));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup only closes the dialog, with no navigation.
                DialogToastUtils.dismissDialog(dialog);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

}
