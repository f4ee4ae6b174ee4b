/*
 * Binds search results into list rows. getView reuses a ViewHolder stored in the row's tag. It
 * shows the cover, title, intro and limit-free flag, then rebuilds a strip of tag chips: the first
 * theme name, then at most two of the book's own tags. The read button carries its row position as
 * a tag. onClick reads that position back and opens the reader route with the book id, plus the
 * saved chapter when both chapter number and page id are present.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelSearchBean;
import com.solmetec.library.base.bean.NovelTag;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;

import java.util.List;

public class SearchAdapter extends BaseListAdapter<NovelSearchBean> implements OnClickListener {

    private int horizontalPadding = DisplayUtils.dp2px(8);//标签左右内边距
    private int tagHeight = DisplayUtils.dp2px(18);//标签高度
    private int tagSpacing = DisplayUtils.dp2px(6);//只包含右边距


    public SearchAdapter(Context context, boolean isHistory) {
        super(context);
    }

    public void setOnSearchItemListener(OnSearchItemListener onSearchItemListener) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets its views looked up once and stored in its tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_novel_search_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NovelSearchBean bean = getItem(position);
        /**
         * 搜索小说加载正常的小图
         */
        if (bean.getCover() != null && bean.getCover().endsWith(".gif")) {
            ImageUtils.display(context, ImageUtils.buildUrl(bean.getCover(), "!cover-200"), holder.cover, R.drawable.mkz_bg_loading_img_3_4, 0);
        } else {
            ImageUtils.display(context, ImageUtils.buildUrl(bean.getCover(), "!cover-600-x"), holder.cover, R.drawable.mkz_bg_loading_img_3_4, 0);
        }
        holder.name.setText(bean.getTitle());
        holder.intro.setText(bean.getIntro());
        holder.xmFlag.setVisibility(bean.isLimitFree() ? View.VISIBLE : View.GONE);

        int finish = bean.getFinish();
        String free = bean.getTheme_id();
        // With an empty theme id the chip text is "", but the chip is still added with its padding
        // and background.
        String info = StringUtils.isNotEmpty(free) ? NovelLabelUtils.getFirstThemeName(free) : "";


        // This uses the same check as onClick, so the button label matches where a tap leads.
        if (!TextUtils.isEmpty(bean.getChapter_num()) && !TextUtils.isEmpty(bean.getPageId())) {
            holder.readButton.setText(R.string.mkz_continue_read);
        } else {
            holder.readButton.setText(R.string.mkz_fast_look);
        }
        // The position tag is read back in onClick to find this row's bean.
        holder.readButton.setTag(position);
        holder.readButton.setOnClickListener(this);

        // A recycled row still holds the previous row's chips, so they are cleared before new ones
        // are added.
        holder.tagContainer.removeAllViews();
        holder.tagContainer.setVisibility(View.VISIBLE);
        TextView finishTag = new TextView(context);
        finishTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        finishTag.setTextColor(context.getResources().getColor(R.color.mkz_color_758DB0));
        finishTag.setText(info);
        finishTag.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        finishTag.setBackgroundResource(R.drawable.xsh_shake_bg_home_one_tag);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
        layoutParams.setMargins(0, 0, tagSpacing, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        holder.tagContainer.addView(finishTag, layoutParams);
        List<NovelTag> tags = bean.getTags();
        if (ListUtils.isNotEmpty(tags)) {
            // Example: with five tags, index 0 gets a right margin, index 1 is added single-line
            // and the loop stops, so two tags show. With one tag, index 0 is also the last, so it
            // is added single-line with no margin.
            for (int i = 0; i < tags.size(); i++) {
                NovelTag item = tags.get(i);
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setTextColor(context.getResources().getColor(R.color.mkz_color_758DB0));
                textView.setText(String.valueOf("#" + item.getTitle()));
                textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                textView.setBackgroundResource(R.drawable.xsh_shake_bg_home_one_tag);
                if (i == 1 || i == tags.size() - 1) {
                    textView.setSingleLine();//第二个或最后一个标签单行显示，之后不再添加
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    holder.tagContainer.addView(textView, layoutParams);
                    break;
                } else {
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
                    layoutParams.setMargins(0, 0, tagSpacing, 0);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    holder.tagContainer.addView(textView, layoutParams);
                }
            }
        }


        return convertView;
    }


    /**
     * Caches the row's views so getView does not look them up on every bind.
     */
    private static class ViewHolder {
        final ImageView cover;
        final TextView name;
        final ImageView xmFlag;
        final TextView intro;
        final TextView readButton;
        final LinearLayout tagContainer;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            final ImageView finishFlag = (ImageView) view.findViewById(R.id.iv_finish_flag);
            xmFlag = (ImageView) view.findViewById(R.id.iv_xm_flag);
            intro = (TextView) view.findViewById(R.id.introduction);
            readButton = (TextView) view.findViewById(R.id.read_view);
            tagContainer = (LinearLayout) view.findViewById(R.id.one_ll_tags);
        }
    }

    /**
     * 快速即将阅读和继续阅读
     */
    @Override
    public void onClick(View v) {
        //去阅读
        if (v.getTag() instanceof Integer) {
            // The position tag set in getView picks the bean. novelId is filled from
            // getStory_id(), and chapterId from getChapter_num() or left empty when either field
            // is blank.
            NovelSearchBean bean = getItem((int) v.getTag());
            if (!TextUtils.isEmpty(bean.getChapter_num()) && !TextUtils.isEmpty(bean.getPageId())) {
                UrlRouter.openUrl(String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", bean.getStory_id(), bean.getChapter_num()));
            } else {
                UrlRouter.openUrl(String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", bean.getStory_id(), ""));
            }
        }
    }

    public interface OnSearchItemListener {
    }
}
