/*
 * Activity that shows the account screen by placing a MyAccountFragment into its content
 * container. Page-view recording is switched on, with module "4" and page "3" passed to the base
 * activity.
 */
package com.midafen.novel.ui.accout;

import android.os.Bundle;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.StatusBarUtils;

/**
 * 我的账户(我的钱钱)
 */
public class MyAccountActivity extends BaseRxActivity {

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("4");
        recordLookBean.setPage("3");
        return recordLookBean;
    }

    @Override
    public boolean isRecordLookEnabled() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_account_title);
        setupStatusBar();
        // The status bar is colored with the color StatusBarUtils reports for this activity, after
        // setupStatusBar has run.
        StatusBarUtils.setStatusBarColor(this, StatusBarUtils.getStatusBarColor(this));
        setContentView(R.layout.mkz_activity_content);
        // The content view must be set first so the R.id.content container exists for the replace.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MyAccountFragment()).commit();
    }
}
