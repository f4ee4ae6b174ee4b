/*
 * Lists help topics and offers two feedback entry points. onViewCreated wires the RecyclerView to
 * an adapter over helpList, sets up the two buttons and fires the first list request; reload
 * repeats that request. Tapping a topic opens its help page URL through UrlRouter. The feedback
 * buttons open the feedback route on its submit or record page when a token exists, and the login
 * route otherwise.
 */
package com.midafen.novel.ui.minerelate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.solmetec.library.base.AppConfig;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.ApiSubscriber;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.HelpBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends BaseDetailFragment {

    private RecyclerView recyclerView;
    private HelpAdapter adapter;
    /**
     * Created in onViewCreated and shared by reference with the adapter, so it is refilled in
     * place, never replaced.
     */
    private List<HelpBean> helpList;
    private TextView feedbackButton;
    private TextView feedbackRecordButton;


    private void loadHelpList() {
        // Runs on the io scheduler and delivers on the main thread, where the list and adapter are
        // touched.
        NovelApiClient.getInstance().getReaderHelpList().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<HelpBean>>() {
            @Override
            public void onSuccess(List<HelpBean> helpBeans) {
                // A result that ListUtils.isNotEmpty rejects sets state 3 and keeps whatever the
                // list already held.
                if (ListUtils.isNotEmpty(helpBeans)) {
                    setState(1);
                    // Clearing and then adding keeps the adapter's list reference valid while
                    // swapping its contents.
                    helpList.clear();
                    helpList.addAll(helpBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    setState(3);
                }
            }

            @Override
            public void onError(Throwable e) {
                setState(4);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static HelpFragment newInstance() {
        HelpFragment helpFragment = new HelpFragment();
        return helpFragment;
    }

    @Override
    protected void reload() {
        // Retry path: the same request, which replaces the list on success.
        loadHelpList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the adapter is built and before loadHelpList, since both use this list.
        helpList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HelpAdapter(helpList, getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HelpBean>() {
            @Override
            public void onItemClick(HelpBean bean, int position) {
                // Items without an id are ignored, and the title is appended only when present.
                // For example, id 7 with title T gives helpUrl + "help/7?title=T".
                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                    String toUrl = String.format(AppConfig.helpUrl + "help/%s", bean.getId());
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        toUrl = toUrl + "?title=" + bean.getTitle();
                    }
                    UrlRouter.openUrl(toUrl);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        feedbackButton = (TextView) view.findViewById(R.id.feedback_tv);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.hasToken()) {
                    // The query carries the keys FeedbackActivity reads; agrs_index 0 leaves it on
                    // its first page, the submit page.
                    UrlRouter.openUrl(String.format("xmtj://xsh/feedback?from=%s&from_detail=%s&agrs_index=%d", "202", "", 0));
                } else {
                    // Without a token, the login route opens instead of the feedback screen.
                    UrlRouter.openUrl("xmtj://xsh/login");
                }
            }
        });

        feedbackRecordButton = (TextView) view.findViewById(R.id.feedback_record_tv);
        feedbackRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.hasToken()) {
                    // Same route with agrs_index 1, which FeedbackActivity turns into its record
                    // page.
                    UrlRouter.openUrl(String.format("xmtj://xsh/feedback?from=%s&from_detail=%s&agrs_index=%d", "202", "", 1));
                } else {
                    UrlRouter.openUrl("xmtj://xsh/login");
                }
            }
        });
        // The first load starts only after the adapter is attached, so onSuccess can notify it.
        loadHelpList();
    }

    @Override
    protected View createContentView(ViewGroup content) {
        return LayoutInflater.from(getContext()).inflate(R.layout.xsh_fragment_help_center, content, false);
    }
}
