/*
 * Binds NovelListBean items into RecyclerView rows for a novel category list. The adapter picks a
 * row type from its viewType field, inflates the hot-recommend layout for types 2 to 4, and
 * otherwise defers to the base adapter. bindItem fills title, author and theme line, a free badge,
 * feature text, word count, up to three tags and the cover image. The constructor also fills two
 * lookup tables that map keys 1 to 30 onto five drawable and color style variants.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelListBean;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class NovelCategoryAdapter extends BaseRecyclerAdapter<NovelListBean> {

    /**
     * Read by getItemViewType; a value of 2 splits the list into two row types.
     */
    private int viewType;
    /**
     * Keyed by the same integers as colorMap, so both tables resolve a key to matching variant
     * numbers.
     */
    private HashMap<Integer, Integer> drawableMap = new HashMap<>();
    private HashMap<Integer, Integer> colorMap = new HashMap<>();

    public NovelCategoryAdapter(List<NovelListBean> list, Context context) {
        super(list, context);
        initCategoryMaps();
    }

    /**
     * Fills both maps with identical key groups, so each key from 1 to 30 appears exactly once and
     * gets the same variant number in both, e.g. key 12 maps to drawable variant 5 and color
     * variant 5, and key 3 to variant 4 in both.
     */
    private void initCategoryMaps() {
        drawableMap.put(8, R.drawable.mkz_ic_bg_newlist_1);
        drawableMap.put(9, R.drawable.mkz_ic_bg_newlist_1);
        drawableMap.put(10, R.drawable.mkz_ic_bg_newlist_1);
        drawableMap.put(14, R.drawable.mkz_ic_bg_newlist_1);
        drawableMap.put(20, R.drawable.mkz_ic_bg_newlist_1);
        colorMap.put(8, R.color.mkz_style_color_newlist_1);
        colorMap.put(9, R.color.mkz_style_color_newlist_1);
        colorMap.put(10, R.color.mkz_style_color_newlist_1);
        colorMap.put(14, R.color.mkz_style_color_newlist_1);
        colorMap.put(20, R.color.mkz_style_color_newlist_1);

        drawableMap.put(5, R.drawable.mkz_ic_bg_newlist_2);
        drawableMap.put(6, R.drawable.mkz_ic_bg_newlist_2);
        drawableMap.put(7, R.drawable.mkz_ic_bg_newlist_2);
        drawableMap.put(19, R.drawable.mkz_ic_bg_newlist_2);
        drawableMap.put(25, R.drawable.mkz_ic_bg_newlist_2);
        drawableMap.put(26, R.drawable.mkz_ic_bg_newlist_2);
        drawableMap.put(27, R.drawable.mkz_ic_bg_newlist_2);
        drawableMap.put(28, R.drawable.mkz_ic_bg_newlist_2);
        colorMap.put(5, R.color.mkz_style_color_newlist_2);
        colorMap.put(6, R.color.mkz_style_color_newlist_2);
        colorMap.put(7, R.color.mkz_style_color_newlist_2);
        colorMap.put(19, R.color.mkz_style_color_newlist_2);
        colorMap.put(25, R.color.mkz_style_color_newlist_2);
        colorMap.put(26, R.color.mkz_style_color_newlist_2);
        colorMap.put(27, R.color.mkz_style_color_newlist_2);
        colorMap.put(28, R.color.mkz_style_color_newlist_2);

        drawableMap.put(13, R.drawable.mkz_ic_bg_newlist_3);
        drawableMap.put(15, R.drawable.mkz_ic_bg_newlist_3);
        drawableMap.put(16, R.drawable.mkz_ic_bg_newlist_3);
        drawableMap.put(17, R.drawable.mkz_ic_bg_newlist_3);
        drawableMap.put(23, R.drawable.mkz_ic_bg_newlist_3);
        drawableMap.put(24, R.drawable.mkz_ic_bg_newlist_3);
        drawableMap.put(29, R.drawable.mkz_ic_bg_newlist_3);
        colorMap.put(13, R.color.mkz_style_color_newlist_3);
        colorMap.put(15, R.color.mkz_style_color_newlist_3);
        colorMap.put(16, R.color.mkz_style_color_newlist_3);
        colorMap.put(17, R.color.mkz_style_color_newlist_3);
        colorMap.put(23, R.color.mkz_style_color_newlist_3);
        colorMap.put(24, R.color.mkz_style_color_newlist_3);
        colorMap.put(29, R.color.mkz_style_color_newlist_3);

        drawableMap.put(1, R.drawable.mkz_ic_bg_newlist_4);
        drawableMap.put(2, R.drawable.mkz_ic_bg_newlist_4);
        drawableMap.put(3, R.drawable.mkz_ic_bg_newlist_4);
        drawableMap.put(4, R.drawable.mkz_ic_bg_newlist_4);
        drawableMap.put(11, R.drawable.mkz_ic_bg_newlist_4);
        drawableMap.put(18, R.drawable.mkz_ic_bg_newlist_4);
        drawableMap.put(21, R.drawable.mkz_ic_bg_newlist_4);
        drawableMap.put(30, R.drawable.mkz_ic_bg_newlist_4);
        colorMap.put(1, R.color.mkz_style_color_newlist_4);
        colorMap.put(2, R.color.mkz_style_color_newlist_4);
        colorMap.put(3, R.color.mkz_style_color_newlist_4);
        colorMap.put(4, R.color.mkz_style_color_newlist_4);
        colorMap.put(11, R.color.mkz_style_color_newlist_4);
        colorMap.put(18, R.color.mkz_style_color_newlist_4);
        colorMap.put(21, R.color.mkz_style_color_newlist_4);
        colorMap.put(30, R.color.mkz_style_color_newlist_4);

        drawableMap.put(12, R.drawable.mkz_ic_bg_newlist_5);
        drawableMap.put(22, R.drawable.mkz_ic_bg_newlist_5);
        colorMap.put(12, R.color.mkz_style_color_newlist_5);
        colorMap.put(22, R.color.mkz_style_color_newlist_5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_novel_item_category;
    }

    /**
     * With viewType 2 the first two positions report type 2 and all later ones type 1, e.g.
     * position 0 gives 2 and position 5 gives 1; any other viewType is returned for every
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewType == 2) {
            if (position < 2) {
                return 2;
            } else {
                return 1;
            }
        }
        return viewType;
    }

    /**
     * The parameter shadows the field; types 2, 3 and 4 inflate the hot-recommend layout directly,
     * and every other type goes to the base adapter.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2 || viewType == 3 || viewType == 4) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_layout_item_hot_recommend, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelListBean item, int position) {

        ImageView cover = holder.getView(R.id.image);
        ImageView limitedImg = holder.getView(R.id.limited_img);
        TextView name = holder.getView(R.id.name);
        TextView author = holder.getView(R.id.author);
        TextView feature = holder.getView(R.id.feature);
        TextView tvCount = holder.getView(R.id.count_tv);
        TextView tvLabel = holder.getView(R.id.label_tv);


        name.setText(item.getTitle());

        // A null author is turned into an empty string so the joins below never produce the text
        // null.
        String authorName = item.getAuthor_title();
        if (TextUtils.isEmpty(authorName)) {
            authorName = "";
        }
        // The badge is set both ways because holders are recycled, so a reused row must not keep a
        // previous item's visibility.
        if (item.isLimitFree()){
            limitedImg.setVisibility(View.VISIBLE);
        }else {
            limitedImg.setVisibility(View.GONE);
        }
        //拼接标签
        String themeName = "";

        String theme_ids = item.getTheme_id();

        // The theme name is looked up only when theme ids are present; otherwise it stays empty.
        if (StringUtils.isNotEmpty(theme_ids)) {
            themeName = NovelLabelUtils.getFirstThemeName(theme_ids);
        }
        // Author and theme join as author·theme when both exist, e.g. A and T give A·T; theme
        // alone is used when the author is empty, and the author alone is kept when the theme is
        // empty.
        if (!TextUtils.isEmpty(authorName) && !TextUtils.isEmpty(themeName)) {
            authorName = authorName + "·" + themeName;
        } else if (TextUtils.isEmpty(authorName) && !TextUtils.isEmpty(themeName)) {
            authorName = themeName;
        }
        author.setText(authorName);
        feature.setText(item.getFeature());
        // The word count is formatted by CommonUtils.formatLargeNumber and followed by the
        // localized word unit string.
        tvCount.setText(CommonUtils.formatLargeNumber(item.getWords()) + context.getString(R.string.mkz_novel_word));
        // Only the first three tags are written, the first prefixed with # and later ones with a
        // space and #, e.g. tags X, Y, Z, W give #X #Y #Z; the loop still walks the whole list.
        if (ListUtils.isNotEmpty(item.getTags()))
        {
            String tags = "";
            for (int i = 0; i < item.getTags().size(); i++) {
                if (i < 3) {
                    if (i > 0) {
                        tags += " #" + item.getTags().get(i).getTitle();
                    } else {
                        tags += "#" + item.getTags().get(i).getTitle();
                    }
                }
            }
            tvLabel.setText(tags);
            tvLabel.setVisibility(View.VISIBLE);
        } else
        {
            // The label is hidden when there are no tags, so a recycled row does not keep earlier
            // tag text.
            tvLabel.setVisibility(View.GONE);
        }



        // The cover URL gets the !cover-600-x suffix through ImageUtils.buildUrl, and a loading
        // placeholder shows until the image arrives.
        ImageUtils.display(context, ImageUtils.buildUrl(item.getCover(), "!cover-600-x"), cover, R.drawable.mkz_bg_loading_img_3_4, 0);
    }
}
