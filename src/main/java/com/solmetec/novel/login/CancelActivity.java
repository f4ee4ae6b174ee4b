/*
 * First step of account cancellation. The user must tick the agreement row to enable the next
 * button, can open a help page, and is then sent on to either the fund-review step or the final
 * confirmation step. The ticked state is held only in nextButton's enabled flag, which each
 * agreement click inverts.
 */
package com.solmetec.novel.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.ui.WebViewActivity;
import com.solmetec.library.base.AppConfig;
import com.umeng.novel.pro.NovelUserManager;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.novel.R;

public class CancelActivity extends BaseToolBarActivity implements View.OnClickListener {

    private LinearLayout agreeLayout;
    private ImageView checkIcon;
    private TextView helpText;
    private TextView nextButton;

    private void createLayout() {
        agreeLayout = (LinearLayout) findViewById(R.id.agreeLayout);
        checkIcon = (ImageView) findViewById(R.id.checkIcon);
        helpText = (TextView) findViewById(R.id.helpText);
        nextButton = (TextView) findViewById(R.id.nextButton);
        // Starts disabled; the enabled flag also serves as the agreement checkbox state.
        nextButton.setEnabled(false);

        agreeLayout.setOnClickListener(this);
        helpText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.agreeLayout) {
            // Inverts the current state; e.g. a disabled button becomes enabled and the icon
            // switches to the selected drawable.
            boolean nextEnabled = !nextButton.isEnabled();
            checkIcon.setImageResource(nextEnabled ? R.drawable.ic_cericle_select_on : R.drawable.ic_cericle_select_off);
            nextButton.setEnabled(nextEnabled);
        } else if (view.getId() == R.id.helpText) {
            // Variant builds and the default build open different help pages under the configured
            // help base URL.
            String url = StringUtils.isVariantBuild() ?
                    AppConfig.helpUrl + "help/10049.html" :
                    AppConfig.helpUrl + "help/10048.html";
            this.startActivity(WebViewActivity.createIntent(url, getString(R.string.user_cancel_help_title)));
        } else if (view.getId() == R.id.nextButton) {
            NovelUserManager userManager = NovelUserManager.getInstance();
            BaseUserFundInfo userFundInfo = userManager.getUserFundInfo();
            // Stays false when no fund info is loaded, which sends the user straight to the final
            // step.
            boolean allow = false;
            if (userFundInfo != null) {
                // True for a logged-in user, or when hasFundInfo reports true; these users go
                // through the fund-review step.
                allow = UserManager.isLoggedIn() || userFundInfo.hasFundInfo();
            }
            if (allow) {
                this.startActivity(new Intent(CancelActivity.this, CancelStep2Activity.class));
                // Finishing here takes this step off the back stack, so pressing back does not
                // return to it.
                this.finish();
            } else {
                this.startActivity(new Intent(CancelActivity.this, CancelStep3Activity.class));
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_user_cancel1);
        setTitle(R.string.user_cancel_title);
        createLayout();
    }
}
