package com.umeng.novel.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that holds a group of sub-items, shown below it while it is expanded.
 */
public abstract class ExpandableItem<T> implements ListItem {

    private List<T> subItems = new ArrayList<>();
    private boolean expanded;

    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * How deep the row sits: 0 for a top-level group.
     */
    public abstract int getLevel();
}
