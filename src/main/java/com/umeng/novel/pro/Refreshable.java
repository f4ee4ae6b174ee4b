package com.umeng.novel.pro;

/**
 * Declares one no-argument refresh method that implementing classes supply.
 */
public interface Refreshable {

    void refresh();

}
