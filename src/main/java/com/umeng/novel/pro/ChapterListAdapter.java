package com.umeng.novel.pro;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter directory: one row per chapter with its title, the current chapter highlighted,
 * and a lock with the price on a paid chapter not yet bought. A tap on a row goes to the listener.
 */
public class ChapterListAdapter extends BaseMultiTypeAdapter<NovelChapter, ChapterListAdapter.ChapterHolder> {

    public interface OnChapterClickListener {
        void onChapterClick(View view, NovelChapter chapter);
    }

    private final Activity activity;
    private String currentChapterId;
    private OnChapterClickListener listener;
    private int discountStatus;

    /**
     * currentChapterId marks the chapter being read; type is the screen the list is on.
     */
    public ChapterListAdapter(Activity activity, String currentChapterId, List<NovelChapter> chapters, int type) {
        super(chapters);
        this.activity = activity;
        this.currentChapterId = currentChapterId;
    }

    public void setOnChapterClickListener(OnChapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the chapter being read.
     */
    public void setCurrentChapter(String chapterId) {
        currentChapterId = chapterId;
        notifyDataSetChanged();
    }

    /**
     * The novel's limited-free state (0 none, 1 free once signed in, 2 free): while there is one,
     * a paid chapter shows 限免 instead of its price.
     */
    public void setDiscountStatus(int status) {
        discountStatus = status;
        notifyDataSetChanged();
    }

    public void setData(List<NovelChapter> chapters) {
        dataList = chapters != null ? chapters : new ArrayList<NovelChapter>();
        notifyDataSetChanged();
    }

    @Override
    protected ChapterHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new ChapterHolder(footerView);
        }
        return new ChapterHolder(LayoutInflater.from(activity).inflate(R.layout.mkz_item_read_chapter, parent, false));
    }

    @Override
    protected void bindItem(ChapterHolder holder, final NovelChapter chapter, int position, int type) {
        holder.title.setText(chapter.getTitle());
        boolean current = chapter.getChapter_id() != null && chapter.getChapter_id().equals(currentChapterId);
        holder.title.setTextColor(ContextCompat.getColor(activity, ThemeManager.getThemeResource(
                current ? R.color.mkz_color_247CFF : R.color.read_dir_text_color)));
        boolean locked = chapter.getPrice() > 0 && !chapter.hasBought();
        holder.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.lock.setText(discountStatus != 0 ? activity.getString(R.string.mkz_limit_free)
                : activity.getString(R.string.read_chapter_price, chapter.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChapterClick(v, chapter);
                }
            }
        });
    }

    static class ChapterHolder extends BaseViewHolder<NovelChapter> {
        final TextView title;
        final TextView lock;

        ChapterHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.novel_chapter_title);
            lock = itemView.findViewById(R.id.novel_chapter_price);
        }
    }
}
