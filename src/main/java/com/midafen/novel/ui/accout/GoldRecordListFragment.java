/*
 * Lists the user's gold records as the first tab of the account-record pager, using the scroll and
 * padding behaviour of BaseRecordListFragment. Each page request returns a plain list, which is
 * wrapped into the PageDataList form the base class expects.
 */
package com.midafen.novel.ui.accout;

import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.R;
import com.midafen.novel.bean.PageDataList;
import com.midafen.novel.bean.account.GoldRecord;
import com.umeng.novel.pro.BaseListAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.functions.Func1;
import rx.Observable;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;

public class GoldRecordListFragment extends BaseRecordListFragment<GoldRecord> {

    /**
     * Carries the header spacing and the tab index through the shared argument bundle.
     */
    public static GoldRecordListFragment newInstance(int spaceScroll, int finalTabIndex) {
        GoldRecordListFragment recordListFragment = new GoldRecordListFragment();
        recordListFragment.setArguments(BaseRecordListFragment.createArguments(spaceScroll, finalTabIndex));
        return recordListFragment;
    }

    @Override
    protected BaseListAdapter<GoldRecord> createAdapter() {
        return new GoldRecordAdapter(getContext());
    }

    @Override
    protected Observable<PageDataList<GoldRecord>> requestPage(final boolean useCache, int page, int pageSize) {
        // The token, user id, page number, page size and cache-control value from the base class
        // go to the gold-record API.
        return NovelApiClient.getInstance().getGoldRecords(UserManager.getToken(), UserManager.getUserId(),page, pageSize, getCacheControl(useCache)).flatMap(new Func1<List<GoldRecord>, Observable<PageDataList<GoldRecord>>>() {
            @Override
            public Observable<PageDataList<GoldRecord>> call(List<GoldRecord> data) {
                PageDataList<GoldRecord> pageDataList = new PageDataList<>();
                pageDataList.setList(data);
                // The count is the size of this page only, not a total. For example, a page of 12
                // records gives count 12.
                pageDataList.setCount(data.size());
                return Observable.just(pageDataList);
            }
        });
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        // Replaces the spaceScroll padding set by the base class with the tab height plus 30 dp.
        emptyView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.mkz_account_tab_height) + DisplayUtils.dp2px(30.0F), 0, 0);
        return emptyView;
    }
}
