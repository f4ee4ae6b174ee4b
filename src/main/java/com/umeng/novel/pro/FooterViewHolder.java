/*
 * Holds a list footer row, finding its root LinearLayout and spacer view once, when the holder is
 * built, so binding code can reach them directly.
 */
package com.umeng.novel.pro;

import android.view.View;
import android.widget.LinearLayout;

import com.midafen.novel.R;

public class FooterViewHolder extends BaseViewHolder {

    public LinearLayout root;
    public View footerSpace;

    public FooterViewHolder(View itemView) {
        super(itemView);
        root = (LinearLayout) itemView.findViewById(R.id.root);
        footerSpace = itemView.findViewById(R.id.footer_space);
    }
}
