/*
 * Adapter for RecomRecord rows; all binding comes from AccountRecordAdapter, and
 * VoucherRecordListFragment also uses it.
 */
package com.midafen.novel.ui.accout;

import android.content.Context;

import com.midafen.novel.bean.account.RecomRecord;

public class RecomRecordAdapter extends AccountRecordAdapter<RecomRecord> {

    public RecomRecordAdapter(Context context) {
        super(context);
    }
}
