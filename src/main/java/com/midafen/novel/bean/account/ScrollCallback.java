/*
 * Callback receiving the new and the previous vertical scroll values, in that order.
 */
package com.midafen.novel.bean.account;

public interface ScrollCallback {
    void scrollTo(int valueY, int oldValueY);
}
