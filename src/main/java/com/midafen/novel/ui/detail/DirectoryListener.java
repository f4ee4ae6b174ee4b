/*
 * Single-method callback for asking to open the chapter directory.
 */
package com.midafen.novel.ui.detail;

public interface DirectoryListener {
    void onDirectoryRequested();
}
