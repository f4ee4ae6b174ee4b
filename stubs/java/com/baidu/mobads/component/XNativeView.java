/*
 * Stand-in for the Baidu advert SDK (com.baidu.mobad / com.baidu.mobads), which no registry serves.
 * It delivers no advert: a request fails on the main thread.
 */
package com.baidu.mobads.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
    }

    public void setNativeItem(NativeResponse response) {
    }

    public void render() {
    }

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }
}
