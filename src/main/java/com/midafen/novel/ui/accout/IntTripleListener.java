/*
 * Has a single abstract method, so callers can pass any one-method implementation that takes three
 * ints.
 */
package com.midafen.novel.ui.accout;

/**
 * <p>
 *      参数为Int的三元素Listener模板
 * <p>
 *
 */
public interface IntTripleListener {
    void accept(int value1,int value2, int value3);
}
