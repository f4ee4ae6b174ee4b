/*
 * Hosts the voucher screen. It sets up the toolbar, shows the available count read from
 * UserManager.fundInfo, and places a MyVoucherFragment in the content container.
 */
package com.midafen.novel.ui.accout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.UserManager;

public class MyVoucherActivity extends BaseToolBarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("代金券");
        setTitleSize(20);
        setContentView(R.layout.mkz_activity_fragment_content);
        TextView voucherText=(TextView)findViewById(R.id.content_number);
        // Makes the voucher header block visible; the count text inside it is filled on the next
        // line.
        findViewById(R.id.content_vouter).setVisibility(View.VISIBLE);
        voucherText.setText("可用代金券："+UserManager.fundInfo.getRecom_ticket());
        showBackIcon(R.drawable.xsh_ic_nav_return);
        setDividerVisible(false);
        // Using replace rather than add keeps only one fragment in the container when onCreate
        // runs again.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new MyVoucherFragment())
                .commit();
    }
}
