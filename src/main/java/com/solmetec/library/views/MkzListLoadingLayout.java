/*
 * The constructor stacks an ImageView above a TextView in a vertical, horizontally centred column
 * and sets a default picture; setLoadDrawable swaps the picture later and getImageView lets
 * callers change it further.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.R;

/**
 * Loading placeholder of the list pages: a loading picture above the words "加载中...".
 */
public class MkzListLoadingLayout extends LinearLayout {

    /**
     * Final and set in the constructor, so getImageView never returns null.
     */
    private final ImageView imageView;

    public MkzListLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText(R.string.mkz_loading);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Runs after imageView is assigned, since setLoadDrawable uses it.
        setLoadDrawable(R.drawable.xsh_ic_refresh_load);
    }

    /**
     * The picture; its layout params are LinearLayout params.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public void setLoadDrawable(int resId) {
        imageView.setImageResource(resId);
    }
}
