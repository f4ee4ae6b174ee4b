/*
 * Works like RecomRecordListFragment on BaseRecordListFragment, except that pages are fetched with
 * getVoucherRecords. Rows still render through RecomRecordAdapter. The fetched list is wrapped
 * with its size as the count, and the empty view is padded down past the tab height.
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

/**
 * <p>
 *      代金券记录列表
 * <p>
 *
 */
public class VoucherRecordListFragment extends BaseRecordListFragment<RecomRecord> {

    public static VoucherRecordListFragment newInstance(int tabType,
                                                        int recordType) {
        VoucherRecordListFragment fragment = new VoucherRecordListFragment();
        // Tab and record types go into the arguments so they survive the system re-creating the
        // fragment.
        fragment.setArguments(createArguments(tabType,recordType));
        return fragment;
    }

    @Override
    protected BaseListAdapter<RecomRecord> createAdapter() {
        return new RecomRecordAdapter(getContext());
    }

    @Override
    protected Observable<PageDataList<RecomRecord>> requestPage(boolean isRefresh, int page, int pageSize) {
        return NovelApiClient.getInstance()
                .getVoucherRecords(UserManager.getToken(), UserManager.getUserId(), page, pageSize, getCacheControl(isRefresh))
                .flatMap(new Func1<List<RecomRecord>, Observable<PageDataList<RecomRecord>>>() {
                    @Override
                    public Observable<PageDataList<RecomRecord>> call(List<RecomRecord> recomRecords) {
                        PageDataList<RecomRecord> accountRecord = new PageDataList<>();
                        accountRecord.setList(recomRecords);
                        // The count equals this page's size, for example 10 for a full page of 10,
                        // not a total across pages.
                        accountRecord.setCount(recomRecords.size());
                        return Observable.just(accountRecord);
                    }
                });
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View recordView = super.createEmptyView(parent);
        // Tab height dimension plus 30dp, so a 40px tab at 2x density gives 40 + 60 = 100px.
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.mkz_account_tab_height) +
                DisplayUtils.dp2px(30.0F);
        recordView.setPadding(0,topPadding,0,0);
        return recordView;
    }
}
