/*
 * Paged list of ranked novels, 15 per page, with pull-to-refresh turned off. The rank_type
 * argument chooses which ranking API call requestPage makes. onCreateView reads rankType before
 * delegating to super, and both createAdapter and requestPage read it. Each request is bound to
 * the fragment's lifecycle, runs on the io scheduler and delivers on the main thread.
 * parseResponse returns the result unchanged. Tapping a row with a story id opens that novel's
 * detail screen through UrlRouter.
 */
package com.midafen.novel.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankBean;
import com.midafen.novel.bean.NovelRankBeanNoCountResult;
import rx.Observable;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelRankListAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseListAdapter;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

public class NovelRankFragment extends BasePageListFragment<NovelRankBean, NovelRankBeanNoCountResult, NovelRankBeanNoCountResult> {

    /**
     * Argument key for the int rank type read in onCreateView.
     */
    public static  String RANK_TYPE_KEY = "rank_type";

    /**
     * Stays 0 without arguments, which makes requestPage take its default branch.
     */
    private int rankType;

    @Override
    protected BaseListAdapter<NovelRankBean> createAdapter() {
        NovelRankListAdapter adapter = new NovelRankListAdapter(getContext());
        // The adapter is given the same rank type that selects the request.
        adapter.setRankType(rankType);
        return adapter;
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        // Reuses the base empty view but swaps in a novel-specific image, hides the action text
        // and sets the empty message.
        View view = super.createEmptyView(container);

        ((ImageView)view.findViewById(com.solmetec.library.R.id.empty_img)).setImageResource(R.drawable.mkz_novel_pic_category_null);

        TextView emptyView = (TextView) view.findViewById(com.solmetec.library.R.id.empty_text);

        TextView actionEmptyView = (TextView) view.findViewById(com.solmetec.library.R.id.empty_action_text);
        actionEmptyView.setVisibility(View.GONE);
        emptyView.setText(getString(R.string.mkz_load_novel_data_empty));
        return view;
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        View view = super.createErrorView(container);
        return view;
    }

    @Override
    protected View createProgressView(ViewGroup container) {
        View view = super.createProgressView(container);
        return view;
    }

    @Override
    protected int getPageSize() {
        // This fragment uses a page size of 15.
        return 15;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView so rankType is already set when the base fragment builds
        // its views.
        if(getArguments() != null){
            rankType = getArguments().getInt(RANK_TYPE_KEY);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh is disabled, and the list gets no row dividers, no header dividers and a
        // transparent selector.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        refreshListView.getRefreshableView().setSelector(R.color.mkz_transparent);
    }

    @Override
    protected NovelRankBeanNoCountResult parseResponse(NovelRankBeanNoCountResult result) {
        return result;
    }

    @Override
    protected Observable<NovelRankBeanNoCountResult> requestPage(boolean loadMore, int page, int pageSize) {
        Observable<NovelRankBeanNoCountResult> observable ;
        // Type 1 calls the collection ranking with 1. Type 2 calls the ticket ranking with 2, and
        // type 4 calls the sale ranking with 2. Any other value, including 0 and 3, calls the
        // gratuity ranking with 2.
        switch (rankType){
            case 1:
                observable = NovelApiClient.getInstance().getCollectionRankList(1, page, pageSize);
                break;
            case 2:
                observable = NovelApiClient.getInstance().getTicketRankList(2, page, pageSize);
                break;
            case 4:
                observable = NovelApiClient.getInstance().getSaleRankList(2, page, pageSize);
                break;
            default:
                observable = NovelApiClient.getInstance().getGratuityRankList(2,page,pageSize);
                break;
        }
       // Binding to the lifecycle ties the request to the fragment's lifetime. Network work runs
       // on the io scheduler, and results arrive on the main thread for the list.
       return observable.compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void applyPageData(NovelRankBeanNoCountResult novelRankBeanNoCountResult, boolean loadMore) {
        super.applyPageData(novelRankBeanNoCountResult, loadMore);
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        if(getAdapter()!=null&&getAdapter().getItem(position)!=null&&!TextUtils.isEmpty(((NovelRankBean) getAdapter().getItem(position)).getStory_id())){
            UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s",((NovelRankBean) getAdapter().getItem(position)).getStory_id()));
        }
    }

}
