/*
 * Paged list of the user's recommendation-ticket records, built on BaseRecordListFragment.
 * newInstance stores the tab and record types as arguments. requestPage fetches one page and wraps
 * it with a count, and RecomRecordAdapter renders the rows. The empty view is pushed down with top
 * padding.
 */
package com.midafen.novel.ui.accout;

import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.R;
import com.midafen.novel.bean.PageDataList;
import com.midafen.novel.bean.account.RecomRecord;
import com.umeng.novel.pro.BaseListAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.functions.Func1;
import rx.Observable;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;

public class RecomRecordListFragment extends BaseRecordListFragment<RecomRecord> {

    public static RecomRecordListFragment newInstance(int tabType,
                                                      int recordType) {
        RecomRecordListFragment fragment = new RecomRecordListFragment();
        // Arguments are set before the fragment is attached, so they survive the system
        // re-creating it.
        fragment.setArguments(createArguments(tabType,recordType));
        return fragment;
    }

    @Override
    protected BaseListAdapter<RecomRecord> createAdapter() {
        return new RecomRecordAdapter(getContext());
    }

    @Override
    protected Observable<PageDataList<RecomRecord>> requestPage(boolean isRefresh, int page, int pageSize) {
        // getCacheControl(isRefresh) is sent along with page and pageSize on every request.
        return NovelApiClient.getInstance()
               .getRecomTicketRecords(UserManager.getToken(), UserManager.getUserId(), page, pageSize, getCacheControl(isRefresh))
               .flatMap(new Func1<List<RecomRecord>, Observable<PageDataList<RecomRecord>>>() {
                   @Override
                   public Observable<PageDataList<RecomRecord>> call(List<RecomRecord> recomRecords) {
                       PageDataList<RecomRecord> accountRecord = new PageDataList<>();
                       accountRecord.setList(recomRecords);
                       // The count is this page's size, not a server total: a page of 7 records
                       // gives 7, and an empty page gives 0.
                       accountRecord.setCount(recomRecords.size());
                       // Emitting a single value through just makes this flatMap act like a plain
                       // map.
                       return Observable.just(accountRecord);
                   }
               });
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View recordView = super.createEmptyView(parent);
        // Padding is the tab height dimension plus 30dp; with a 48px tab at 3x density that is 48
        // + 90 = 138px.
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.mkz_account_tab_height) +
                         DisplayUtils.dp2px(30.0F);
        recordView.setPadding(0,topPadding,0,0);
        return recordView;
    }
}
