/*
 * Adapter for gold records; all row binding comes unchanged from AccountRecordAdapter.
 */
package com.midafen.novel.ui.accout;

import android.content.Context;

import com.midafen.novel.bean.account.GoldRecord;

public class GoldRecordAdapter extends AccountRecordAdapter<GoldRecord>{

    public GoldRecordAdapter(Context context) {
        super(context);
    }

}
