package com.umeng.novel.pro;

/**
 * A top-level row of the batch-download chapter list.
 */
public interface ListItem {

    /**
     * The kind of row, which picks its view.
     */
    int getItemType();
}
