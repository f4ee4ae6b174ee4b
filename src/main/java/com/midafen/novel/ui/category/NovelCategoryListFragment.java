/*
 * Shows a paged list of novels that match a gender, theme, finish state, price and order filter.
 * Filters come from the arguments in onCreate or from updateFilter. createRequest turns them into
 * integer query parameters and zips the page request with the limited-free list, so every returned
 * novel gets its free flag set before onDataReceived adds it to the adapter. updateFilter clears
 * the list and restarts from page 1 only after onActivityCreated has set viewCreated; before that
 * it only stores the filters for the next request. Entering state 2 scrolls to the top and
 * notifies the OnStateChangeListener. Tapping a row opens the novel detail route.
 */
package com.midafen.novel.ui.category;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelCategoryListBean;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.midafen.novel.bean.NovelListBean;
import com.umeng.novel.pro.NovelCategoryAdapter;
import rx.Observable;
import com.umeng.novel.pro.NetTags;
import rx.schedulers.Schedulers;
import rx.functions.Func2;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class NovelCategoryListFragment extends BaseSwipePageFragment<NovelCategoryListBean> {

    private RecyclerView recyclerView;
    private NovelCategoryAdapter listAdapter;

    private Set<String> positions = new LinkedHashSet<>();
    private NovelLabelBean.Label themeLabel;
    private NovelFliterBean.FliterDataBean finishBean;
    private NovelFliterBean.FliterDataBean orderBean;
    private NovelFliterBean.FliterDataBean priceBean;

    /**
     * 1 maps to audience 1; any other value, including the default 0 when no argument is given,
     * maps to audience 2.
     */
    private int gender;

    private OnStateChangeListener stateListener;
    /**
     * Set in onActivityCreated. It gates updateFilter so that reload never touches views that do
     * not exist yet.
     */
    private boolean viewCreated;


    /**
     * Resets paging to the first page, empties both the adapter and the base class's dataList,
     * drops currentData and returns the scroll position to the top. setState(2) also runs this
     * class's override, which notifies stateListener.
     */
    private void reload() {
        page = 1;
        currentData = null;
        if (1 == page && listAdapter != null) {
            listAdapter.clear();
        }
        if (dataList != null) {
            dataList.clear();
        }
        setState(2);
        setFooterState(4);
        scrollView.fling(0);//防止惯性滑动
        scrollView.scrollTo(0, 0);//滚到顶部
        showLoading(false);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    @Override
    protected void resetToTop() {
        // The visible rows are cleared only when on the first page, before the base class resets.
        if (1 == page && listAdapter != null) {
            listAdapter.clear();
        }
        super.resetToTop();
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = super.createEmptyView(parent);
        view.findViewById(R.id.root_empty_ll);
        ImageView emptyImg = (ImageView) view.findViewById(R.id.empty_img);
        TextView emptyTv = (TextView) view.findViewById(R.id.empty_text);
        emptyTv.setText(R.string.xsh_not_get_the_correct_novel);
        // Only the texts are replaced; the rest of the empty view comes from the base class.
        TextView emptyActionTv = (TextView) view.findViewById(R.id.empty_action_text);
        emptyActionTv.setText(R.string.xsh_change_another_theme);
        return view;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = super.createErrorView(parent);
        // Tapping the error view switches back to the loading state and requests the data again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                reloadData();
            }
        });
        return view;
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        // Uses a custom progress layout whose loading image is 45dp square with a 30dp top margin.
        View view = inflater.inflate(R.layout.mkz_layout_list_progress_default, parent, false);
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) view.findViewById(com.solmetec.library.R.id.loading_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingLayout.getImageView().getLayoutParams();
        params.width = DisplayUtils.dp2px(45.0F);
        params.height = DisplayUtils.dp2px(45.0F);
        params.topMargin = DisplayUtils.dp2px(30.0F);
        loadingLayout.setLoadDrawable(com.solmetec.library.R.drawable.xsh_ic_refresh_load);
        return view;
    }

    protected void initView(View view) {
        // Set before super.initView() runs.
        minFullPageSize = 1;
        super.initView();
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty; rows arrive only through onDataReceived.
        listAdapter = new NovelCategoryAdapter(new ArrayList<>(), getActivity());
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick(NovelListBean novelListBean, int i) {
                // The detail route takes the story id as its novelId query value.
                UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novelListBean.getStory_id()));
            }
        });
        // The RecyclerView gets the wrapper, not listAdapter, so the footer view is drawn after
        // the last row.
        HeaderAdapterWrapper headerAdapter = new HeaderAdapterWrapper(listAdapter);
        headerAdapter.addFooterView(this.createFooterView(recyclerView));
        recyclerView.setAdapter(headerAdapter);
        // Twelve items per page, sent with the page number in filterNovels.
        pageSize = 12;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key that was never written gives a null bean, which createRequest turns into a 0
        // parameter.
        if (getArguments() != null) {
            gender = getArguments().getInt(KEY_gender, 0);
            themeLabel = (NovelLabelBean.Label) getArguments().getSerializable(KEY_theme);
            finishBean = (NovelFliterBean.FliterDataBean) getArguments().getSerializable(KEY_finish);
            priceBean = (NovelFliterBean.FliterDataBean) getArguments().getSerializable(KEY_price);
            orderBean= (NovelFliterBean.FliterDataBean) getArguments().getSerializable(KEY_order);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView needs the view tree that super.onCreateView built.
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    private static final String KEY_gender = "args_gender";
    private static final String KEY_theme = "args_theme_bean";
    private static final String KEY_finish = "args_finish_bean";
    private static final String KEY_price = "args_price_bean";
    private static final String KEY_order= "args_order";


    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * Null beans are left out of the bundle. When theme is given, the finish key is written even
     * if finishBean is null, so reading it back in onCreate gives null in either case.
     */
    public static NovelCategoryListFragment newInstance(int gender, NovelFliterBean.FliterDataBean orderBean, NovelLabelBean.Label theme,
                                                        NovelFliterBean.FliterDataBean finishBean, NovelFliterBean.FliterDataBean priceBean) {
        NovelCategoryListFragment fragment = new NovelCategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_gender, gender);
        if (orderBean != null){
            bundle.putSerializable(KEY_order, orderBean);
        }
        if (theme != null) {
            bundle.putSerializable(KEY_theme, theme);
            bundle.putSerializable(KEY_finish, finishBean);
        }
        if (finishBean != null) {
            bundle.putSerializable(KEY_finish, finishBean);
        }
        if (priceBean != null) {
            bundle.putSerializable(KEY_price, priceBean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Observable<NovelCategoryListBean> createRequest(boolean needCache) {
        // Each filter is sent only when its value is positive and otherwise as 0. For example, a
        // priceBean value of 3 gives words_type 3, while null or -1 gives 0. charge_type is always
        // 0.
        Map<String, Integer> params = new HashMap<>();
        if (gender == 1) {
            params.put("audience", 1);
        } else {
            params.put("audience", 2);
        }
        params.put("charge_type", 0);
        if (themeLabel != null && themeLabel.getId() > 0) {
            params.put("theme_id", themeLabel.getId());
        } else {
            params.put("theme_id", 0);
        }
        if (finishBean != null && finishBean.getValue() > 0) {
            params.put("finish", finishBean.getValue());
        } else {
            params.put("finish", 0);
        }

        if (priceBean != null && priceBean.getValue() > 0) {
            params.put("words_type", priceBean.getValue());
        } else {
            params.put("words_type", 0);
        }

        if (orderBean != null && orderBean.getValue() > 0) {
            params.put("order_type", orderBean.getValue());
        } else {
            params.put("order_type", 0);
        }


        String cacheControl;
        if (NetworkUtils.isConnected(getActivity())) {
            cacheControl = NetTags.buildNetTag(0, 600);
        } else {
            cacheControl = NetTags.cacheControl;
        }
        Observable<NovelCategoryListBean> list = NovelApiClient.getInstance().filterNovels(this.page, this.pageSize, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Only this request is bound to the fragment lifecycle.
        Observable<List<NovelFreeBean>> reqFreeList = NovelApiClient.getInstance().getLimitFreeNovelsByApp("104")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // zip emits once, after both requests have produced a result, and fails if either one
        // fails.
        Observable<NovelCategoryListBean> observable = Observable.zip(reqFreeList, list, new Func2<List<NovelFreeBean>, NovelCategoryListBean, NovelCategoryListBean>() {
            @Override
            public NovelCategoryListBean call(List<NovelFreeBean> freeBeen, NovelCategoryListBean rankListBean) {
                return filterFreeLimit(freeBeen, rankListBean);
            }
        });
        return observable;
    }

    /**
     * Changes the page's novels in place and returns the same object. Each novel is checked
     * against the free list in order: the first entry with the same story id that is free now sets
     * "1" and ends the scan, and every other entry sets "0". For example, with free list [A free
     * now, B not free], novel B gets "0" and novel A gets "1". If the free list is empty, no flags
     * change.
     */
    private static NovelCategoryListBean filterFreeLimit(List<NovelFreeBean> freeBeen, NovelCategoryListBean list) {
        if (list == null || ListUtils.isEmpty(list.getList())) {
            return list;
        }
        if (ListUtils.isNotEmpty(freeBeen)) {
            for (NovelListBean listBean : list.getList()) {
                for (NovelFreeBean freeBean : freeBeen) {
                    if (TextUtils.equals(freeBean.getStory_id(), listBean.getStory_id()) && freeBean.isNowLimitedFree()) {//当前限免的作品
                        listBean.setIs_limit_free("1");
                        break;
                    } else {
                        listBean.setIs_limit_free("0");
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onDataReceived(NovelCategoryListBean data, boolean refresh, boolean fromCache) {
        // A null result is ignored. An empty page adds nothing and, even on refresh, keeps the
        // rows already shown.
        if (data == null) {
            return;
        } else {
            if (ListUtils.isNotEmpty(data.getList())) {
                if (refresh) {
                    listAdapter.clear();
                }
                listAdapter.addAll(data.getList());
            }
        }
    }

    public static interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    /**
     * Replaces all four filters at once; passing null resets that filter to 0 in the next request.
     */
    public void updateFilter(NovelFliterBean.FliterDataBean orderBean, NovelLabelBean.Label theme,
                 NovelFliterBean.FliterDataBean finishBean, NovelFliterBean.FliterDataBean priceBean) {
        this.orderBean = orderBean;
        this.themeLabel = theme;
        this.finishBean = finishBean;
        this.priceBean = priceBean;
        if(viewCreated) {
            reload();
        }
    }

    @Override
    protected void onLoadFailed(Throwable e) {
        // Only a failed first page shows the error state; a failure on a later page keeps the rows
        // already loaded.
        if (1 == page) {
            setState(4);
        }
    }

    @Override
    protected void setState(int state) {
        // When scrollView is still null, the footer reset, the scroll and the listener call are
        // all skipped, but the base state still changes.
        if (state == 2) {
            if (scrollView != null) {//切换的时候滚到顶部
                setFooterState(4);
                scrollView.fling(0);//防止惯性滑动
                scrollView.scrollTo(0, 0);//滚到顶部
                if (stateListener != null)
                    stateListener.onStateChanged(2);
            }
        }
        super.setState(state);
    }


    /**
     * Empty handler, so the fragment declares a subscriber method without reacting to any message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
    }

    /**
     * Always returns true.
     */
    public boolean isSwipeRefreshEnabled() {
        return true;
    }
}
