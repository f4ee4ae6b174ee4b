package com.umeng.novel.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelCollectBean;
import com.solmetec.library.utils.ImageUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The bookshelf grid: each collected novel's cover, title and how far it was read, with a button
 * that continues reading it. In select mode a tap on a cell selects it (by story id) instead.
 */
public class NovelCollectAdapter extends BaseRecyclerAdapter<NovelCollectBean> {
    private final int coverWidth;
    private final int coverHeight;
    private final Set<String> selectedIds = new HashSet<String>();
    private boolean selectMode;
    private Listener listener;

    /**
     * Told of the continue button and of changes to the selection.
     */
    public interface Listener {
        void onContinueRead(NovelCollectBean novel);

        void onSelectionCleared();

        void onSelectionChanged();
    }

    public NovelCollectAdapter(List<NovelCollectBean> data, Context context, int coverWidth, int coverHeight) {
        super(data, context);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.novelbookshelf_item_novel_collect;
    }

    @Override
    protected void bindItem(ViewHolder holder, final NovelCollectBean bean, int position) {
        ImageView cover = holder.getView(R.id.novel_cover);
        cover.getLayoutParams().width = coverWidth;
        cover.getLayoutParams().height = coverHeight;
        int defaultId = R.drawable.mkz_bg_loading_img_3_4;
        ImageUtils.display(context, ImageUtils.buildUrl(bean.getCover(), "!cover-400-x"), cover, defaultId, defaultId);
        holder.getView(R.id.novel_update_flag).setVisibility(bean.hasUpdate() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.novel_sold_out_flag).setVisibility("1".equals(bean.getStatus()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.novel_title, bean.getTitle());
        if (bean.hasRead() && !TextUtils.isEmpty(bean.getRead_chapter_title())) {
            holder.setText(R.id.novel_chapter_read, getString(R.string.mkz_bookshelf_has_read5, bean.getRead_chapter_title()));
        } else if ("2".equals(bean.getFinish())) {
            holder.setText(R.id.novel_chapter_read, getString(R.string.mkz_update_finish));
        } else {
            holder.setText(R.id.novel_chapter_read, getString(R.string.mkz_update_chapter_to2, bean.getChapter_title()));
        }
        holder.getView(R.id.novel_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinueRead(bean);
                }
            }
        });
        // The select mark lies over the whole cell, so in select mode it takes every tap.
        ImageView select = holder.getView(R.id.novel_select);
        select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        select.setImageResource(selectedIds.contains(bean.getStory_id()) ? R.drawable.mkz_ic_sj_choose_on : R.drawable.mkz_ic_ls_choose_off);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedIds.remove(bean.getStory_id())) {
                    selectedIds.add(bean.getStory_id());
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Turns select mode on or off; either way the selection starts empty.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        clearSelection();
        if (listener != null) {
            listener.onSelectionCleared();
        }
    }

    /**
     * The story ids of the selected novels (a copy).
     */
    public Set<String> getSelectedIds() {
        return new HashSet<String>(selectedIds);
    }

    public void selectAll() {
        for (NovelCollectBean bean : data) {
            selectedIds.add(bean.getStory_id());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes the selected novels off the grid and empties the selection.
     */
    public void removeSelected() {
        Iterator<NovelCollectBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (selectedIds.contains(iterator.next().getStory_id())) {
                iterator.remove();
            }
        }
        clearSelection();
    }

    /**
     * The novel with this story id on the grid, or null.
     */
    public NovelCollectBean findNovel(String storyId) {
        for (NovelCollectBean bean : data) {
            if (TextUtils.equals(storyId, bean.getStory_id())) {
                return bean;
            }
        }
        return null;
    }
}
