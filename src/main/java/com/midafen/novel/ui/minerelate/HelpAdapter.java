/*
 * Fills each row of the help item layout with the title of its help entry; no other field of the
 * entry is shown.
 */
package com.midafen.novel.ui.minerelate;

import android.content.Context;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.HelpBean;

import java.util.List;

public class HelpAdapter extends BaseRecyclerAdapter<HelpBean> {

    public HelpAdapter(List<HelpBean> datas, Context context) {
        super(datas, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xsh_item_help;
    }

    @Override
    protected void bindItem(ViewHolder holder, HelpBean item, int position) {
        // The cast assumes the view with id title in the help item layout is a TextView.
        TextView textView = (TextView) holder.getView(R.id.title);
        String title = item.getTitle();
        textView.setText(title);
    }
}
