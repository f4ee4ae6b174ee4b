/*
 * Lists the user's remaining gold, vouchers and recommend tickets in a RecyclerView, one row for
 * each kind with a positive count. Pressing the confirm button returns RESULT_CODE_VALIDATED to
 * CancelStep2Activity. createLayout only builds the item list; onCreate finds the views, wires the
 * button and then binds the list through an anonymous BaseRecyclerAdapter.
 */
package com.solmetec.novel.login;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.novel.R;

import java.util.ArrayList;

public class CancelStep2DetailActivity extends BaseToolBarActivity {

    private RecyclerView recyclerView;
    private TextView confirmButton;

    /**
     * Builds rows from the current fund info; missing fund info counts as all zeros and gives an
     * empty list.
     */
    private ArrayList<FundItem> createLayout() {

        ArrayList<FundItem> arrayList = new ArrayList<>();

        NovelUserManager userManager = NovelUserManager.getInstance();
        BaseUserFundInfo userFundInfo = userManager.getUserFundInfo();
        long shubi = 0;
        long voucher = 0;
        long ticket = 0;
        if (userFundInfo != null) {
            shubi = userFundInfo.getGold();
            voucher = userFundInfo.getVoucher();
            ticket = userFundInfo.getRecom_ticket();
        }
        // Only positive amounts get a row, labelled with the kind's name, '*' and the amount; e.g.
        // gold 120, voucher 0 and ticket 3 give two rows, the first ending in *120.
        if (shubi > 0) {
            FundItem item = new FundItem(R.drawable.ic_pay_shubi, "书币*" + shubi);
            arrayList.add(item);
        }
        if (voucher > 0) {
            FundItem item = new FundItem(R.drawable.ic_pay_voucher, "代金券*" + voucher);
            arrayList.add(item);
        }
        if (ticket > 0) {
            FundItem item = new FundItem(R.drawable.ic_pay_recomticket, "推荐票*" + ticket);
            arrayList.add(item);
        }

        return arrayList;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The confirm button uses the nextButton id from this screen's layout.
        confirmButton = (TextView) findViewById(R.id.nextButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_step2_detail_layout);
        setTitle(R.string.user_cancel_title);
        initViews();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CancelStep2Activity.onActivityResult checks this code; setting it before finish
                // is what marks the check as passed.
                CancelStep2DetailActivity.this.setResult(CancelStep2Activity.RESULT_CODE_VALIDATED);
                finish();
            }
        });

        ArrayList<FundItem> arrayList = createLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes the list built above; an empty list shows no rows, but the confirm
        // button still works.
        recyclerView.setAdapter(new BaseRecyclerAdapter<FundItem>(arrayList, this) {
            @Override
            protected int getLayoutId() {
                return R.layout.adapter_layout_funds;
            }

            @Override
            protected void bindItem(BaseRecyclerAdapter.ViewHolder holder, FundItem data, int position) {
                holder.setText(R.id.text, data.getText());
                ImageView icon = (ImageView) holder.getView(R.id.icon);
                icon.setImageResource(data.getIconRes());
                String badge = data.getBadge();
                // FundItem's constructor sets no badge, so rows from createLayout take the GONE
                // branch; setting visibility in both branches matters because holders are
                // recycled.
                if (StringUtils.isNotEmpty(badge)) {
                    holder.getView(R.id.badge).setVisibility(View.VISIBLE);
                    holder.setText(R.id.badge, badge);
                } else {
                    holder.getView(R.id.badge).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Row model: an icon drawable resource, display text and an optional badge string.
     */
    private class FundItem {

        private int iconRes;
        private String text;
        private String badge;

        public FundItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        public String getBadge() {
            return badge;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getText() {
            return text;
        }
    }
}
