/*
 * Renders each sign-in day as a grid card with its day number, reward icon and label, styled
 * against the current day count. SignActivity creates it with the count and calls setCurrentDay
 * after a sign-in. That rebinds every card, so the tip icon and styles follow the new count.
 */
package com.midafen.novel.ui.sign;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.sign.SignAwardListBean;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

public class SignAdapter extends BaseRecyclerAdapter<SignAwardListBean> {
    public SignAdapter(List<SignAwardListBean> list, Context context, int currentDay) {
        super(list, context);
        this.currentDay = currentDay;
    }

    /**
     * Days already counted. The card for day currentDay + 1 carries the tip icon, and cards at or
     * below currentDay are drawn as collected.
     */
    int currentDay;

    @Override
    protected int getLayoutId() {
        return R.layout.xsh_item_sign;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
        // Rebinds every card, because changing the count moves the tip and restyles cards.
        notifyDataSetChanged();
    }

    /**
     * These hold the views of whichever row was bound last and are read only inside bindItem.
     */
    private LinearLayout bgLayout;
    private TextView dayText;
    private ImageView iconView;
    private TextView titleText;
    private ImageView tipIcon;

    @Override
    protected void bindItem(ViewHolder helper, SignAwardListBean item, int position) {
        bgLayout = (LinearLayout) helper.getView(R.id.view_bg);
        dayText = (TextView) helper.getView(R.id.reward_day);
        iconView = (ImageView) helper.getView(R.id.reward_icon);
        titleText = (TextView) helper.getView(R.id.reward_title);
        tipIcon = (ImageView) helper.getView(R.id.reward_tip);
        // With a count of 0, no card shows the tip; otherwise only the next day does. For example,
        // currentDay 3 puts it on day 4.
        if (currentDay == 0) {
            tipIcon.setVisibility(View.GONE);
        } else {
            if (item.getContinuity_count() == currentDay + 1) {
                tipIcon.setVisibility(View.VISIBLE);
            } else {
                tipIcon.setVisibility(View.GONE);
            }
        }

        if (ListUtils.isNotEmpty(item.getAward())) {
            dayText.setText("Day " + item.getContinuity_count());

            // Several rewards show as one 大礼包*1; a single reward uses the same type mapping as
            // AwardAdapter.
            if (item.getAward().size() > 1) {
                iconView.setBackgroundResource(R.drawable.xsh_ic_jl_dlb);
                titleText.setText("大礼包*1");
            } else if (item.getAward().size() == 1) {
                if (item.getAward().get(0).getType() == 1) {
                    iconView.setBackgroundResource(R.drawable.xsh_ic_jl_tjp);
                    titleText.setText("推荐票*" + item.getAward().get(0).getNum());

                } else if (item.getAward().get(0).getType() == 2) {
                    iconView.setBackgroundResource(R.drawable.xsh_ic_jl_sb);
                    titleText.setText("书币*" + item.getAward().get(0).getNum());
                } else if (item.getAward().get(0).getType() == 3) {
                    iconView.setBackgroundResource(R.drawable.xsh_ic_jl_djq);
                    titleText.setText("代金券*" + item.getAward().get(0).getNum());
                }
            }
        }

        // Example with currentDay 3: days 4-7 get the light card and dark text. Days 1-3 get the
        // grey card, grey text and the xsh_ic_jl_yl icon, which replaces the reward icon set
        // above.
        if (item.getContinuity_count() >= (currentDay + 1)) {
            bgLayout.setBackgroundResource(R.drawable.mkz_shape_color_fff5f3_4dp_conner);
            dayText.setTextColor(0xff666666);
            titleText.setTextColor(0xff222222);
        } else {
            bgLayout.setBackgroundResource(R.drawable.mkz_shape_color_f6f7fb_4dp_conner);
            iconView.setBackgroundResource(R.drawable.xsh_ic_jl_yl);
            dayText.setTextColor(0xffa1aca6);
            titleText.setTextColor(0xffa1aca6);
        }
    }
}
