/*
 * Second cancellation step, which checks the user's remaining gold, vouchers and recommend
 * tickets. When all three are zero, the screen switches to its passed state at once. Otherwise the
 * user must open the detail screen, whose confirm button returns RESULT_CODE_VALIDATED, which
 * switches this screen to the same passed state. The next button leads on to the final step only
 * once interestsCheckPass is true, and in every case it finishes this screen.
 */
package com.solmetec.novel.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.novel.pro.NovelUserManager;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.novel.R;

public class CancelStep2Activity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Request and result codes shared with CancelStep2DetailActivity, which sets
     * RESULT_CODE_VALIDATED on confirm.
     */
    static final int REQUEST_CODE_INTERESTS_FORM = 11111;
    static final int RESULT_CODE_VALIDATED = 11112;

    private RelativeLayout rootLayout;
    private ImageView statusIcon;
    private LinearLayout detailLayout;
    private TextView nextButton;

    /**
     * Gate for the next button; set true either by the zero-funds check or by a validated result
     * from the detail screen.
     */
    private boolean interestsCheckPass = false;

    private void createLayout() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        statusIcon = (ImageView) findViewById(R.id.statusIcon);
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        nextButton = (TextView) findViewById(R.id.nextButton);

        NovelUserManager userManager = NovelUserManager.getInstance();
        BaseUserFundInfo userFundInfo = userManager.getUserFundInfo();
        long shubi = userFundInfo.getGold();
        long voucher = userFundInfo.getVoucher();
        long ticket = userFundInfo.getRecom_ticket();

        // Passed state: sets the passed background, shows the status icon, hides the detail row
        // and relabels the button; onActivityResult repeats the same changes.
        if ((shubi == 0) && (voucher == 0) && (ticket == 0)) {
            rootLayout.setBackgroundResource(R.drawable.bg_cancel_step2_01);
            statusIcon.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            nextButton.setText(R.string.text_next);

            interestsCheckPass = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; backing out of the detail screen returns a cancelled result, so
        // the screen stays in its pending state.
        if ((requestCode == REQUEST_CODE_INTERESTS_FORM) && (resultCode == RESULT_CODE_VALIDATED)) {
            rootLayout.setBackgroundResource(R.drawable.bg_cancel_step2_01);
            statusIcon.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            nextButton.setText(R.string.text_next);

            interestsCheckPass = true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.detailLayout) {
            this.startActivityForResult(new Intent(CancelStep2Activity.this, CancelStep2DetailActivity.class), REQUEST_CODE_INTERESTS_FORM);
        } else if (view.getId() == R.id.nextButton) {
            // Without the pass, the button only closes this screen, and the cancellation flow ends
            // here.
            if (interestsCheckPass) {
                this.startActivity(new Intent(CancelStep2Activity.this, CancelStep3Activity.class));
            }
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_user_cancel2);
        setTitle(R.string.user_cancel_title);
        createLayout();
        // Listeners are attached after createLayout has found the views.
        detailLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
}
