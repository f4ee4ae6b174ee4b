/*
 * Binds each NovelListBean of a channel into a mkz_layout_item_channel row. BaseRecyclerAdapter
 * inflates the row and passes the item at that position to bindItem.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelListBean;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.ImageUtils;

import java.util.List;

/**
 * The novels of a channel, one a row: cover, title, synopsis, author, first theme and words, with
 * the finished and limited-free flags.
 */
public class NovelChannelListAdapter extends BaseRecyclerAdapter<NovelListBean> {

    public NovelChannelListAdapter(List<NovelListBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_item_channel;
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelListBean item, int position) {
        holder.setText(R.id.name, item.getTitle());
        holder.setText(R.id.introduction, item.getIntro());
        holder.setText(R.id.novel_author_name, item.getAuthor_title());
        String theme = NovelLabelUtils.getFirstThemeName(item.getTheme_id());
        // A null theme from getFirstThemeName shows as an empty label.
        holder.setText(R.id.novel_theme, theme == null ? "" : theme);
        // Shows the formatted word count followed by the mkz_novel_word string.
        holder.setText(R.id.novel_word, CommonUtils.formatLargeNumber(item.getWords()) + getString(R.string.mkz_novel_word));
        // The finished flag shows only when finish is 2; any other value hides it.
        holder.getView(R.id.iv_finish_flag).setVisibility(item.getFinish() == 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_xm_flag).setVisibility(item.isLimitFree() ? View.VISIBLE : View.GONE);
        // The cover URL gets the !cover-400-x suffix, and the 3:4 loading drawable stands in until
        // the image arrives.
        ImageUtils.display(context, ImageUtils.buildUrl(item.getCover(), "!cover-400-x"),
                (ImageView) holder.getView(R.id.image), R.drawable.mkz_bg_loading_img_3_4, 0);
    }
}
