/*
 * Shows the about-us screen with a bold 19-size toolbar title and a divider, plus two text links
 * that each open a help page through UrlRouter. Each link's URL is built from AppConfig.helpUrl, a
 * fixed page id and a localized title query.
 */
package com.midafen.novel.ui.minerelate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midafen.novel.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.UrlRouter;

public class AboutUsActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * 启动页面所需要的Intent
     */
    public static Intent newIntent(Context context) {
        // Only the target class is set and no extras are added, which matches onCreate reading
        // none.
        Intent intent = new Intent(context, AboutUsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_about_us);
        setTitle(R.string.mkz_about_us_title);
        setTitleBold(true);
        setTitleSize(19);
        setDividerVisible(true);
        // These links use their own anonymous listeners, so the activity's own onClick below is
        // never reached by them.
        findViewById(R.id.user_xy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.format fills the single %s, so the URL becomes helpUrl + "help/10012" and
                // then "?title=" followed by the string resource.
                UrlRouter.openUrl(String.format(AppConfig.helpUrl + "help/%s", "10012") + "?title=" + getString(R.string.xsh_user_xieyi1));
            }
        });
        findViewById(R.id.priate_xy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(String.format(AppConfig.helpUrl + "help/%s", "10013") + "?title=" + getString(R.string.xsh_private_xieyi1));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


}
