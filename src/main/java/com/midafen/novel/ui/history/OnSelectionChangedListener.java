/*
 * Callback the adapter fires after a row tap changes the selection.
 */
package com.midafen.novel.ui.history;

public interface OnSelectionChangedListener {

    void onSelectionChanged();
}
