/*
 * Binds limited-free novels into mkz_layout_item_channel_free rows, showing the day the offer ends
 * and whether the novel is on the bookshelf.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelListBean;
import com.solmetec.library.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The limited-free novels (NovelFreeBean rows), one a row: cover, title, author, synopsis, the
 * day the offer ends and whether the novel is on the bookshelf.
 */
public class NovelFreeListAdapter extends BaseRecyclerAdapter<NovelListBean> {

    public NovelFreeListAdapter(List<NovelListBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_item_channel_free;
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelListBean item, int position) {
        // The list is typed as NovelListBean, but each element must be a NovelFreeBean. Any other
        // subclass makes this cast throw ClassCastException during binding.
        NovelFreeBean free = (NovelFreeBean) item;
        holder.setText(R.id.name, free.getTitle());
        holder.setText(R.id.novel_author_name, free.getAuthor_title());
        holder.setText(R.id.introduction, free.getIntro());
        // end_time is in seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects. It is then formatted as year-month-day in the China locale.
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(free.getEnd_time() * 1000));
        holder.setText(R.id.tv_limit_time, getString(R.string.xsh_limit_free_until, end));
        // The bookshelf mark shows only when isCollection is true.
        holder.getView(R.id.limit_iv_collect).setVisibility(free.isCollection() ? View.VISIBLE : View.GONE);
        ImageUtils.display(context, ImageUtils.buildUrl(free.getCover(), "!cover-400-x"),
                (ImageView) holder.getView(R.id.image), R.drawable.mkz_bg_loading_img_3_4, 0);
    }
}
