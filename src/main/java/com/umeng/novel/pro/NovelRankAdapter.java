/*
 * Binds each ranked novel into a row with its cover, title, author, a label that joins the first
 * theme name with the formatted word count, a rank badge taken from the item's position, and one
 * count chosen by the layoutType fixed at construction.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.ImageUtils;

import java.util.List;

public class NovelRankAdapter extends BaseRecyclerAdapter<NovelRankBean> {
    private LinearLayout.LayoutParams itemParams;
    /**
     * Chooses the count shown in bindItem: 1 is read count, 2 collection count, 3 amount and 4
     * view count, with 1 and 4 sharing the same caption.
     */
    private int layoutType;

    public NovelRankAdapter(List<NovelRankBean> list, Context context, int layoutType) {
        super(list, context);
        this.layoutType = layoutType;
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = DisplayUtils.dp2px(this.context, 6f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_item_novel_rank;
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelRankBean bean, int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView count = (TextView) holder.getView(R.id.count);
        TextView countName = (TextView) holder.getView(R.id.count_name);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView author = (TextView) holder.getView(R.id.author);
        TextView label_tv = (TextView) holder.getView(R.id.label_tv);
        ImageView rank_img = (ImageView) holder.getView(R.id.rank_img);
        TextView rank_text = (TextView) holder.getView(R.id.rank_text);
        // The cover URL is built by ImageUtils.buildUrl with a fixed suffix, and a loading
        // drawable serves as the placeholder.
        ImageUtils.display(context, ImageUtils.buildUrl(bean.getCover(),
                "!cover-200-x"), image, R.drawable.mkz_bg_loading_img_3_4, 0);

        name.setText(bean.getTitle());
        String label2 = NovelLabelUtils.getFirstThemeName(bean.getTheme_id());
        String words = CommonUtils.formatLargeNumber(bean.getWords()) + getString(R.string.mkz_novel_word);
        // A theme name is put in front with a middle dot, so theme "A" gives "A·" followed by the
        // formatted count and word unit; with no theme, only the count and unit are shown.
        if (!TextUtils.isEmpty(label2)) {
            words = label2 + "·" + words;
        }
        label_tv.setText(words);
        author.setText(bean.getAuthor_title());

        // Hidden at the start of every bind, so only rows from the fourth position on show a
        // number and a row bound earlier for such a position does not keep it visible.
        rank_text.setVisibility(View.GONE);
        // Positions 0 to 2 use the three top badges; position 3 and later share the fourth badge
        // with the 1-based rank written on it, so position 9 shows "10".
        if(position == 0) {
            rank_img.setImageResource(R.drawable.xsh_ic_ph_top1);
        }else if(position == 1) {
            rank_img.setImageResource(R.drawable.xsh_ic_ph_top2);
        }else if(position == 2) {
            rank_img.setImageResource(R.drawable.xsh_ic_ph_top3);
        }else {
            rank_img.setImageResource(R.drawable.xsh_ic_ph_top4);
            rank_text.setText(String.valueOf(position + 1));
            rank_text.setVisibility(View.VISIBLE);
        }
        // Any layoutType other than 1 to 4 leaves count and countName unchanged.
        if (layoutType == 1) {
            count.setText(CommonUtils.formatLargeNumber(bean.getRead_count()));
            countName.setText(context.getString(R.string.mkz_popular1));
        } else if (layoutType == 2) {
            count.setText(CommonUtils.formatLargeNumber(bean.getCollection_count()));
            countName.setText(context.getString(R.string.mkz_collect1));
        } else if (layoutType == 3) {
            count.setText(CommonUtils.formatLargeNumber(bean.getAmount()));
            countName.setText(context.getString(R.string.mkz_recommend_ticket1));
        } else if (layoutType == 4) {
            count.setText(CommonUtils.formatLargeNumber(bean.getView_count()));
            countName.setText(context.getString(R.string.mkz_popular1));
        }
    }
}
