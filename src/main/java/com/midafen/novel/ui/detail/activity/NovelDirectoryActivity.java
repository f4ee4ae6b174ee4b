/*
 * Opens the directory screen for one story. It reads the storyId query parameter from the
 * launching intent's data URI and hosts a NovelDirectoryFragment that gets the id as an argument.
 */
package com.midafen.novel.ui.detail.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.midafen.novel.R;
import com.midafen.novel.ui.detail.fragment.NovelDirectoryFragment;
import com.solmetec.library.base.activity.BaseRxActivity;

/**
 * 小说目录
 */
public class NovelDirectoryActivity extends BaseRxActivity {
    String storyId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_content);

        // With no data URI, storyId stays the empty string. With a URI that lacks the parameter,
        // getQueryParameter gives null, and null is what the fragment receives.
        if (getIntent() != null && getIntent().getData() != null) {
            storyId = getIntent().getData().getQueryParameter("storyId");
        }
        reportRecordLook();
    }

    public void reportRecordLook() {
        Fragment fragment = new NovelDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storyId", storyId);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
