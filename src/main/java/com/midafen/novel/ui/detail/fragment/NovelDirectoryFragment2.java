/*
 * Shows a chapter list that its host hands in through showChapters, switching between error,
 * loading and content views. It never fetches chapters itself: the error view's retry button and
 * event-bus codes 17 or 70 ask the ContentListener to reload through onContentReady. Each
 * showChapters call builds a new ChapterListAdapter over the given list, adds a spacer footer and
 * routes chapter taps to the reader URL. The display methods use views looked up in onCreateView,
 * so that must have run first.
 */
package com.midafen.novel.ui.detail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.detail.ContentListener;
import com.umeng.novel.pro.ChapterListAdapter;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NovelDirectoryFragment2 extends BaseRxFragment {

    View errorView;
    View progressView;
    View contentView;
    private RecyclerView recyclerView;
    private TextView sortText;
    private TextView chapterNumText;
    private TextView statusText;
    ChapterListAdapter adapter;
    ContentListener listener;
    List<NovelChapter> chapters = new ArrayList<>();
    /**
     * Tracks the order the list is in; toggleSortOrder flips it after reversing.
     */
    boolean sortAscending = true; //正序

    private String storyId = "";


    /**
     * Stores storyId under the "storyId" key, which onCreateView reads only when no id was set
     * through setStoryId.
     */
    public static NovelDirectoryFragment2 newInstance(String storyId) {
        NovelDirectoryFragment2 fragment = new NovelDirectoryFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("storyId", storyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the label and icon for the order the reversal will produce, reverses chapters in place,
     * hands it to the adapter, then flips the flag. It relies on showChapters having created the
     * adapter.
     */
    void toggleSortOrder() {
        if (sortAscending) {
            sortText.setText("倒序");
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xsh_ic_ml_dx, 0);
        } else {
            sortText.setText("正序");
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xsh_ic_ml_zx, 0);
        }
        Collections.reverse(chapters);
        adapter.setData(chapters);
        sortAscending = !sortAscending;
    }

    /**
     * Assumes onCreateView has assigned all three views.
     */
    void showContent() {
        errorView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    void showError() {
        // Does nothing when the views have not been looked up yet.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
            TextView errorText = (TextView) errorView.findViewById(R.id.error_txt);
            TextView errorHint = (TextView) errorView.findViewById(R.id.error_hint);

            errorText.setText(getContext().getResources().getString(R.string.mkz_load_error_text3));
            errorHint.setText(getContext().getResources().getString(R.string.mkz_load_error_text4));

            // Retry shows the loading view and asks the host to reload, so listener must have been
            // set through setListener.
            errorView.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    listener.onContentReady();
                }
            });
        }
    }

    void showLoading() {
        errorView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        ((ImageView) progressView.findViewById(R.id.iv_loading)).setImageResource(R.drawable.xsh_ic_refresh_load);
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    /**
     * When an adapter already exists, the id is also passed to it as its current chapter.
     */
    public void setStoryId(String storyId) {
        this.storyId = storyId;
        if (adapter != null) {
            adapter.setCurrentChapter(storyId);
        }
    }

    /**
     * "1" selects the serializing label and any other non-empty value the finished label. Null or
     * empty leaves the text as it was.
     */
    public void updateStatus(String serialize) {
        if (StringUtils.isNotEmpty(serialize)) {
            if (serialize.equals("1")) {
                statusText.setText(getText(R.string.mkz_status_serialize2));
            } else {
                statusText.setText(getText(R.string.mkz_status_end));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. The check avoids EventBus's exception on
        // a second register when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle args = getArguments();
        // An id set through setStoryId before the view exists takes priority over the argument.
        // The "" default keeps storyId non-null when the key is missing.
        if (StringUtils.isEmpty(storyId)) {
            storyId = args.getString("storyId", "");
        }

        View view = inflater.inflate(R.layout.mkz_fragment_novel_directory2, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_directory);
        statusText = (TextView) view.findViewById(R.id.novel_status);
        errorView = view.findViewById(R.id.error);
        progressView = view.findViewById(R.id.progress);
        contentView = view.findViewById(R.id.content);
        chapterNumText = (TextView) view.findViewById(R.id.novel_chapter_num);
        sortText = (TextView) view.findViewById(R.id.novel_sort);
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSortOrder();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean busMsgBean) {
        // Both codes ask the host to reload, so listener must be set before such a message
        // arrives.
        if (busMsgBean != null && busMsgBean.getCode() == 17) {
            listener.onContentReady();
        } else if (busMsgBean != null && busMsgBean.getCode() == 70) {
            listener.onContentReady();
        }
    }


    public void showChapters(final String novelId, List<NovelChapter> chapters) {
        // Null shows the error view. An empty list still shows content, with a count of (0).
        if (chapters == null) {
            showError();
        } else {
            showContent();
            // Keeps the caller's list itself, so the reversals below reorder it in place.
            this.chapters = chapters;
            chapterNumText.setText("(" + chapters.size() + ")");
            Collections.reverse(this.chapters);
            // A new adapter and layout manager are created on every call, replacing any earlier
            // sort state and click setup.
            adapter = new ChapterListAdapter(getActivity(), storyId, this.chapters, 16);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            TextView textView = new TextView(getContext());
            // A blank footer 250 px high leaves room below the last chapter.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250);
            textView.setLayoutParams(lp);
            adapter.setFooterView(textView);
            adapter.setOnChapterClickListener(new ChapterListAdapter.OnChapterClickListener() {
                @Override
                public void onChapterClick(View view, NovelChapter item) {
                    // Uses the novelId passed to this call, not the storyId field.
                    String url = String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", novelId, item.getChapter_id());
                    UrlRouter.openUrl(url);
                }
            });
            // Trace for [1,2,3] with a storyId: the reversal above gives [3,2,1], then toggling
            // with the flag forced to true gives [1,2,3], shows the descending label and leaves
            // the flag false. With an empty storyId the list stays [3,2,1] and the flag and label
            // are unchanged.
            if (StringUtils.isNotEmpty(storyId)) {
                sortAscending = true;
                toggleSortOrder();
            }
        }
    }
}
