/*
 * Shows the user's feedback as a paged ListView built on BasePageListFragment. The base class asks
 * requestPage for pages of 10 and turns each UserFeedbackResult into a UserFeedbackNoCountResult
 * through parseResponse. It then feeds the items to MyFeedbackAdapter. Each row shows the type
 * label and content, a formatted creation time, and either the reply or a waiting-for-reply
 * marker. onViewCreated turns off pull-to-refresh and removes list dividers and the tap highlight.
 */
package com.midafen.novel.ui.minerelate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.R;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseListAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import rx.Observable;
import com.umeng.novel.pro.NovelUserManager;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.FeedbackType;
import com.solmetec.library.base.bean.UserFeedback;
import com.solmetec.library.base.bean.UserFeedbackNoCountResult;
import com.solmetec.library.base.bean.UserFeedbackResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFeedbackListFragment extends BasePageListFragment<UserFeedback, UserFeedbackNoCountResult, UserFeedbackResult> {

    /**
     * Set from getActivity() in onViewCreated and passed to the adapter constructor in
     * createAdapter.
     */
    private Activity activity;

    @Override
    protected BaseListAdapter<UserFeedback> createAdapter() {
        return new MyFeedbackAdapter(getContext(), activity);
    }

    @Override
    protected void fetchData(boolean b) {
        super.fetchData(b);
    }

    @Override
    protected Observable<UserFeedbackResult> requestPage(boolean isRefresh, int page, int pageSize) {
        // Token and user id are read on every call, so each page uses the current login.
        NovelUserManager.getInstance();
        String token = UserManager.getToken();
        String uid = UserManager.getUserId();
        // Runs on io and delivers on the main thread, bound to the fragment lifecycle.
        return NovelApiClient.getInstance().getUserFeedbacks(token, uid, page, pageSize).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected int getPageSize() {
        // Page size for every request; the base class passes it to requestPage as pageSize.
        return 10;
    }

    @Override
    protected View createEmptyView(ViewGroup group) {
        return inflater.inflate(R.layout.mkz_layout_feedback_empty, group, false);
    }

    @Override
    protected View createProgressView(ViewGroup group) {
        View progressLayout = inflater.inflate(R.layout.mkz_layout_list_progress_default, group, false);
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) progressLayout.findViewById(com.solmetec.library.R.id.loading_layout);
        // The cast assumes the loading image sits directly in a LinearLayout in this layout.
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) loadingLayout.getImageView().getLayoutParams();
        // Makes the loading image 45dp square with a 30dp top margin, overriding the layout's own
        // sizes.
        progressParams.width = DisplayUtils.dp2px(45f);
        progressParams.height = DisplayUtils.dp2px(45f);
        progressParams.topMargin = DisplayUtils.dp2px(30f);
        loadingLayout.setLoadDrawable(com.solmetec.library.R.drawable.xsh_ic_refresh_load);
        return progressLayout;
    }

    @Override
    protected UserFeedbackNoCountResult parseResponse(UserFeedbackResult result) {
        // Only getDataList() is carried into the new result object.
        return new UserFeedbackNoCountResult(result.getDataList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here lets onMainEvent receive posted EventBusMsgBean events on the main
        // thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean == null) {
            return;
        }
        switch (bean.getCode()) {
            case 25:
                break;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshListView comes from the base class and is used only after super.onViewCreated has
        // run.
        ListView listView = refreshListView.getRefreshableView();
        // DISABLED turns off pulling from both the top and the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_f6f6f6));
        listView.setDividerHeight(0);
        // A transparent selector hides the pressed highlight on rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        activity = getActivity();
    }


    private static class MyFeedbackAdapter extends BaseListAdapter<UserFeedback> {
        /**
         * Each adapter instance owns its formatter, with dot-separated date parts and minute
         * precision.
         */
        private final SimpleDateFormat dateFormat = TimeUtils.getChinaDateFormat("yyyy.MM.dd HH:mm");

        public MyFeedbackAdapter(Context context, Activity activity) {
            super(context);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FeedbackViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered. Its four TextViews are
            // cached in a holder stored as the tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_my_feedback_item, null);
                TextView contentView = (TextView) convertView.findViewById(R.id.tv_feedback_content);
                TextView timeView = (TextView) convertView.findViewById(R.id.tv_feedback_time);
                TextView waitReplyView = (TextView) convertView.findViewById(R.id.tv_wait_reply);
                TextView replyView = (TextView) convertView.findViewById(R.id.tv_reply);
                viewHolder = new FeedbackViewHolder();
                viewHolder.contentView = contentView;
                viewHolder.timeView = timeView;
                viewHolder.waitReplyView = waitReplyView;
                viewHolder.replyView = replyView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FeedbackViewHolder) convertView.getTag();
            }
            UserFeedback feedback = getItem(position);
            feedback.getFeedback_id();
            // The type label is the string resource feedbackType.text, shown in brackets before
            // the content, as in "[label]content".
            FeedbackType feedbackType = FeedbackType.getByType(feedback.getType());
            String content = feedback.getContent();
            viewHolder.contentView.setText("[" + getString(feedbackType.text) + "]" + content);
            long feedbackTime = feedback.getCreateTime();
            // createTime is in seconds; the long multiply gives the milliseconds Date expects, for
            // example 1500000000 becomes 1500000000000 without overflow.
            Date date = new Date(feedbackTime * 1000);
            viewHolder.timeView.setText(dateFormat.format(date));
            // Each branch sets both visibilities, because a recycled row may still show the other
            // state from its previous item.
            if (!TextUtils.isEmpty(feedback.getReplyContent())) {
                viewHolder.replyView.setText(formatString(R.string.xsh_feedback_reply, feedback.getReplyContent()));
                viewHolder.replyView.setVisibility(View.VISIBLE);
                viewHolder.waitReplyView.setVisibility(View.GONE);
            } else {
                viewHolder.replyView.setVisibility(View.GONE);
                viewHolder.waitReplyView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Holds one row's four views; stored as the convertView tag by getView.
     */
    private static class FeedbackViewHolder {
        TextView contentView;
        TextView timeView;
        TextView waitReplyView;
        TextView replyView;
    }
}
