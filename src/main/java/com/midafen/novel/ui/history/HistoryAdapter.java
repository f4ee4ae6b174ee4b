/*
 * Binds history records to rows and keeps the set of selected record ids used in manage mode.
 * Selection is keyed by object_id, not by position, so it survives rebinds. Every change calls
 * notifyDataSetChanged so each row redraws its check image, and row taps also notify the
 * OnSelectionChangedListener given at construction. setManageMode switches rows between opening
 * the novel and toggling selection.
 */
package com.midafen.novel.ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryAdapter extends BaseRecyclerAdapter<NovelRecordBean> implements View.OnClickListener {

    /**
     * Holds object_ids, so duplicate ids in the data share one entry. After selectAll the count
     * can therefore be lower than the row count.
     */
    private HashSet<String> selectedIds = new HashSet<String>();
    private boolean manageMode;
    OnSelectionChangedListener listener;

    /**
     * These view fields are overwritten on every bindItem call and refer only to the row bound
     * last; bindItem uses them as working variables.
     */
    private View selectView;
    private ImageView selectImage;
    private View readView;
    private LinearLayout itemLayout;
    private ImageView coverView;
    private ImageView updateFlag;
    private TextView soldOutFlag;
    private TextView titleView;
    private TextView chapterReadView;
    private TextView chapterUpdateView;

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_item_history;
    }

    public HistoryAdapter(List<NovelRecordBean> dataList, Context context, OnSelectionChangedListener listener) {
        super(dataList, context);
        this.listener = listener;
    }

    /**
     * Notifies only when something was selected, so clearing an empty selection causes no redraw.
     */
    public void clearSelection() {
        if (selectedIds != null && selectedIds.size() > 0) {
            selectedIds.clear();
            notifyDataSetChanged();
        }
    }

    public int getSelectedCount() {
        if (selectedIds == null || selectedIds.size() <= 0) {
            return 0;
        }
        return selectedIds.size();
    }

    /**
     * Returns a copy, so the caller can hold it while the user goes on tapping rows.
     */
    public Set<String> getSelectedIds() {
        return new HashSet<String>(selectedIds);
    }

    /**
     * Walks the data in list order and looks for each row's non-empty object_id among the selected
     * ids. A match yields a new bean carrying only the fields the delete upload sends, with type
     * 401, the value syncHistory requests. Example: rows A, B, C with {C, A} selected give [A, C].
     */
    public List<NovelRecordBean> getSelectedRecords() {
        List<NovelRecordBean> selectedRecords = new ArrayList<NovelRecordBean>();
        for (NovelRecordBean record : this.data) {
            for (String id : selectedIds) {
                if (!TextUtils.isEmpty(record.getObject_id()) && record.getObject_id().equals(id)) {
                    NovelRecordBean temp = new NovelRecordBean();
                    temp.setObject_id(record.getObject_id());
                    temp.setLastChapterId(record.getLastChapterId());
                    temp.setPage_id(record.getPage_id());
                    temp.setReadTime(record.getReadTime());
                    temp.setType(String.valueOf(401));
                    temp.setLook_time(record.getLook_time());
                    selectedRecords.add(temp);
                    break;
                }
            }
        }
        return selectedRecords;
    }

    /**
     * Replaces the selection with the ids of all loaded rows and redraws. It does not call the
     * listener; toggleSelectAll calls onSelectionChanged itself.
     */
    public void selectAll() {
        selectedIds.clear();
        for (NovelRecordBean record : data) {
            selectedIds.add(record.getObject_id());
        }
        notifyDataSetChanged();
    }

    /**
     * The update badge needs the latest chapter's start time to be later than both look_time and
     * readTime, plus a login token. For example, start 200, look 150 and read 180 shows it, while
     * read 250 hides it. The update line prefers the finished text, then empty text when there is
     * no latest chapter title, then the formatted latest title.
     */
    @Override
    protected void bindItem(ViewHolder holder, final NovelRecordBean bean, int position) {

        itemLayout = (LinearLayout) holder.getView(R.id.root);
        coverView = (ImageView) holder.getView(R.id.novel_cover);
        updateFlag = (ImageView) holder.getView(R.id.novel_update_flag);
        soldOutFlag = (TextView) holder.getView(R.id.novel_sold_out_flag);
        titleView = (TextView) holder.getView(R.id.novel_title);
        chapterReadView = (TextView) holder.getView(R.id.novel_chapter_read);
        chapterUpdateView = (TextView) holder.getView(R.id.novel_chapter_update);
        selectView = holder.getView(R.id.view_select);
        selectImage = (ImageView) holder.getView(R.id.novel_select);
        readView = holder.getView(R.id.view_read);
        TextView readBtn = (TextView) holder.getView(R.id.novel_read);

        titleView.setText(bean.getTitle());
        int defaultId = R.drawable.mkz_bg_loading_img_3_4;
        String coverUrl = ImageUtils.buildUrl(bean.getCover(), "!cover-400-x");
        ImageUtils.display(context, coverUrl, coverView, defaultId, defaultId);//封面显示
        if (bean.getLastChapterStartTime() > bean.getLook_time() && bean.getLastChapterStartTime() > bean.getReadTime() && StringUtils.isNotEmpty(UserManager.token)) {
            updateFlag.setVisibility(View.VISIBLE);
        } else {
            updateFlag.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(bean.getChapterTitle())) {
            chapterReadView.setText(context.getString(R.string.mkz_bookshelf_has_read5, bean.getChapterTitle()));
        } else {
            chapterReadView.setText("");
        }
        if (bean.isFinish()) {
            chapterUpdateView.setText(R.string.mkz_update_finish);
        } else if (TextUtils.isEmpty(bean.getLastChapterTitle())) {
            chapterUpdateView.setText("");
        } else {
            chapterUpdateView.setText(context.getString(R.string.mkz_update_chapter_to2, bean.getLastChapterTitle()));
        }

        readView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", bean.getObject_id(), bean.getChapter_id()));
            }
        });
        // In manage mode, the row and the check area both carry the bean as a tag and route to
        // this adapter's onClick. Otherwise the row opens the novel's detail link.
        if (manageMode) {
            itemLayout.setTag(bean);
            itemLayout.setOnClickListener(this);
        } else {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s",bean.getObject_id()));
                }
            });
        }
        if (manageMode) {
            selectView.setVisibility(View.VISIBLE);
            if (selectedIds.contains(bean.getObject_id())) {
                selectImage.setImageResource(R.drawable.mkz_ic_sj_choose_on);
            } else {
                selectImage.setImageResource(R.drawable.mkz_ic_ls_choose_off);
            }
            selectView.setTag(bean);
            selectView.setOnClickListener(this);
            // The read button is hidden in manage mode. Outside it, the button is hidden for any
            // status other than "1", the same condition that shows the sold-out flag.
            readView.setVisibility(View.GONE);
        } else {
            selectView.setVisibility(View.GONE);
            if (bean != null&&!bean.getStatus().equals("1")) {
                readView.setVisibility(View.GONE);
            } else {
                readView.setVisibility(View.VISIBLE);
            }
        }

        if (!bean.getStatus().equals("1")) {
            soldOutFlag.setVisibility(View.VISIBLE);
        } else {
            soldOutFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every row so listeners and the check area switch at once; the selection itself is
     * kept.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    /**
     * Toggles the tapped bean's id, redraws, then tells the listener so the activity can update
     * the delete label and select-all state. Views without a bean tag are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof NovelRecordBean) {
            NovelRecordBean bean = (NovelRecordBean) v.getTag();
            String id = bean.getObject_id();
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            } else {
                selectedIds.add(id);
            }
            notifyDataSetChanged();
            listener.onSelectionChanged();
        }
    }
}
