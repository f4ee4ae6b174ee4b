/*
 * Single-method callback for signalling that content is ready.
 */
package com.midafen.novel.ui.detail;

public interface ContentListener {
    void onContentReady();
}
