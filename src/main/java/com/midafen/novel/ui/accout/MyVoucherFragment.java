/*
 * Paged list of the current user's vouchers, styled like MyRecomVotesFragment but bound through
 * VoucherTicketAdapter and given its own empty tip. It overrides the BasePageListFragment hooks: a
 * page is fetched by offset and limit from the same getRecomTickets call, wrapped as a
 * PageDataList, and returned unchanged by parseResponse.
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

public class MyVoucherFragment extends BasePageListFragment<RecomTicketBean, PageDataList<RecomTicketBean>, PageDataList<RecomTicketBean>>  {
    @Override
    protected BaseListAdapter<RecomTicketBean> createAdapter() {
        return new VoucherTicketAdapter(getActivity());
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Same empty layout as MyRecomVotesFragment; its text is changed in onViewCreated.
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
        // 10dp between cards, converted to pixels for the device density.
        listView.setDividerHeight(DisplayUtils.dp2px(getContext(), 10.0F));
        // A transparent selector, so tapping a voucher does not highlight it.
        listView.setSelector(new ColorDrawable(0));
        TextView textView = (TextView) view.findViewById(R.id.no_data_tip);
        // The empty tip uses R.string.mkz_master_no_read_tip here rather than the account-record
        // string.
        textView.setText(getString(R.string.mkz_master_no_read_tip));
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
        // Offset and limit are passed through unchanged; the list is wrapped without a count, so
        // nothing here reports a total.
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
        // Ten vouchers per request.
        return 10;
    }

    @Override
    protected PageDataList<RecomTicketBean> parseResponse(PageDataList<RecomTicketBean> pageDataList) {
        // Identity, because requestPage already produces the PageDataList returned here.
        return pageDataList;
    }
}
