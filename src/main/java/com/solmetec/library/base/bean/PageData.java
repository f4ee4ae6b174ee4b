package com.solmetec.library.base.bean;

import java.util.List;

/**
 * One page of a paged list: the items of the page and the total count the server reports.
 */
public interface PageData<T> {

    int getCount();

    List<T> getDataList(int page);
}
