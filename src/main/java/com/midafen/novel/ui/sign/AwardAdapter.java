/*
 * Binds each reward in a sign-in award list to one dialog row, choosing an icon and a label from
 * the reward's numeric type; SignDialogs shows these rows in a horizontal list.
 */
package com.midafen.novel.ui.sign;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.sign.SignAwardListBean;
import com.umeng.novel.pro.BaseRecyclerAdapter;

import java.util.List;

public class AwardAdapter extends BaseRecyclerAdapter<SignAwardListBean.AwardBean> {
    public AwardAdapter(List<SignAwardListBean.AwardBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xsh_dialog_item_sign;
    }

    @Override
    protected void bindItem(ViewHolder helper, SignAwardListBean.AwardBean item, int position) {
        ImageView iconImag = (ImageView) helper.getView(R.id.reward_icon);
        TextView titleText = (TextView) helper.getView(R.id.reward_title);
        // Type 1 is 推荐票, 2 is 书币 and 3 is 代金券, the same mapping SignAdapter uses; for example,
        // type 3 with num 5 reads 代金券*5. For any other type, neither view is set.
        if (item.getType() == 2) {
            iconImag.setBackgroundResource(R.drawable.xsh_ic_jl_sb);
            titleText.setText("书币*" + item.getNum());
        } else if (item.getType() == 3) {
            iconImag.setBackgroundResource(R.drawable.xsh_ic_jl_djq);
            titleText.setText("代金券*" + item.getNum());
        } else if (item.getType() == 1) {
            iconImag.setBackgroundResource(R.drawable.xsh_ic_jl_tjp);
            titleText.setText("推荐票*" + item.getNum());
        }
    }
}
