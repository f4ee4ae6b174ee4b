package com.umeng.novel.pro;

/**
 * The presenter of the reading screen: it loads a novel's chapters and pages for a ReadView.
 */
public interface ReadPresenter {
}
