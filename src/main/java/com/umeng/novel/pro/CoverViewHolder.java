/*
 * Binds a book cover list item. The constructor sizes the row from the screen width, looks up the
 * cover's text, image and button views, and attaches one shared click listener to the "more" view
 * and the add button.
 */
package com.umeng.novel.pro;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.SelectableRoundedImageView;

public class CoverViewHolder extends BaseViewHolder<NovelPage> {
    public TextView titleView;
    public TextView authorView;
    public TextView infoView;
    public TextView tagView;
    public TextView moreView;
    public SelectableRoundedImageView coverImage;
    public Button addButton;

    public CoverViewHolder(View v, View.OnClickListener clickListener) {
        super(v);

        // getLayoutParams must not be null here, so the item view must be inflated with its
        // parent's layout params. The height is the screen width minus 50 dp.
        v.getLayoutParams().height = AppConfig.screenWidth - DisplayUtils.dp2px(50.0F);
        this.titleView = v.findViewById(R.id.cover_title);
        this.authorView = v.findViewById(R.id.cover_author);
        this.infoView = v.findViewById(R.id.cover_info);
        this.tagView = v.findViewById(R.id.cover_tag);
        this.moreView = v.findViewById(R.id.cover_more);
        this.coverImage = v.findViewById(R.id.cover_img);
        this.addButton = v.findViewById(R.id.cover_add2Book);

        // Both views share one listener, which has to tell them apart by view id.
        this.moreView.setOnClickListener(clickListener);
        this.addButton.setOnClickListener(clickListener);
    }
}
