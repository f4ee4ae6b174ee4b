/*
 * Plays the reader's day/night switch effect. Both public methods fill the cover's icon and
 * background colour for the target mode, make the cover visible and fade it from opaque to
 * transparent over FADE_MILLIS. The cover is hidden again when the fade ends. The caller passes
 * the cover's views on every call; only the activity is kept, to resolve colours.
 */
package com.umeng.novel.pro;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.midafen.novel.R;

/**
 * The reader's day/night switch effect: for a moment the page is covered in the new mode's
 * background with its icon (日 or 夜) in the middle, fading out.
 */
public class DayNightSwitcher {
    /**
     * The fade lasts 600 ms, from full opacity to none.
     */
    private static final long FADE_MILLIS = 600;
    private final Activity activity;

    public DayNightSwitcher(Activity activity) {
        this.activity = activity;
    }

    public void switchToDay(ImageView icon, ImageView background, View root) {
        play(icon, background, root, R.drawable.xsh_ic_ldtj_r, R.color.novel_read_bg_1);
    }

    public void switchToNight(ImageView icon, ImageView background, View root) {
        play(icon, background, root, R.drawable.xsh_ic_xs_yj, R.color.novel_read_bg_night);
    }

    private void play(ImageView icon, ImageView background, final View root, int iconRes, int colorRes) {
        icon.setImageResource(iconRes);
        // The colour is resolved through the activity so it matches the current theme's resources.
        background.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        // The cover has to be visible for the fade to show anything. onAnimationEnd sets it back
        // to GONE, so it does not stay over the page once faded.
        root.setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_MILLIS);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this the cover would vanish from view at alpha 0 but stay laid out over
                // the page.
                root.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The animation runs on root, so the icon and background inside it fade together.
        root.startAnimation(fade);
    }
}
