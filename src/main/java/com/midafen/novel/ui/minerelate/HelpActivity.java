package com.midafen.novel.ui.minerelate;

import android.os.Bundle;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;

/**
 * The help centre (xmtj://xsh/help, the Mine tab's help row): hosts {@link HelpFragment}.
 */
public class HelpActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsh_activity_help_center);
        setTitle(R.string.mine_help);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, HelpFragment.newInstance()).commit();
    }
}
