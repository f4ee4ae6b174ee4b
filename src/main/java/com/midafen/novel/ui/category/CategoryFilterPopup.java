/*
 * Shows a full-width dropdown below the status bar with four tag grids (theme, finish state, fee,
 * order) and a toggle that shows or hides the lower part of the panel. The caller supplies each
 * grid's items, the preselected index for each grid, the starting expanded state and a
 * FilterListener. The constructor stores all of these before initPopup runs, because initViews
 * reads them while building the adapters. After that the popup keeps no selection of its own: each
 * tap goes to the listener with the adapter, a type code and the tapped item, and each toggle
 * change goes to onExpandChanged.
 */
package com.midafen.novel.ui.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.umeng.novel.pro.NovelCategoryAdapter2;
import com.umeng.novel.pro.NovelCategoryThemeAdapter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.AutoLineFeedLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterPopup extends PopupWindow implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    private List<NovelLabelBean.Label> themeList = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> finishList = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> feeList = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> orderList = new ArrayList<>();
    private RecyclerView themeRecyclerView;
    private RecyclerView finishRecyclerView;
    private RecyclerView feeRecyclerView;
    private RecyclerView orderRecyclerView;
    private ToggleButton expandToggle;
    /**
     * Starting state of the toggle, read once in initViews; later toggling is reported to the
     * listener but never written back to this field.
     */
    private boolean expanded;
    private LinearLayout expandLayout;
    /**
     * Preselected positions, passed unchanged to each adapter's setSelectedPosition when the views
     * are built.
     */
    private int themeIndex = 0;
    private int finishIndex = 0;
    private int feeIndex = 0;
    private int orderIndex = 0;
    /**
     * Status bar height in pixels, set in initViews and added to the 44dp offset in show.
     */
    private int topOffset;
    private Activity activity;
    NovelCategoryThemeAdapter themeAdapter;
    NovelCategoryAdapter2 finishAdapter;
    NovelCategoryAdapter2 feeAdapter;
    NovelCategoryAdapter2 orderAdapter;


    /**
     * The list and index arguments replace the empty list initializers above. priceList and
     * priceIndex feed the fee grid.
     */
    public CategoryFilterPopup(Activity activity, List<NovelLabelBean.Label> themeList, int themeIndex,
                               List<NovelFliterBean.FliterDataBean> finishList, int finishIndex,
                               List<NovelFliterBean.FliterDataBean> priceList, int priceIndex,
                               List<NovelFliterBean.FliterDataBean> orderList, int orderIndex,
                               boolean expanded, FilterListener listener) {
        this.activity = activity;
        this.themeList = themeList;
        this.finishList = finishList;
        this.feeList = priceList;
        this.orderList = orderList;
        this.themeIndex = themeIndex;
        this.finishIndex = finishIndex;
        this.feeIndex = priceIndex;
        this.orderIndex =orderIndex;
        this.expanded = expanded;
        this.listener = listener;
        // Must stay last, since initViews builds the adapters from the fields assigned above.
        initPopup(activity);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onLayoutChanged(View view, float translatedX, float translatedY) {

    }

    private void initPopup(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_novel_category_top, null);
        initViews(contentView);
        setContentView(contentView);
        //设置弹出窗体的宽
        setWidth(-1);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the popup spans the
        // screen width and is as tall as its content.
        setHeight(-2);
        //设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.mkz_ani_top);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the expand toggle is registered with this listener, but the id check keeps other
        // buttons from changing the panel.
        if (buttonView.getId() == R.id.expand_radiobutton) {
            expandLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // Only the right-hand drawable changes, swapping between two icons by state; the zeros
            // leave the other sides empty.
            expandToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, isChecked ? R.drawable.xsh_ic_flsx_sq : R.drawable.xsh_ic_flsx_zk, 0);
            if (listener != null) {
                listener.onExpandChanged(isChecked);
            }
        }
    }


    public void show() {
        // Anchored to the decor view at the top. For example, a 72px status bar plus dp2px(44) =
        // 132px at density 3 puts the popup 204px from the top.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, topOffset + DisplayUtils.dp2px(44.0F));
    }


    private void initViews(View view) {
        topOffset = DisplayUtils.getStatusBarHeight(activity);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        expandToggle = (ToggleButton) view.findViewById(R.id.expand_radiobutton);
        // The checked state is set before the listener is attached, so restoring it does not fire
        // onExpandChanged; that is why the panel visibility is set directly on the next lines.
        expandToggle.setChecked(expanded);
        expandToggle.setOnCheckedChangeListener(this);
        expandLayout = (LinearLayout) view.findViewById(R.id.expand_ll);
        expandLayout.setVisibility(expandToggle.isChecked() ? View.VISIBLE : View.GONE);
        themeRecyclerView = (RecyclerView) view.findViewById(R.id.theme_rv);
        finishRecyclerView = (RecyclerView) view.findViewById(R.id.finish_rv);
        feeRecyclerView = (RecyclerView) view.findViewById(R.id.fee_rv);
        orderRecyclerView = (RecyclerView) view.findViewById(R.id.order_rv);
        themeRecyclerView.setNestedScrollingEnabled(false);
        themeRecyclerView.setLayoutManager(new AutoLineFeedLayoutManager());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
        finishRecyclerView.setNestedScrollingEnabled(false);
        finishRecyclerView.setLayoutManager(new AutoLineFeedLayoutManager());
        layoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
        feeRecyclerView.setNestedScrollingEnabled(false);
        feeRecyclerView.setLayoutManager(new AutoLineFeedLayoutManager());
        orderRecyclerView.setNestedScrollingEnabled(false);
        orderRecyclerView.setLayoutManager(new AutoLineFeedLayoutManager());
        // The theme grid uses Label items; the other three grids share NovelCategoryAdapter2 with
        // FliterDataBean items.
        themeAdapter = new NovelCategoryThemeAdapter(themeList, activity, false);
        themeAdapter.setSelectedPosition(themeIndex);
        themeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelLabelBean.Label>() {
            @Override
            public void onItemClick(NovelLabelBean.Label label, int i) {
                // Type 0 carries the label and a null data bean; types 1 to 3 below carry the data
                // bean and a null label.
                listener.onFilterSelected(themeAdapter, 0, i, label, null);
            }
        });
        themeRecyclerView.setAdapter(themeAdapter);
        finishAdapter = new NovelCategoryAdapter2(finishList, activity, false);
        finishAdapter.setSelectedPosition(finishIndex);
        finishAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick(NovelFliterBean.FliterDataBean fliterDataBean, int i) {
                listener.onFilterSelected(finishAdapter, 1, i, null, fliterDataBean);
            }
        });
        finishRecyclerView.setAdapter(finishAdapter);
        feeAdapter = new NovelCategoryAdapter2(feeList, activity, false);
        feeAdapter.setSelectedPosition(feeIndex);
        feeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick(NovelFliterBean.FliterDataBean fliterDataBean, int i) {
                listener.onFilterSelected(feeAdapter, 2, i, null, fliterDataBean);
            }
        });
        feeRecyclerView.setAdapter(feeAdapter);
        orderAdapter = new NovelCategoryAdapter2(orderList, activity, false);
        orderAdapter.setSelectedPosition(orderIndex);
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick(NovelFliterBean.FliterDataBean fliterDataBean, int i) {
                listener.onFilterSelected(orderAdapter, 3, i, null, fliterDataBean);
            }
        });
        orderRecyclerView.setAdapter(orderAdapter);
        View bottomView = view.findViewById(R.id.bottom_view);

    }


    /**
     * Type codes are 0 for theme, 1 for finish, 2 for fee and 3 for order. theme is filled only
     * for type 0 and fliterDataBean only for types 1 to 3. The adapter is passed so the receiver
     * can update the grid that fired.
     */
    public static interface FilterListener {
        void onFilterSelected(RecyclerView.Adapter adapter, int type, int index, NovelLabelBean.Label theme, NovelFliterBean.FliterDataBean fliterDataBean);

        void onExpandChanged(boolean isExpand);
    }
    /**
     * Assigned in the constructor and used by both the item click handlers and the toggle handler.
     */
    FilterListener listener;

}
