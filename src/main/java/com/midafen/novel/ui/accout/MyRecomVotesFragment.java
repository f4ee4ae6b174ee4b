/*
 * Paged list of the current user's recommendation tickets. It overrides the BasePageListFragment
 * hooks: createAdapter supplies a RecomTicketAdapter, requestPage fetches one page by offset and
 * limit and wraps it as a PageDataList, and parseResponse returns that wrapper as is.
 * onViewCreated restyles the list and the empty-state tip.
 */
package com.midafen.novel.ui.accout;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.PageDataList;
import com.midafen.novel.bean.RecomTicketBean;
import com.umeng.novel.pro.BaseListAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.functions.Func1;
import rx.Observable;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;

public class MyRecomVotesFragment extends BasePageListFragment<RecomTicketBean, PageDataList<RecomTicketBean>, PageDataList<RecomTicketBean>> {
    @Override
    protected BaseListAdapter<RecomTicketBean> createAdapter() {
        return new RecomTicketAdapter(getActivity());
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Inflated without attaching to the parent; its tip text is replaced in onViewCreated.
        return inflater.inflate(R.layout.mkz_layout_tip_no_discount, parent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = refreshListView.getRefreshableView();
        // Gap between ticket cards is 10dp converted to pixels, for example 30px on a 3x-density
        // screen.
        listView.setDividerHeight(DisplayUtils.dp2px(getContext(), 10.0F));
        // Color 0 is fully transparent, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        // Looks up the tip inside this fragment's view and gives it the empty-account-record
        // string.
        TextView textView = (TextView) view.findViewById(R.id.no_data_tip);
        textView.setText(getString(R.string.mkz_empty_account_record));
        // Background colour for the whole refreshable list, behind the card gaps.
        refreshListView.setBackgroundColor(getResources().getColor(R.color.mkz_color_f8f8f9));
    }

    @Override
    protected UmengLookBean getUmengLookBean() {
        return super.getUmengLookBean();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected Observable<PageDataList<RecomTicketBean>> requestPage(boolean isRefresh, int offset, int limit) {
        // Token and user id identify the caller; offset and limit pass straight through, and the
        // returned list is wrapped without setting a count.
        return NovelApiClient.getInstance()
                .getRecomTickets(UserManager.getToken(), UserManager.getUserId(), offset, limit)
                .map(new Func1<List<RecomTicketBean>, PageDataList<RecomTicketBean>>() {

                    @Override
                    public PageDataList<RecomTicketBean> call(List<RecomTicketBean> list) {
                        PageDataList<RecomTicketBean> recomTicketBeanPageDataList = new PageDataList<>();
                        recomTicketBeanPageDataList.setList(list);
                        return recomTicketBeanPageDataList;
                    }
                });
    }

    @Override
    protected int getPageSize() {
        // Ten tickets per request.
        return 10;
    }

    @Override
    protected PageDataList<RecomTicketBean> parseResponse(PageDataList<RecomTicketBean> pageDataList) {
        // No conversion is needed, because requestPage already emits the PageDataList type.
        return pageDataList;
    }
}
