package com.midafen.novel.ui.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelListBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.UrlRouter;

import java.util.List;

/**
 * 小说详情 推荐栏目
 */

public class NovelDetailRecommendFragment extends BaseRxFragment {

    LinearLayout scrollLayout;
    View titleView;
    View scrollView;
    View lineView;
    TextView copyrightText;

    public NovelDetailRecommendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_novel_detail_recommend, container, false);
        scrollLayout = (LinearLayout) view.findViewById(R.id.recommend_scroll_layout);
        titleView = view.findViewById(R.id.recommend_title);
        scrollView = view.findViewById(R.id.recommend_scrollview);
        lineView = view.findViewById(R.id.line_view);
        copyrightText = (TextView) view.findViewById(R.id.tv_copyright);
        return view;
    }

    public void setCopyright(String copyright) {
        copyrightText.setText(String.format(getString(R.string.novel_copyright_text), copyright));
    }

    /**
     * Each card is 105dp wide and 140dp plus 24dp for the title, so 164dp tall, with a 10dp right
     * margin. The image is forced to 105 by 140dp and loads the cover with the !cover-600-x
     * suffix.
     */
    private void addRecommendItem(final NovelListBean novel) {
        int rightSpace = DisplayUtils.dp2px(getActivity(), 10);
        int width = DisplayUtils.dp2px(getActivity(), 105);
        int imageHeight = DisplayUtils.dp2px(getActivity(), 140);
        int title = DisplayUtils.dp2px(getActivity(), 24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, title + imageHeight);
        params.rightMargin = rightSpace;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_detail_recommend_item, scrollLayout, false);
        view.setTag(novel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The story id is put into the query string as given.
                UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novel.getStory_id()));
            }
        });

        ImageView image = (ImageView) view.findViewById(R.id.comic_img);
        ViewGroup.LayoutParams iParams = image.getLayoutParams();
        iParams.width = width;
        iParams.height = imageHeight;
        image.setLayoutParams(iParams);
        ImageUtils.display(getContext(),
                ImageUtils.buildUrl(novel.getCover(), "!cover-600-x"), image, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
        ((TextView) view.findViewById(R.id.comic_name)).setText(novel.getTitle());
        scrollLayout.addView(view, params);
    }

    /**
     * Reveals the sections regardless of whether any cards were added.
     */
    public void showContent() {
        lineView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list adds nothing. Existing cards are never removed, so each call appends
     * after them.
     */
    public void setRecommendList(List<NovelListBean> recommendList) {
        if (ListUtils.isNotEmpty(recommendList)) {
            for (NovelListBean item : recommendList) {
                addRecommendItem(item);
            }
        }
    }
}
