package com.midafen.novel.ui;

import android.os.Bundle;

import com.github.mivaza.view.BigImageView;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.UrlRouter;

/**
 * A picture full screen (xmtj://xsh/viewPic?url=), such as a comment's: the picture at url in a
 * BigImageView.
 */
public class ViewPicActivity extends BaseRxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BigImageView imageView = new BigImageView(this);
        setContentView(imageView);
        imageView.showImage(UrlRouter.getQueryValue(getIntent(), "url", ""), BigImageView.DEFAULT_IMAGE_SCALE_TYPE);
    }
}
