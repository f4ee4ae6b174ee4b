/*
 * Receives changes to an integer count and a boolean flag.
 */
package com.umeng.novel.pro;

public interface ReadAdCallback {
    public void onCountChanged(int count);
    public void onFlagChanged(boolean flag);
}
