package com.solmetec.library.views.autopage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter of a banner: one page per item of dataList. A subclass builds each page in
 * instantiateItem and adds it to the container; a page leaving the pager is removed from it.
 */
public abstract class AutoPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected List<T> dataList;

    public AutoPagerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
