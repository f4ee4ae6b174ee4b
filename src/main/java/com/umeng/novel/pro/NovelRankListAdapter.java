/*
 * Fills ranking rows for a BaseListAdapter. It reuses convertView when one is given and otherwise
 * inflates mkz_layout_novel_rank_item.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankBean;
import com.solmetec.library.utils.CommonUtils;

/**
 * The rows of a ranking list view: rank number, title, author and the count the ranking goes by
 * (rank type 1 collections, 2 recommendation tickets, any other reads).
 */
public class NovelRankListAdapter extends BaseListAdapter<NovelRankBean> {
    /**
     * Picks which count getView shows. Set it before the list draws, because changing it does not
     * refresh rows on its own.
     */
    private int rankType;

    public NovelRankListAdapter(Context context) {
        super(context);
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = inflater.inflate(R.layout.mkz_layout_novel_rank_item, parent, false);
        }
        NovelRankBean bean = getItem(position);
        // For example, rankType 1 shows collection_count, 2 shows amount, and 0 or 3 show
        // read_count. The rank text is position + 1, so the first row reads 1.
        long count = rankType == 1 ? bean.getCollection_count() : rankType == 2 ? bean.getAmount() : bean.getRead_count();
        ((TextView) convertView.findViewById(R.id.rank_text)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.author)).setText(bean.getAuthor_title());
        ((TextView) convertView.findViewById(R.id.count)).setText(CommonUtils.formatLargeNumber(count));
        return convertView;
    }
}
