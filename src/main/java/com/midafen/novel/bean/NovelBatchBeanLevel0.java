package com.midafen.novel.bean;

import com.umeng.novel.pro.ExpandableItem;
import com.umeng.novel.pro.ListItem;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * A top-level group (level 0, item type 0) in an expandable list whose children are NovelChapter
 * items, labelled by a start and an end chapter number kept as strings. It holds two independent
 * flags that callers set and read, and neither flag changes by itself.
 */
public class NovelBatchBeanLevel0 extends ExpandableItem<NovelChapter> implements ListItem {

    public String startChapterNum;
    public String endChapterNum;

    private boolean chooseSwitch;//章节选择打开
    private boolean isAllDown;//是否全部下载

    public NovelBatchBeanLevel0(String startChapterNum, String endChapterNum) {
        this.startChapterNum = startChapterNum;
        this.endChapterNum = endChapterNum;
    }

    /**
     * Inverts the selection flag, so two calls in a row restore its earlier value.
     */
    public void changeSwitch() {
        chooseSwitch = !chooseSwitch;
    }

    public boolean isAllDown() {
        return isAllDown;
    }

    public boolean isChooseSwitch() {
        return chooseSwitch;
    }

    public void setAllDown(boolean allDown) {
        isAllDown = allDown;
    }

    public void setChooseSwitch(boolean chooseSwitch) {
        this.chooseSwitch = chooseSwitch;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
