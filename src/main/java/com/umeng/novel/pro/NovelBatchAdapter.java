/*
 * Flattens the chapter groups into the rows the list shows. refreshRows rebuilds rows from data,
 * placing each open group's chapters right after the group, and runs again on every expand or
 * collapse. Picking goes through choose, which keeps each chapter at most once in
 * selectedChapters, refuses chapters the mode locks and tells the listener only of real changes. A
 * group's checkbox flips the group's switch and applies it to each of its chapters. Every tap ends
 * with a full notifyDataSetChanged.
 */
package com.umeng.novel.pro;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelBatchBeanLevel0;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter picker of the batch-download screen: groups of chapters that open on a tap, each
 * chapter and each whole group can be picked. The picked chapters are kept in getSelectedChapters.
 */
public class NovelBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnChapterSelectListener {
        void onSelected(NovelChapter chapter);

        void onUnselected(NovelChapter chapter);
    }

    /**
     * Rows that are not ListItems get this type. A group whose getItemType returned 1 would be
     * inflated with the chapter layout.
     */
    private static final int TYPE_CHAPTER = 1;

    private List<ListItem> data;
    /** What is shown: the groups, each followed by its chapters while it is open. */
    private final List<Object> rows = new ArrayList<>();
    private final List<NovelChapter> selectedChapters = new ArrayList<>();
    private int mode;
    private OnChapterSelectListener onChapterSelectListener;

    public NovelBatchAdapter(List<ListItem> data) {
        setData(data);
    }

    public void setData(List<ListItem> data) {
        this.data = data;
        // The constructor goes through here too, so rows always match the data just set.
        refreshRows();
    }

    public List<ListItem> getData() {
        return data;
    }

    public List<NovelChapter> getSelectedChapters() {
        return selectedChapters;
    }

    /**
     * Mode 0 picks chapters to download: a chapter already downloaded is shown as such and cannot be
     * picked. Any other mode lets every chapter be picked.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnChapterSelectListener(OnChapterSelectListener listener) {
        this.onChapterSelectListener = listener;
    }

    private void refreshRows() {
        rows.clear();
        for (ListItem item : data) {
            rows.add(item);
            // Only open NovelBatchBeanLevel0 groups add children. Any other ListItem appears as a
            // single row.
            if (item instanceof NovelBatchBeanLevel0 && ((NovelBatchBeanLevel0) item).isExpanded()) {
                rows.addAll(((NovelBatchBeanLevel0) item).getSubItems());
            }
        }
        notifyDataSetChanged();
    }

    private boolean isPickable(NovelChapter chapter) {
        // In mode 0 (download) a downloaded chapter is locked. Every other mode ignores
        // isDownload.
        return mode != 0 || !chapter.isDownload();
    }

    private void choose(NovelChapter chapter, boolean chosen) {
        // Returns when the chapter is already in the wanted state or is locked. That keeps
        // duplicates out and tells the listener only of real changes. contains and remove compare
        // by the chapter's equals.
        if (chosen == selectedChapters.contains(chapter) || !isPickable(chapter)) {
            return;
        }
        if (chosen) {
            selectedChapters.add(chapter);
        } else {
            selectedChapters.remove(chapter);
        }
        if (onChapterSelectListener != null) {
            if (chosen) {
                onChapterSelectListener.onSelected(chapter);
            } else {
                onChapterSelectListener.onUnselected(chapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Groups report their own view type; everything else is a chapter.
        return row instanceof ListItem ? ((ListItem) row).getItemType() : TYPE_CHAPTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chapters get the lv1 layout and every other type the lv0 layout. Both must contain the
        // three views RowHolder looks up.
        int layout = viewType == TYPE_CHAPTER ? R.layout.novel_item_batch_lv1 : R.layout.novel_item_batch_lv0;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        Object item = rows.get(position);
        if (item instanceof NovelBatchBeanLevel0) {
            final NovelBatchBeanLevel0 group = (NovelBatchBeanLevel0) item;
            // A group of chapters 1 to 50 reads 第1-50章, followed by 已缓存 when all its chapters are
            // downloaded.
            row.title.setText("第" + group.startChapterNum + "-" + group.endChapterNum + "章" + (group.isAllDown() ? " 已缓存" : ""));
            row.choose.setChecked(group.isChooseSwitch());
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.setExpanded(!group.isExpanded());
                    // Opening or closing a group changes which chapters are rows, so the row list
                    // is rebuilt rather than updated in place.
                    refreshRows();
                }
            });
            row.choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.changeSwitch();
                    for (NovelChapter chapter : group.getSubItems()) {
                        // Each chapter is set to the group's new switch state. choose skips
                        // chapters already in that state and locked ones, so only actual changes
                        // reach the listener.
                        choose(chapter, group.isChooseSwitch());
                    }
                    // A full refresh, so the chapter rows below show their new checks.
                    notifyDataSetChanged();
                }
            });
        } else {
            final NovelChapter chapter = (NovelChapter) item;
            row.title.setText(chapter.getTitle());
            // Locked chapters show 已缓存. Otherwise a priced, unbought chapter shows its price (15
            // becomes 15元宝), and the rest show 免费.
            row.state.setText(!isPickable(chapter) ? "已缓存" : chapter.getPrice() > 0 && !chapter.hasBought() ? chapter.getPrice() + "元宝" : "免费");
            // The check comes from selectedChapters rather than the view, because holders are
            // reused for other rows.
            row.choose.setChecked(selectedChapters.contains(chapter));
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this chapter's pick; choose leaves a locked chapter unchanged, and the
                    // refresh redraws the check from selectedChapters.
                    choose(chapter, !selectedChapters.contains(chapter));
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Caches the title, state and checkbox views shared by group and chapter rows.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;
        final CheckBox choose;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.batch_item_title);
            state = itemView.findViewById(R.id.batch_item_state);
            choose = itemView.findViewById(R.id.batch_item_choose);
        }
    }
}
