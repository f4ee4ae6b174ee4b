/*
 * Shows one rank tab's ranked novels for one gender in a swipe-paged RecyclerView, 12 per page,
 * with pull-to-refresh disabled and a footer view. onCreate reads the gender (default 1) and the
 * tab bean. onCreateView builds the base view, runs setupRecycler and registers for EventBus
 * events; onDestroyView unregisters. createRequest picks a gender-specific ranking call from the
 * tab's rank type. onDataReceived clears the adapter on refresh and then appends the results.
 * Event codes 33, 34 and 36 call resetToTop, which empties the adapter while page is 1.
 */
package com.midafen.novel.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankBean;
import com.midafen.novel.bean.NovelRankBeanNoCountResult;
import rx.Observable;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelRankAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.NovelRankTabBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelRankTabFragment extends BaseSwipePageFragment<NovelRankBeanNoCountResult> {


    /**
     * Argument key for the NovelRankTabBean. setupRecycler and createRequest both call
     * getRankType() on the bean, so it must be supplied.
     */
    public static String TAB_KEY = "rank_tab";

    /**
     * Argument key for the gender passed to every ranking request.
     */
    public static String GENDER_KEY = "rank_gender";
    private RecyclerView recyclerView;
    private NovelRankAdapter adapter;
    private NovelRankTabBean tabBean;

    /**
     * Stays 1 when there are no arguments or GENDER_KEY is missing.
     */
    private int gender = 1;

    @Override
    protected int getItemLayoutId() {
        // Layout the base fragment inflates; it contains recycler_view.
        return R.layout.mkz_fragment_recycerview;
    }


    @Override
    protected void resetToTop() {
        // Clears the adapter only when page is 1, then lets the base class carry out the reset.
        if (1 == page && adapter != null) {
            adapter.clear();
        }
        super.resetToTop();
    }

    /**
     * The gender is always stored. TAB_KEY is written only for a non-null tab.
     */
    public static NovelRankTabFragment newInstance(NovelRankTabBean tab, int gender) {
        NovelRankTabFragment fragment = new NovelRankTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GENDER_KEY, gender);
        if (tab != null)
            bundle.putSerializable(TAB_KEY, tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void setupRecycler(View rootView) {
        // Runs the base initView first, because refreshLayout is used on the next line.
        super.initView();
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        minFullPageSize = 1;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        // Starts from an empty list; onDataReceived adds rows as pages arrive.
        adapter = new NovelRankAdapter(new ArrayList<>(), getActivity(), tabBean.getRankType());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelRankBean>() {
                      @Override
                      public void onItemClick(NovelRankBean nLabel, int position) {

                          // Each tap opens the detail screen for the tapped novel's story id.
                          UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", nLabel.getStory_id()));


                      }
                  }

        );

        HeaderAdapterWrapper headerAdapterWrapper = new HeaderAdapterWrapper(adapter);
        // The footer view is created by the base class for this RecyclerView and added after the
        // list rows.
        headerAdapterWrapper.addFooterView(createFooterView(recyclerView));
        recyclerView.setAdapter(headerAdapterWrapper);
        // Sets 12 rows per request; createRequest passes pageSize with the current page.
        pageSize = 12;
    }

    @Override
    protected Observable<NovelRankBeanNoCountResult> createRequest(boolean loadMore) {
        Observable<NovelRankBeanNoCountResult> observable = null;
        // Rank types 1 to 4 map to the popular, collection, recommend-ticket and complete
        // rankings. Each call sends the gender, the constant 3, page and pageSize.
        switch (tabBean.getRankType()) {
            case 1:
                observable = NovelApiClient.getInstance().getGenderPopularRankList(gender, 3, page, pageSize);
                break;
            case 2:
                observable = NovelApiClient.getInstance().getGenderCollectionRankList(gender, 3, page, pageSize);
                break;
            case 3:
                observable = NovelApiClient.getInstance().getGenderRecomTicketRankList(gender, 3, page, pageSize);
                break;
            case 4:
                observable = NovelApiClient.getInstance().getGenderCompleteRankList(gender, 3, page, pageSize);
                break;
        }

        // The request is bound to the lifecycle and runs on io, and results are delivered on the
        // main thread for the adapter.
        return observable.compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected View createProgressView(ViewGroup container) {

        // Enlarges the loading image to 45dp square with a 30dp top margin and swaps in the
        // refresh drawable.
        View view = inflater.inflate(R.layout.mkz_layout_list_progress_default, container, false);
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) view.findViewById(com.solmetec.library.R.id.loading_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingLayout.getImageView().getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(45f);
        layoutParams.height = DisplayUtils.dp2px(45f);
        layoutParams.topMargin = DisplayUtils.dp2px(30f);
        loadingLayout.setLoadDrawable(com.solmetec.library.R.drawable.xsh_ic_refresh_load);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            gender = getArguments().getInt(GENDER_KEY, 1);
            // The tab bean is read here, before onCreateView calls setupRecycler, which uses it.
            tabBean = (NovelRankTabBean) getArguments().getSerializable(TAB_KEY);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Called after super.onCreateView so that recycler_view and the base refreshLayout already
        // exist.
        setupRecycler(rootView);
        // Registered with each new view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration done in
        // onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean event) {
        // Only codes 33, 34 and 36 reset the list; all other codes and null events are ignored.
        if (event != null) {
            if (event.getCode() == 33 ||
                    event.getCode() == 34 ||
                    event.getCode() == 36 ||
                    event.getCode() == 36) {
                resetToTop();
            }
        }
    }

    @Override
    protected void onLoadFailed(Throwable e) {
        // A failure on the first page switches to state 4. Failures on later pages leave the
        // loaded rows untouched.
        if (1 == page) {
            setState(4);
        }

    }

    @Override
    protected void onDataReceived(NovelRankBeanNoCountResult data, boolean isRefresh, boolean pageEnd) {
        // A null result or empty list changes nothing. A refresh replaces the rows, while a later
        // page appends to them.
        if (data != null && ListUtils.isNotEmpty(data.getDataList())) {
            if (isRefresh) {
                adapter.clear();
            }
            adapter.addAll(data.getDataList());

        }
    }
}
