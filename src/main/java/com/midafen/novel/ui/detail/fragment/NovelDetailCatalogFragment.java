/*
 * Shows the directory block of a novel detail page: the chapter count, and a tappable row. Tapping
 * the row posts a click record and then asks a DirectoryListener to open the directory.
 * setChapterInfo supplies the storyId used in that record, and hideScanView and bindClickListener
 * switch the row between inert and active. Those three methods use views found in onCreateView, so
 * they must be called after it.
 */
package com.midafen.novel.ui.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.detail.DirectoryListener;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.StringUtils;

/**
 * 目录板块视图
 */
public class NovelDetailCatalogFragment extends BaseRxFragment implements View.OnClickListener {
    LinearLayout rootLayout;
    TextView dirNumberView;
    TextView scanView;
    RelativeLayout dirParent;

    DirectoryListener listener;
    /**
     * INVISIBLE keeps the label's space in the layout. The empty listener replaces this fragment
     * as the click handler, so taps on the row stop reaching the listener until bindClickListener
     * runs again.
     */
    public void hideScanView() {
        scanView.setVisibility(View.INVISIBLE);
        dirParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void bindClickListener() {
        dirParent.setOnClickListener(this);
    }

    public void setListener(DirectoryListener listener) {
        this.listener = listener;
    }

    String storyId;

    /**
     * Every field except the click content and storyId is fixed. storyId stays null until
     * setChapterInfo runs, so an earlier click posts a null main id.
     */
    public void recordClick(String clickContent) {
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setCategory("");
        recordClickBean.setCategory_location("");
        recordClickBean.setModule("10");
        recordClickBean.setClick_content(clickContent);
        recordClickBean.setMain_type("2");
        recordClickBean.setMain_id(storyId);
        recordClickBean.setSecondary_page("");
        recordClickBean.setPage("");
        CommonUtils.postEvent(13, recordClickBean);
    }

    @Override
    public void onClick(View v) {
        // A tap needs both the matching row id and a set listener. With no listener, the tap is
        // neither recorded nor forwarded.
        if(v.getId() == R.id.catalog_dir_parent){
            if(listener != null){
                recordClick("1");
                listener.onDirectoryRequested();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail_catalog,container, false);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.novel_detail_catalog_root);
        dirNumberView = (TextView) rootView.findViewById(R.id.novel_detail_catalog_dir_number);
        dirParent = (RelativeLayout) rootLayout.findViewById(R.id.catalog_dir_parent);
        scanView = (TextView) rootView.findViewById(R.id.novel_detail_catalog_dir_scan);
        bindClickListener();
        return rootView;
    }

    public void setChapterInfo(String storyId, String chapterTotal) {
        this.storyId = storyId;
        // An empty total leaves the count label as inflated, but storyId is still stored.
        if (StringUtils.isNotEmpty(chapterTotal)) {
            dirNumberView.setText(String.format((String) getText(R.string.mkz_novel_chapter_total), chapterTotal));
        }
    }
}
