/*
 * Base for the paged account-record lists shown as tabs under a collapsible header that the parent
 * fragment draws. Each list adds a blank header row of height spaceScroll, and pads its empty,
 * progress and error views by the same amount, so the content starts below the parent's header. On
 * each scroll it estimates its pixel offset and reports it with its tab index to the parent
 * through ScrollCallback. When the user switches tabs, the parent calls accept to line this list
 * up with the header's current position.
 */
package com.midafen.novel.ui.accout;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.PageDataList;
import com.midafen.novel.bean.account.ScrollCallback;
import com.umeng.novel.pro.NetTags;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.UserManager;

public abstract class BaseRecordListFragment<T extends AccountRecord> extends BasePageListFragment<T, PageDataList<T>, PageDataList<T>> implements IntTripleListener {

    /**
     * Set only while attached and only if the parent fragment implements ScrollCallback; null
     * otherwise, so scroll reports are then dropped.
     */
    private ScrollCallback scrollCallback;
    private int spaceScroll;
    /**
     * Both values come from the arguments built by createArguments and stay 0 when no arguments
     * were set.
     */
    private int tabIndex;
    /**
     * Caches the measured height of each list position, header row included, the first time that
     * position is seen as the first visible child.
     */
    private SparseIntArray childHeights = new SparseIntArray();

    @Override
    protected View createFooterView() {
        View footerView = super.createFooterView();
        footerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_f6f6f7));
        return footerView;
    }

    /**
     * With no login token no request is made and the list goes straight to state 3 instead.
     */
    @Override protected void requestData(boolean useCache) {
        if (UserManager.hasToken()) {
            super.requestData(useCache);
        } else {
            setState(3);
        }
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        // 设置空数据界面的内边距
        emptyView.setPadding(0, spaceScroll, 0, 0);
        ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(R.drawable.xsh_pic_kq_null);
        TextView tipView = (TextView) emptyView.findViewById(R.id.empty_text);
        tipView.setTextColor(getResources().getColor(R.color.read_dir_title_info_color));
        tipView.setText(R.string.mkz_empty_account_record);
        return emptyView;
    }

    /**
     * Gives subclasses the cache-control value for their request: a tag built by NetTags when
     * cached data may be used, or the fixed NetTags.cacheControl value for a fresh load.
     */
    protected String getCacheControl(boolean useCache) {
        if (useCache) {
            return NetTags.buildNetTag(0, 60);
        }
        return NetTags.cacheControl;
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View progressView = super.createProgressView(parent);
        // 设置进度条的内边距
        progressView.setPadding(0, spaceScroll, 0, 0);
        return progressView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof ScrollCallback) {
            scrollCallback = (ScrollCallback) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These keys must match the ones written by createArguments.
            spaceScroll = getArguments().getInt("args_space_scroll");
            tabIndex = getArguments().getInt("args_tab_index");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        scrollCallback = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_f6f6f7));
        // 添加一个占位的头部视图(用于偏移整个内容的显示)
        View headView = new View(getContext());
        // A 1-pixel-wide row of height spaceScroll becomes list position 0, which pushes the first
        // record below the parent's header.
        headView.setLayoutParams(new ListView.LayoutParams(1, spaceScroll));
        getListView().setVerticalScrollBarEnabled(false);
        getListView().addHeaderView(headView);
        // From Lollipop on, nested scrolling lets the list share drags with its scrolling parent.
        // Older versions get a touch listener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getListView().setNestedScrollingEnabled(true);
        } else {
            getListView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Stops the parent from taking the gesture from the first touch
                            // onward, and allows it again on release; the event is then passed to
                            // the list itself and reported as consumed.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    v.onTouchEvent(event);
                    return true;
                }
            });
        }
        getListView().setSelector(R.color.mkz_transparent);
    }

    /**
     * Builds the bundle that onCreate reads back, so subclass factories should pass their values
     * through here.
     */
    protected static Bundle createArguments(int spaceScroll, int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_space_scroll", spaceScroll);
        bundle.putInt("args_tab_index", tabIndex);
        return bundle;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View errorView = super.createErrorView(parent);
        // 设置错误页面的内边距
        errorView.setPadding(0, spaceScroll, 0, 0);
        return errorView;
    }

    /**
     * Adds the heights of all cached rows above firstVisibleItem to how far the first child has
     * moved above the top. For example, a 300 px header row, a 100 px row at position 1 and
     * firstVisibleItem 2 with a child top of -20 give 300 + 100 + 20 = 420. Rows never seen as
     * first visible are left out, so the sum can be too low after a fast fling.
     */
    private int computeScrollOffset(int firstVisibleItem) {
        ListView listView = getListView();
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) return 0;
        int totalScroller = -firstChild.getTop();
        for (int i = 0; i < firstVisibleItem; i++) {
            int height = childHeights.get(i, -1);
            if (height != -1) {
                totalScroller += height;
            }
        }
        return totalScroller;
    }

    @Override
    protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        View firstChild = view.getChildAt(0);
        // A height is recorded once per position and is not updated afterwards.
        if (firstChild != null && childHeights.get(firstVisibleItem, -1) == -1) {
            childHeights.put(firstVisibleItem, firstChild.getHeight());
        }
        if (scrollCallback != null) {
            scrollCallback.scrollTo(computeScrollOffset(firstVisibleItem), tabIndex);
        }
    }

    /**
     * top is the bottom edge of the parent's header after translation, and height is its full
     * height. For example, a 400 px header translated by -100 gives top 300, and height - top is
     * 100. If less than headerOffset of the header is hidden, or this list still shows its header
     * row, position 2 is moved to sit top pixels down. Otherwise the list keeps its own scroll.
     */
    @Override
    public void accept(int top, int height, int headerOffset) {
        if (refreshListView != null) {
            if (height - top < headerOffset) {
                getListView().setSelectionFromTop(2, top);
            } else if (getListView().getFirstVisiblePosition() < 1){
                getListView().setSelectionFromTop(2, top);
            }
        }
    }

    @Override
    protected int getPageSize() {
        // Each page request asks for 12 records.
        return 12;
    }

    @Override
    protected PageDataList<T> parseResponse(PageDataList<T> data) {
        // The response already has the paged shape, so it is passed through unchanged.
        return data;
    }
}
