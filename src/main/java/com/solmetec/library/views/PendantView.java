package com.solmetec.library.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;

/**
 * A round-cornered avatar with an optional decorative pendant frame drawn over it.
 */
public class PendantView extends FrameLayout {
    private final ImageView avatarView;
    private final ImageView pendantView;

    public PendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        pendantView = new ImageView(context);
        addView(avatarView);
        addView(pendantView);
    }

    /**
     * Shows the avatar avatarSize dp wide, centred in the pendant, which is pendantSize dp wide; no
     * pendant url hides the pendant.
     */
    public void setAvatarWithPendant(String pendantUrl, String avatarUrl, int pendantSize, int avatarSize) {
        int avatarPx = DisplayUtils.dp2px(getContext(), avatarSize);
        int pendantPx = DisplayUtils.dp2px(getContext(), pendantSize);
        avatarView.setLayoutParams(new LayoutParams(avatarPx, avatarPx, Gravity.CENTER));
        pendantView.setLayoutParams(new LayoutParams(pendantPx, pendantPx, Gravity.CENTER));
        ImageUtils.displayImage(getContext(), avatarUrl, avatarView, avatarPx / 2);
        if (TextUtils.isEmpty(pendantUrl)) {
            pendantView.setVisibility(View.GONE);
        } else {
            pendantView.setVisibility(View.VISIBLE);
            ImageUtils.display(getContext(), pendantUrl, pendantView, 0, 0);
        }
    }
}
