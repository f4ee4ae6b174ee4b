package com.solmetec.library.views.face;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text of a comment, whose face tags FaceImageGetter turns into pictures in the line.
 */
public class FaceTextView extends AppCompatTextView {

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
