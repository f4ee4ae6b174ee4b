package com.umeng.novel.pro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.component.XNativeView;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;

/**
 * A page row of the scroll reading mode (mkz_layout_novel_read_scroll_item): the chapter title and
 * the page's text, or, on a feed-ad page, the advert with its close button.
 */
public class ScrollItemHolder extends BaseViewHolder<NovelPage> {
    public View itemBackground;
    public TextView titleView;
    public TextView contentView;
    /**
     * The advert part of the row; the close button carries the page's chapter as its tag.
     */
    public View adContainer;
    public ViewGroup adView;
    public FrameLayout adViewContainer;
    public TextView titleAdView;
    public TextView adDescription;
    public ImageView adImage;
    public XNativeView videoView;
    public TextView adSource;
    public ImageView actionIcon;
    public TextView actionText;
    public View clickableView;
    public View chapterTag;

    public ScrollItemHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        itemBackground = itemView.findViewById(R.id.item_layout);
        titleView = itemView.findViewById(R.id.item_tv_title);
        contentView = itemView.findViewById(R.id.novel_content);
        adContainer = itemView.findViewById(R.id.ad_container);
        adView = itemView.findViewById(R.id.ad_view);
        adViewContainer = itemView.findViewById(R.id.ad_view_container);
        titleAdView = itemView.findViewById(R.id.ad_title);
        adDescription = itemView.findViewById(R.id.ad_description);
        adImage = itemView.findViewById(R.id.ad_image);
        videoView = itemView.findViewById(R.id.ad_video);
        adSource = itemView.findViewById(R.id.ad_source);
        actionIcon = itemView.findViewById(R.id.action_image);
        actionText = itemView.findViewById(R.id.action_text);
        clickableView = itemView.findViewById(R.id.ad_clickable);
        chapterTag = itemView.findViewById(R.id.iv_close);
        chapterTag.setOnClickListener(clickListener);
    }
}
