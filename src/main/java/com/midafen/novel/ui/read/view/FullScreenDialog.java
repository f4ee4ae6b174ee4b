/*
 * Shows a string in a dialog that fills the whole window and closes when the user taps either the
 * dismiss view or the root view. The second constructor stores the text and applies the
 * full-dialog style. The layout is only built when the dialog is created, so the text is read when
 * the dialog is first shown.
 */
package com.midafen.novel.ui.read.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midafen.novel.R;

public class FullScreenDialog extends Dialog {

    /**
     * Text shown in the dialog; it stays null when the theme-only constructor is used, and then
     * the text view is left empty.
     */
    String content;

    public FullScreenDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public FullScreenDialog(@NonNull Context context, String content) {
        this(context, R.style.full_Dialog);
        this.content = content;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupViews() {
        setContentView(R.layout.full_dialog_view);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView textView = (TextView) findViewById(R.id.content);
        textView.setText(this.content);
        findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Taps anywhere on the root view also close the dialog, so a tap outside the dismiss view
        // is enough to close it.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in the constructor, so the window and content exist
        // before findViewById is called.
        setupViews();
    }
}
