package com.midafen.novel.ui.read.page;

/**
 * Page-turn animations the reader can use; the trailing comments name each one.
 */
public enum PageTurnMode {
    SIMULATION, //仿真翻页
    COVER, //覆盖翻页
    SLIDE, //平移翻页
    NONE, //无效果
    SCROLL //滚动翻页
}
