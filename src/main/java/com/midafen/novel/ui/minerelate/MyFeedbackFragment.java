/*
 * Shows the signed-in user's feedback records as a paged RecyclerView list built on
 * BaseSwipeRecyclerFragment. The base class calls createRequest with its own page counter, using
 * the page size of 15 set in initView, and FeedbackAdapter renders the items. Pull-to-refresh is
 * turned off and a dedicated empty layout is used. The fragment also registers with the default
 * EventBus to receive EventBusMsgBean messages on the main thread.
 */
package com.midafen.novel.ui.minerelate;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.R;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.FeedbackAdapter;
import rx.schedulers.Schedulers;
import rx.Observable;
import com.umeng.novel.pro.NovelUserManager;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UserFeedbackResult;
import com.solmetec.library.base.fragment.BaseSwipeRecyclerFragment;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFeedbackFragment extends BaseSwipeRecyclerFragment<UserFeedbackResult> {
    private boolean isFirstLoad = true;

    public static MyFeedbackFragment newInstance() {
        MyFeedbackFragment fragment = new MyFeedbackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Starts with an empty list; items are filled in by the base class after each request.
        return new FeedbackAdapter(new ArrayList<>(), getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView so it overrides any base value; createRequest sends it as
        // pageSize.
        pageSize = 15;
        refreshLayout.setPullToRefreshEnabled(false);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_f6f6f6));
    }

    @Override
    protected void onDataLoaded(UserFeedbackResult userFeedbackResult) {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    @Override
    protected void onLoadFailed(Throwable error) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here lets onMainEvent receive posted EventBusMsgBean events on the main
        // thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        // Null events return before getCode is read.
        if (bean == null) {
            return;
        }
        switch (bean.getCode()) {
            case 25:
                break;
        }

    }


    @Override
    protected View createEmptyView(ViewGroup group) {
        return inflater.inflate(R.layout.mkz_layout_feedback_empty, group, false);
    }

    @Override
    protected Observable<UserFeedbackResult> createRequest(boolean isRefresh) {
        NovelUserManager.getInstance();
        // Token and user id are read on each call, so every page request uses the current login.
        String token = UserManager.getToken();
        String uid = UserManager.getUserId();
        // page and pageSize are base-class fields. The request runs on io, delivers on the main
        // thread and is bound to the fragment lifecycle.
        return NovelApiClient.getInstance().getUserFeedbacks(token, uid, page, pageSize).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }


}
