/*
 * Adapter for a list of filter items that keeps one selected index and draws that row highlighted.
 * Tapping a row moves the selection, marks every row changed, and reports the new item to the
 * listener only when the index actually changed. getSelectedTitle and getSelectedBean read the
 * item at the current index, and fall back to "" or null when the list is empty or the index is
 * past its end.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

public class NovelCategoryAdapter2 extends BaseRecyclerAdapter<NovelFliterBean.FliterDataBean> {
    /**
     * Starts at 0, so the first item is highlighted until a tap or setSelectedPosition changes it;
     * nothing here clamps it when the data shrinks.
     */
    private int selectedPosition=0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used so that both the old and the new highlighted rows redraw.
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_item_novel_category_theme;
    }
    public String getSelectedTitle(){
        NovelFliterBean.FliterDataBean themeBean = ListUtils.isNotEmpty(data) && selectedPosition < data.size() ? data.get(selectedPosition) : null;
        return themeBean != null ? themeBean.getTitle() : "";
    }
    public NovelFliterBean.FliterDataBean getSelectedBean(){
        return ListUtils.isNotEmpty(data) && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }
    public NovelCategoryAdapter2(List<NovelFliterBean.FliterDataBean> data, Context context, boolean isLargeLayout) {
        super(data, context);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is set again on every bind, so a recycled holder always acts for its
        // current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only moves while a listener is set; with no listener a tap changes
                // nothing.
                if(listener!=null){
                    // getAdapterPosition is read at click time rather than the bound position,
                    // which may be stale; a negative result (no position) is clamped to 0.
                    int currectselectindex=holder.getAdapterPosition();
                    if(currectselectindex<0){
                        currectselectindex=0;
                    }
                    int prePosition=selectedPosition;
                    selectedPosition=currectselectindex;
                    notifyItemRangeChanged(0, data.size(), "changeViewStatus");
                    // Tapping the row that is already selected refreshes the rows but fires no
                    // callback.
                    if(prePosition!=currectselectindex){
                        listener.onItemClick(data.get(currectselectindex), currectselectindex);
                    }
                }
            }
        });
        bindItem(holder, data.get(position),position);
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelFliterBean.FliterDataBean item,int position) {
        TextView tv=(TextView) holder.getView(R.id.theme_tv);
        tv.setText(item.getTitle());
        if(position==selectedPosition){
            tv.setTextColor(ContextCompat.getColor(context,R.color.mkz_color_247cff));
            tv.setBackground(ContextCompat.getDrawable(context ,R.drawable.xsh_bg_category_theme));
        } else {
            tv.setTextColor(ContextCompat.getColor(context,R.color.mkz_color_222222));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.mkz_white));
        }

    }
}
