/*
 * Bottom progress dialog of the reader. setMax and setProgress may be called before the dialog is
 * shown. The values are kept in fields and pushed into the seek bar once onCreate has found it.
 * Seek bar moves and touch releases are forwarded to the optional ProgressListener. The two
 * chapter buttons first tell the listener and then ask the page controller to load the
 * neighbouring chapter. applyTheme recolours the views from ThemeManager resources and is safe to
 * call before the views exist.
 */
package com.umeng.novel.pro;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.BasePageController;

/**
 * Bottom dialog of the reader's progress: a bar over the pages of the current chapter, and the
 * previous and next chapter. The bar's maximum is the chapter's last page index.
 */
public class ReadProgressDialog extends Dialog {

    /**
     * Receives the dialog's events; every call is skipped while no listener is set.
     */
    public interface ProgressListener {
        /**
         * The previous or next chapter is about to be loaded.
         */
        void onChapterChange();

        void onProgressChanged(SeekBar seekBar, int progress);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private final BasePageController pageController;
    private ProgressListener listener;
    private LinearLayout root;
    private TextView prevChapter;
    private TextView nextChapter;
    private SeekBar seekBar;
    /**
     * Kept apart from the seek bar so values set before onCreate are not lost; onCreate applies
     * them.
     */
    private int max;
    private int progress;

    public ReadProgressDialog(Activity activity, BasePageController pageController) {
        super(activity, R.style.ReadSettingDialog);
        this.pageController = pageController;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Back to the first page.
     */
    public void reset() {
        setProgress(0);
    }

    /**
     * The chapter has pageCount pages.
     */
    public void setMax(int pageCount) {
        // Converts a page count to the last page index: 10 pages give a maximum of 9. Zero or one
        // page gives 0 rather than a negative maximum.
        max = Math.max(0, pageCount - 1);
        if (seekBar != null) {
            seekBar.setMax(max);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    public void applyTheme() {
        // Views are only found in onCreate, so calls before the dialog is created do nothing;
        // onCreate itself calls applyTheme at its end.
        if (root == null) {
            return;
        }
        root.setBackgroundColor(ContextCompat.getColor(getContext(), ThemeManager.getThemeResource(R.color.read_dialog_color)));
        int textColor = ContextCompat.getColor(getContext(), ThemeManager.getThemeResource(R.color.mkz_color_247CFF));
        prevChapter.setTextColor(textColor);
        nextChapter.setTextColor(textColor);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), ThemeManager.getThemeResource(R.drawable.seekbar_bg)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_dialog_read_progress);
        Window window = getWindow();
        // The window is stretched to full width and placed at the bottom of the screen, with
        // height fitted to the layout.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        root = findViewById(R.id.read_progress_root);
        prevChapter = findViewById(R.id.read_progress_pre_chapter);
        nextChapter = findViewById(R.id.read_progress_next_chapter);
        seekBar = findViewById(R.id.read_progress_seek);
        // Pushes any max and progress set before the dialog was created into the new seek bar.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Forwards every change, both user drags and calls to setProgress, since fromUser
                // is not checked.
                if (listener != null) {
                    listener.onProgressChanged(bar, value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(bar);
                }
            }
        });
        // The listener hears of the chapter change before the page controller starts loading the
        // previous chapter.
        prevChapter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChapterChange();
            }
            pageController.loadPrevChapter();
        });
        nextChapter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChapterChange();
            }
            // Same order as the previous-chapter button, for the next chapter.
            pageController.loadNextChapter();
        });
        applyTheme();
    }
}
