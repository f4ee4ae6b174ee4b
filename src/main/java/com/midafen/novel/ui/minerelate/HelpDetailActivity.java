/*
 * Shows one help article. It takes a HelpBean from the data URI's help_baen query parameter as
 * JSON, or else from the serializable extra of the same key, and uses the bean's title for the
 * toolbar. It then places a HelpDetailFragment built from that bean into content_fragment.
 */
package com.midafen.novel.ui.minerelate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.midafen.novel.R;
import com.google.gson.Gson;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.HelpBean;

public class HelpDetailActivity extends BaseToolBarActivity implements View.OnClickListener {
    private HelpBean helpBean;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsh_activity_help_center);
        setTitle(R.string.app_name);
        setTitleBold(true);
        setTitleSize(19);
        setDividerVisible(true);
        // When a data URI is present the extra is never checked, even if the query parameter is
        // empty.
        if (getIntent().getData() != null) {
            if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("help_baen"))) {
                helpBean = new Gson().fromJson(getIntent().getData().getQueryParameter("help_baen"), HelpBean.class);
            }
        } else if (getIntent().getSerializableExtra("help_baen") != null) {
            helpBean = (HelpBean) getIntent().getSerializableExtra("help_baen");
        }
        if (helpBean != null) {
            // Replaces the app-name title set above only when a bean was found.
            setTitle(helpBean.getTitle());
        }
        // The fragment is added even with a null bean, in which case it sets state 3 without any
        // request. commitAllowingStateLoss lets the commit go ahead after the state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, HelpDetailFragment.newInstance(helpBean), "fragment_help").commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
