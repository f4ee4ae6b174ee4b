/*
 * Adapter for a mixed recommendation feed in which each item's getItemType picks both its row
 * layout and its bind method. onCreateViewHolder inflates a layout per type, and bindItem
 * dispatches on the holder's view type, casting the item to NovelListBean or NovelTitleBean.
 * configureSpanSize gives a GridLayoutManager the width of each type, so hot and title rows fill a
 * row while rank and simple rows sit side by side. The constructor fills two lookup tables from
 * item type to drawable and color, and converts the tag sizes from dp to pixels once.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelTitleBean;
import com.midafen.novel.bean.NovelTypeBean;
import com.solmetec.library.base.bean.NovelTag;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class NovelRecommendAdapter extends BaseRecyclerAdapter<NovelTypeBean> {

    /**
     * Only read by bindTitle, where the value 2 selects the alternate title icon.
     */
    private final int displayStyle;
    /**
     * tagHeight, itemPaddingH and tagMargin are pixel sizes converted once in the constructor and
     * reused for every tag chip built in bindTagNovel.
     */
    private int tagHeight;
    private int itemPaddingH;
    private int tagMargin;
    /**
     * Keys are item type numbers and values are drawable resource ids; a type with no entry gives
     * null from get.
     */
    private HashMap<Integer, Integer> drawableByType = new HashMap<>();
    /**
     * Same keys as drawableByType, mapped to color resource ids from the matching style group.
     */
    private HashMap<Integer, Integer> colorByType = new HashMap<>();

    /**
     * Sorts each type number from 1 to 30 into exactly one of five style groups. Each number gets
     * a drawable and a color from the same group; for example type 12 maps to mkz_ic_bg_newlist_5
     * and mkz_style_color_newlist_5.
     */
    private void initStyleMaps() {
        drawableByType.put(8, R.drawable.mkz_ic_bg_newlist_1);
        drawableByType.put(9, R.drawable.mkz_ic_bg_newlist_1);
        drawableByType.put(10, R.drawable.mkz_ic_bg_newlist_1);
        drawableByType.put(14, R.drawable.mkz_ic_bg_newlist_1);
        drawableByType.put(20, R.drawable.mkz_ic_bg_newlist_1);
        colorByType.put(8, R.color.mkz_style_color_newlist_1);
        colorByType.put(9, R.color.mkz_style_color_newlist_1);
        colorByType.put(10, R.color.mkz_style_color_newlist_1);
        colorByType.put(14, R.color.mkz_style_color_newlist_1);
        colorByType.put(20, R.color.mkz_style_color_newlist_1);

        drawableByType.put(5, R.drawable.mkz_ic_bg_newlist_2);
        drawableByType.put(6, R.drawable.mkz_ic_bg_newlist_2);
        drawableByType.put(7, R.drawable.mkz_ic_bg_newlist_2);
        drawableByType.put(19, R.drawable.mkz_ic_bg_newlist_2);
        drawableByType.put(25, R.drawable.mkz_ic_bg_newlist_2);
        drawableByType.put(26, R.drawable.mkz_ic_bg_newlist_2);
        drawableByType.put(27, R.drawable.mkz_ic_bg_newlist_2);
        drawableByType.put(28, R.drawable.mkz_ic_bg_newlist_2);
        colorByType.put(5, R.color.mkz_style_color_newlist_2);
        colorByType.put(6, R.color.mkz_style_color_newlist_2);
        colorByType.put(7, R.color.mkz_style_color_newlist_2);
        colorByType.put(19, R.color.mkz_style_color_newlist_2);
        colorByType.put(25, R.color.mkz_style_color_newlist_2);
        colorByType.put(26, R.color.mkz_style_color_newlist_2);
        colorByType.put(27, R.color.mkz_style_color_newlist_2);
        colorByType.put(28, R.color.mkz_style_color_newlist_2);


        drawableByType.put(13, R.drawable.mkz_ic_bg_newlist_3);
        drawableByType.put(15, R.drawable.mkz_ic_bg_newlist_3);
        drawableByType.put(16, R.drawable.mkz_ic_bg_newlist_3);
        drawableByType.put(17, R.drawable.mkz_ic_bg_newlist_3);
        drawableByType.put(23, R.drawable.mkz_ic_bg_newlist_3);
        drawableByType.put(24, R.drawable.mkz_ic_bg_newlist_3);
        drawableByType.put(29, R.drawable.mkz_ic_bg_newlist_3);
        colorByType.put(13, R.color.mkz_style_color_newlist_3);
        colorByType.put(15, R.color.mkz_style_color_newlist_3);
        colorByType.put(16, R.color.mkz_style_color_newlist_3);
        colorByType.put(17, R.color.mkz_style_color_newlist_3);
        colorByType.put(23, R.color.mkz_style_color_newlist_3);
        colorByType.put(24, R.color.mkz_style_color_newlist_3);
        colorByType.put(29, R.color.mkz_style_color_newlist_3);

        drawableByType.put(1, R.drawable.mkz_ic_bg_newlist_4);
        drawableByType.put(2, R.drawable.mkz_ic_bg_newlist_4);
        drawableByType.put(3, R.drawable.mkz_ic_bg_newlist_4);
        drawableByType.put(4, R.drawable.mkz_ic_bg_newlist_4);
        drawableByType.put(11, R.drawable.mkz_ic_bg_newlist_4);
        drawableByType.put(18, R.drawable.mkz_ic_bg_newlist_4);
        drawableByType.put(21, R.drawable.mkz_ic_bg_newlist_4);
        drawableByType.put(30, R.drawable.mkz_ic_bg_newlist_4);
        colorByType.put(1, R.color.mkz_style_color_newlist_4);
        colorByType.put(2, R.color.mkz_style_color_newlist_4);
        colorByType.put(3, R.color.mkz_style_color_newlist_4);
        colorByType.put(4, R.color.mkz_style_color_newlist_4);
        colorByType.put(11, R.color.mkz_style_color_newlist_4);
        colorByType.put(18, R.color.mkz_style_color_newlist_4);
        colorByType.put(21, R.color.mkz_style_color_newlist_4);
        colorByType.put(30, R.color.mkz_style_color_newlist_4);

        drawableByType.put(12, R.drawable.mkz_ic_bg_newlist_5);

        drawableByType.put(22, R.drawable.mkz_ic_bg_newlist_5);

        colorByType.put(12, R.color.mkz_style_color_newlist_5);
        colorByType.put(22, R.color.mkz_style_color_newlist_5);
    }

    public NovelRecommendAdapter(int displayStyle, List<NovelTypeBean> mData, Context mContext) {
        super(mData, mContext);
        // The maps are filled before any binding can happen, because the constructor runs first.
        initStyleMaps();
        itemPaddingH = DisplayUtils.dp2px(8.0F);
        tagHeight = DisplayUtils.dp2px(18.0F);
        tagMargin = DisplayUtils.dp2px(6.0F);
        this.displayStyle = displayStyle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_novel_item_recommend;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end of the data gets -1, which onCreateViewHolder passes to the base
        // class and configureSpanSize treats as full width.
        if(position >= data.size()) return -1;
        return data.get(position).getItemType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share one layout, and types 4 and any unlisted value both fall through to
        // the base class.
        if (viewType == 0 || viewType == 1) {
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.mkz_layout_item_hot_recommend, parent, false));
        } else if (viewType == 2) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_novel_item_home_new_recom, parent, false));
        } else if(viewType == 4){//四图
            return super.onCreateViewHolder(parent, viewType);
        } else if(viewType == 3){//通用标题
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_layout_commno_title, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelTypeBean item, int position) {
        // Dispatch uses the holder's view type, not the item's class, so an item whose type is 3
        // must be a NovelTitleBean and types 0, 1, 2 and 4 must be NovelListBean, or the cast
        // throws. Any other type is left unbound.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            bindHotNovel(holder, viewType, (NovelListBean) item);
        } else if (viewType == 3){
            bindTitle(holder, (NovelTitleBean) item);
        } else if (viewType == 0) {
            bindTagNovel(holder, viewType, (NovelListBean) item);
        } else if(viewType == 2){
            bindRankNovel(holder, (NovelListBean) item);
        } else if(viewType == 4) {
            bindSimpleNovel(holder, (NovelListBean) item);
        }
    }

    private void bindHotNovel(ViewHolder holder, int viewType, NovelListBean item) {
        holder.setText(R.id.name, item.getTitle());
        String themeName = "";
        String theme_id = item.getTheme_id();
        if (StringUtils.isNotEmpty(theme_id)) {
            themeName = NovelLabelUtils.getFirstThemeName(theme_id);
        }
        // The finish flag shows only when getFinish() is exactly 2.
        holder.getView(R.id.iv_finish_flag).setVisibility(item.getFinish() == 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_xm_flag).setVisibility(item.isLimitFree() ? View.VISIBLE : View.GONE);

        holder.setText(R.id.introduction, item.getFeature());
        TextView textView = (TextView) holder.getView(R.id.novel_theme);
        textView.setVisibility(View.VISIBLE);
        textView.setText(themeName);
        holder.setText(R.id.novel_author_name, item.getAuthor_title());//作者
        // Builds text such as "·" plus the formatted word count plus the localized word suffix.
        holder.setText(R.id.novel_word, "·" + CommonUtils.formatLargeNumber(item.getWords()) + context.getString(R.string.mkz_novel_word));
        // The cover URL gets the "!cover-600-x" suffix, and the 3:4 loading drawable is shown
        // while the image loads.
        ImageUtils.display(context, ImageUtils.buildUrl(item.getCover(), "!cover-600-x"), (ImageView) holder.getView(R.id.image), R.drawable.mkz_bg_loading_img_3_4, 0);
    }

    //标签
    private void bindTagNovel(ViewHolder holder, int viewType, NovelListBean item) {
        holder.setText(R.id.name, item.getTitle());
        String themeName = "";
        String theme_id = item.getTheme_id();
        if (StringUtils.isNotEmpty(theme_id)) {
            themeName = NovelLabelUtils.getFirstThemeName(theme_id);
        }
        holder.getView(R.id.iv_finish_flag).setVisibility(item.getFinish() == 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_xm_flag).setVisibility(item.isLimitFree() ? View.VISIBLE : View.GONE);

        holder.setText(R.id.introduction, item.getFeature());
        LinearLayout llTags = (LinearLayout) holder.getView(R.id.one_ll_tags);
        // Holders are recycled, so the chips from the previous bind must be removed or they would
        // pile up on every rebind.
        llTags.removeAllViews();
        llTags.setVisibility(View.VISIBLE);
        // The tag row replaces the plain info row in this layout, so the plain row is hidden.
        holder.getView(R.id.one_ll_normal).setVisibility(View.GONE);
        //书籍分类
        TextView themeTv = new TextView(context);
        themeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        themeTv.setTextColor(context.getResources().getColor(R.color.mkz_color_758DB0));
        themeTv.setText(themeName);
        themeTv.setPadding(itemPaddingH, 0, itemPaddingH, 0);
        themeTv.setBackgroundResource(R.drawable.xsh_shake_bg_home_one_tag);
        // A width of -2 is WRAP_CONTENT, and the height is fixed to tagHeight so every chip lines
        // up.
        LinearLayout.LayoutParams themeTvParams = new LinearLayout.LayoutParams(-2, tagHeight);
        themeTvParams.setMargins(0, 0, tagMargin, 0);
        themeTvParams.gravity = Gravity.CENTER_VERTICAL;
        llTags.addView(themeTv, themeTvParams);
        //三个标签
        List<NovelTag> novelTags = item.getTags();
        if (ListUtils.isNotEmpty(novelTags)) {
            for (int i = 0; i < novelTags.size(); i++) {
                NovelTag novelTag = novelTags.get(i);
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setTextColor(context.getResources().getColor(R.color.mkz_color_758DB0));
                tv.setText(String.valueOf("#" + novelTag.getTitle()));
                tv.setPadding(itemPaddingH, 0, itemPaddingH, 0);
                tv.setBackgroundResource(R.drawable.xsh_shake_bg_home_one_tag);
                // At most three tags are shown: the loop stops at index 2 or at the last tag,
                // whichever comes first. That final chip is single-line and has no right margin.
                // For example, with 5 tags, indices 0 and 1 get margins and index 2 ends the row;
                // with 1 tag, index 0 is both the first and the last.
                if (i == 2 || i == novelTags.size() - 1) {
                    tv.setSingleLine();
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(-2, tagHeight);
                    tvParams.gravity = Gravity.CENTER_VERTICAL;
                    llTags.addView(tv, tvParams);
                    break;
                }

                // Chips before the last one get tagMargin on the right to space them apart.
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(-2, tagHeight);
                tvParams.setMargins(0, 0, tagMargin, 0);
                tvParams.gravity = Gravity.CENTER_VERTICAL;
                llTags.addView(tv, tvParams);
            }
        }
        ImageUtils.display(context, ImageUtils.buildUrl(item.getCover(), "!cover-600-x"), (ImageView) holder.getView(R.id.image), R.drawable.mkz_bg_loading_img_3_4, 0);

    }

    /**
     * In a rank row, the introduction slot holds the theme name and the author slot holds the read
     * count plus the popularity suffix string.
     */
    private void bindRankNovel(ViewHolder holder, NovelListBean item) {
        String themeName = "";
        String theme_id = item.getTheme_id();
        if (StringUtils.isNotEmpty(theme_id)) {
            themeName = NovelLabelUtils.getFirstThemeName(theme_id);
        }
        holder.getView(R.id.iv_finish_flag).setVisibility(item.getFinish() == 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_xm_flag).setVisibility(item.isLimitFree() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.name, item.getTitle());
        holder.setText(R.id.introduction, themeName);
        holder.setText(R.id.novel_author_name, CommonUtils.formatLargeNumber(item.getRead_count()) + context.getResources().getString(R.string.mkz_rank_popular_tab));
        ImageUtils.display(context, ImageUtils.buildUrl(item.getCover(), "!cover-600-x"), (ImageView) holder.getView(R.id.image), R.drawable.mkz_bg_loading_img_3_4, 0);

    }

    private void bindTitle(ViewHolder holder, NovelTitleBean item) {
        String channelId = item.getChannelId();
        // The "more" link shows only when the title carries a non-empty channel id.
        holder.getView(R.id.tv_more).setVisibility(StringUtils.isEmpty(channelId) ? View.GONE : View.VISIBLE);

        holder.setText(R.id.tab_title, item.getTitleStr());

        ImageView titleIvTip = (ImageView) holder.getView(R.id.title_iv_tip);
        // displayStyle 2 uses the alternate title icon; every other value uses the default one.
        if (displayStyle == 2) {
            titleIvTip.setImageResource(R.drawable.xsh_ic_index_tittle_g);
        } else {
            titleIvTip.setImageResource(R.drawable.xsh_ic_index_tittle);
        }
    }
    /**
     * Shows the title, the theme name, the two flags and the cover.
     */
    private void bindSimpleNovel(ViewHolder holder, NovelListBean item){
        holder.setText(R.id.name, item.getTitle());
        String theme_id = item.getTheme_id();
        String themeName = "";
        if(StringUtils.isNotEmpty(theme_id)){
            themeName = NovelLabelUtils.getFirstThemeName(theme_id);
        }
        holder.getView(R.id.iv_finish_flag).setVisibility(item.getFinish() == 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_xm_flag).setVisibility(item.isLimitFree() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.introduction, themeName);
        ImageUtils.display(context, ImageUtils.buildUrl(item.getCover(), "!cover-600-x"), (ImageView) holder.getView(R.id.image), R.drawable.mkz_bg_loading_img_3_4, 0);

    }

    public void configureSpanSize(GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An empty data list returns -1 without calling getItemViewType, so no list index
                // is read.
                int viewType = ListUtils.isNotEmpty(data) ? getItemViewType(position) : -1;
                // Hot and title rows take 4 spans, rank rows take 2 and simple rows take 1, and
                // any other type falls back to 4. With a span count of 4, this puts two rank items
                // or four simple items on each row.
                if (viewType == 1 || viewType == 3) {
                    return 4;
                } else if (viewType == 2) {
                    return 2;
                } else if (viewType == 4) {
                    return 1;
                }
                return 4;
            }
        });
    }
}
