/*
 * Shows one gender's theme labels in a two-column grid, and tapping a label opens the category
 * screen through UrlRouter. newInstance stores the gender and an optional tab bean as arguments,
 * and onCreate reads the gender back. onViewCreated hands the inflated view to setupRecycler. That
 * method builds the adapter over an empty list, wraps it in a HeaderAdapterWrapper, appends the
 * female or male labels from NovelLabelUtils and then calls setState(1). No request is made,
 * because the items come from NovelLabelUtils.
 */
package com.midafen.novel.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;
import com.google.gson.Gson;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.umeng.novel.pro.NovelAllThemeAdapter;
import com.solmetec.library.base.bean.NovelRankTabBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.rvheadview.HeaderAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class NovelAllThemeRankFragment extends BaseDetailFragment {

    /**
     * Argument key for the tab bean. newInstance stores it only when a non-null tab is given.
     */
    public static String TAB_KEY = "rank_tab";

    /**
     * Argument key for the gender int. setupRecycler shows female labels for 2 and male labels for
     * any other value.
     */
    public static String GENDER_KEY = "rank_gender";
    private RecyclerView recyclerView;
    private NovelAllThemeAdapter adapter;
    /**
     * List passed to the adapter's constructor. It is filled after the adapter is created, so it
     * is empty until setupRecycler appends labels.
     */
    List<NovelLabelBean.Label> labels;

    /**
     * Stays 2 (female) when there are no arguments or GENDER_KEY is missing.
     */
    private int gender = 2;

    @Override
    protected View createContentView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_recycerview, container, false);
    }

    @Override
    protected View createProgressView(ViewGroup container) {

        // Uses the shared progress layout but enlarges its image to 45dp square with a 30dp top
        // margin, and swaps in the refresh drawable.
        View view = inflater.inflate(R.layout.mkz_layout_list_progress_default, container, false);
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) view.findViewById(com.solmetec.library.R.id.loading_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingLayout.getImageView().getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(45f);
        layoutParams.height = DisplayUtils.dp2px(45f);
        layoutParams.topMargin = DisplayUtils.dp2px(30f);
        loadingLayout.setLoadDrawable(com.solmetec.library.R.drawable.xsh_ic_refresh_load);
        return view;
    }


    /**
     * Left empty because the labels are read from NovelLabelUtils in setupRecycler, so there is no
     * request to repeat.
     */
    @Override
    protected void reload() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            gender = getArguments().getInt(GENDER_KEY, 2);

            NovelRankTabBean tabBean = (NovelRankTabBean) getArguments().getSerializable(TAB_KEY);

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because setupRecycler looks up recycler_view inside the inflated view.
        setupRecycler(view);
    }

    /**
     * The gender is always written. TAB_KEY exists only for a non-null tab, so readers must allow
     * for it being absent.
     */
    public static NovelAllThemeRankFragment newInstance(NovelRankTabBean tab, int gender) {
        NovelAllThemeRankFragment fragment = new NovelAllThemeRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GENDER_KEY, gender);
        if (tab != null)
            bundle.putSerializable(TAB_KEY, tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void setupRecycler(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Two columns. This must match the column count given to calcGridImageSize below.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);

        // Applies 7.5dp of padding on the left and right only; top and bottom are 0.
        int padding = DisplayUtils.dp2px(getActivity(), 7.5f);
        recyclerView.setPadding(padding, 0, padding, 0);

        // Computes a size pair for a two-column layout. The adapter receives rect[0] and rect[1].
        int[] rect = DisplayUtils.calcGridImageSize(getActivity(), 80, 17, 19, 2, 125, 54);

        labels = new ArrayList<>();
        adapter = new NovelAllThemeAdapter(labels, getActivity(), rect[0], rect[1]);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelLabelBean.Label>() {
                      @Override
                      public void onItemClick(NovelLabelBean.Label nLabel, int position) {

                          String url = "xmtj://xsh/category";
                          url += "?gender=" + gender + "&theme=" + new Gson().toJson(nLabel);

                          UrlRouter.openUrl(url);
                      }
                  }

        );

        HeaderAdapterWrapper headerAdapterWrapper = new HeaderAdapterWrapper(adapter);
        recyclerView.setAdapter(headerAdapterWrapper);

        // Only 2 selects female labels; 1 or any other value falls through to male labels.
        if (gender == 2) {
            labels.addAll(NovelLabelUtils.femaleLabels);
        } else {
            labels.addAll(NovelLabelUtils.maleLabels);
        }

        recyclerView.setAdapter(headerAdapterWrapper);
        // Called last, once the labels have been appended to the adapter's list.
        setState(1);
    }
}
