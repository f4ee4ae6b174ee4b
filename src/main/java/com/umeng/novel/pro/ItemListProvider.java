package com.umeng.novel.pro;

import java.util.List;

/**
 * Gives the items of a list in their order, e.g. for an item decoration that lays out a grid by
 * the items' types.
 */
public interface ItemListProvider<T> {

    List<T> getItems();
}
