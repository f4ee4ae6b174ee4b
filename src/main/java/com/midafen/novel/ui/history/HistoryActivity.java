/*
 * Shows the reader's history list and lets the user select entries and delete them. Records are
 * read from ReadRecordManager on an io thread and passed to showList, which fills a HistoryAdapter
 * or falls back to the empty view. The list is reloaded on every resume and whenever EventBus
 * delivers code 54. Pull-to-refresh and the error view's retry button call
 * HistorySyncManager.syncHistory, whose outcome comes back only as EventBus codes 54, 65 or 66.
 * Manage mode, select-all and delete all work through the adapter's selected ids, and the adapter
 * calls onSelectionChanged after each row tap.
 */
package com.midafen.novel.ui.history;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.trello.rxlifecycle.components.RxActivity;
import rx.Observable;
import rx.Observer;
import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryActivity extends RxActivity implements View.OnClickListener, OnSelectionChangedListener {
    private RecyclerView historyList;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;

    private HistoryAdapter adapter;

    /**
     * True while manage mode is off. toggleManageMode reads true as "enter manage mode now" and
     * flips the flag afterwards, so callers set it to false before toggling to leave manage mode.
     */
    boolean manageMode = true;
    /**
     * Tracks whether every row is selected. toggleSelectAll flips it, and onSelectionChanged then
     * recomputes it from the adapter's counts.
     */
    boolean allSelected = false;
    /**
     * Set only when the swipe gesture starts a sync. Each completion path (loaded list, load
     * error, codes 65 and 66) stops the spinner and clears the flag. A sync started from the error
     * view's button does not set it, so that path leaves the spinner alone.
     */
    private boolean pullRefreshing;
    private TextView deleteView;
    private LinearLayout manageLayout;
    private TextView selectAllView;

    private ImageView backButton;
    private TextView titleView;
    private TextView manageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setStatusBar(this, false);
        DisplayUtils.init(this);
        setContentView(R.layout.mkz_layout_history);
        // Registered here and unregistered in onDestroy, so sync results still arrive while the
        // activity is paused.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives HistorySyncManager's results on the main thread. Code 54 means records were stored,
     * or there is no login to sync with, and triggers a local reload. Code 65 is posted on any
     * sync failure and shows the error view. Code 66 is posted when the server returned no history
     * and shows the empty view. Other codes and null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean != null && bean.getCode() == 54) {
            loadHistory();
        } else if (bean != null && bean.getCode() == 65) {
            if (pullRefreshing) {
                refreshLayout.setRefreshing(false);
                pullRefreshing = false;
            }
            showError();
        } else if (bean != null && bean.getCode() == 66) {
            if (pullRefreshing) {
                refreshLayout.setRefreshing(false);
                pullRefreshing = false;
            }
            showEmpty();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps the list in step with whatever ReadRecordManager holds each time
        // the screen becomes visible.
        loadHistory();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sl_history);
        refreshLayout.setDefaultView(true);
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setCanLoadMore(false);
        // A pull starts a server sync rather than a plain local reload. The spinner is stopped
        // later, either by onMainEvent or by loadHistory's observer, once it sees pullRefreshing
        // set.
        refreshLayout.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setLoadMore(false);
                pullRefreshing = true;
                //刷新
                HistorySyncManager.getInstance().syncHistory();
            }
        });

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.root);

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        manageButton = (TextView) findViewById(R.id.tv_manage);

        historyList = (RecyclerView) findViewById(R.id.history_list);
        // Created once but attached only in showList together with the adapter, so the
        // RecyclerView has no layout manager until the first non-empty list arrives.
        layoutManager = new LinearLayoutManager(this);


        manageLayout = (LinearLayout) findViewById(R.id.view_manage);
        selectAllView = (TextView) findViewById(R.id.tv_select_all);
        deleteView = (TextView) findViewById(R.id.tv_delete_select);

        backButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }


    /**
     * Reads records off the main thread and shows them on it. Without a token it uses
     * getRecentRecordsOther, otherwise getRecentRecords. The choice is made on every call, so a
     * login change switches the source at the next resume or sync.
     */
    void loadHistory() {
        Observable.fromCallable(new Callable<List<NovelRecordBean>>() {
            @Override
            public List<NovelRecordBean> call() throws Exception {
                if (StringUtils.isEmpty(UserManager.token)) {
                    return ReadRecordManager.getInstance().getRecentRecordsOther();
                } else {
                    return ReadRecordManager.getInstance().getRecentRecords();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<NovelRecordBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed read only stops a pull spinner; the views keep whatever state they
                // already had.
                if (pullRefreshing) {
                    refreshLayout.setRefreshing(false);
                    pullRefreshing = false;
                }
            }

            @Override
            public void onNext(List<NovelRecordBean> list) {
                if (pullRefreshing) {
                    refreshLayout.setRefreshing(false);
                    pullRefreshing = false;
                }
                showList(list);
            }
        });
    }

    /**
     * Entering manage mode resets the delete label to its zero-selection text and color, shows the
     * bottom bar and relabels the button as done. Leaving hides the bar and clears the selection.
     * Both branches call the adapter, which showList creates for the first non-empty list.
     */
    void toggleManageMode() {
        if (manageMode) {
            deleteView.setText(getResources().getString(R.string.mkz_history_delete2));
            deleteView.setTextColor(Color.parseColor("#FFB0B4"));
            manageLayout.setVisibility(View.VISIBLE);
            manageButton.setText(R.string.mkz_done);
            adapter.setManageMode(true);
        } else {
            manageLayout.setVisibility(View.GONE);
            manageButton.setText(R.string.mkz_bookshelf_manage);
            adapter.setManageMode(false);
            adapter.clearSelection();
        }
        manageMode = !manageMode;
    }

    /**
     * Hidden panels become INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    void showContent() {
        titleView.setVisibility(View.VISIBLE);
        manageButton.setVisibility(View.VISIBLE);
        findViewById(R.id.error).setVisibility(View.INVISIBLE);
        findViewById(R.id.empty).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    /**
     * Used when the local list is empty or the server returned no history. The manage button is
     * hidden because there is nothing to select. The listener and texts are set again on each call
     * and replace the previous ones.
     */
    void showEmpty() {
        titleView.setVisibility(View.VISIBLE);
        manageButton.setVisibility(View.GONE);

        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty);
        emptyView.setPadding(0, 0, 0, 0);
        emptyView.setGravity(Gravity.CENTER);
        findViewById(R.id.error).setVisibility(View.INVISIBLE);
        findViewById(R.id.empty).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_text);
        TextView tvHint = (TextView) emptyView.findViewById(R.id.empty_action_text);
        TextView btnAction = (TextView) emptyView.findViewById(R.id.btn_action);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl("xmtj://xsh/home?link=xmtj://xsh/choose");//跳转选书
            }
        });
        tv.setText(getResources().getString(R.string.xsh_history_empty_txt));
        tvHint.setText(getResources().getString(R.string.xsh_history_empty_hint));
        btnAction.setText(getResources().getString(R.string.xsh_history_empty_bt));
    }

    /**
     * Hides the title as well as the manage button. The retry button starts a sync without setting
     * pullRefreshing, so its result is shown only through the EventBus codes.
     */
    void showError() {
        titleView.setVisibility(View.GONE);
        manageButton.setVisibility(View.GONE);
        LinearLayout errorView = (LinearLayout) findViewById(R.id.error);
        errorView.setPadding(0, 0, 0, 0);
        errorView.setGravity(Gravity.CENTER);
        findViewById(R.id.error).setVisibility(View.VISIBLE);
        findViewById(R.id.empty).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        TextView tv = (TextView) errorView.findViewById(R.id.btn_action);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistorySyncManager.getInstance().syncHistory();
            }
        });
    }

    /**
     * A non-empty list replaces the adapter's contents in full. The adapter is created on first
     * use, with this activity as both context and selection listener. It is reattached on every
     * call along with the layout manager.
     */
    private void showList(List<NovelRecordBean> recordList) {
        if (ListUtils.isNotEmpty(recordList)) {
            showContent();
            if (adapter == null) {
                adapter = new HistoryAdapter(new ArrayList<NovelRecordBean>(), this, this);
            }
            adapter.clear();
            adapter.addAll(recordList);
            historyList.setLayoutManager(layoutManager);
            historyList.setAdapter(adapter);
        } else {
            showEmpty();
        }
    }

    /**
     * Chooses the branch by allSelected, then lets onSelectionChanged recompute the delete label
     * and reset allSelected from the real counts. This keeps the flag correct even if row taps
     * changed the selection in between.
     */
    void toggleSelectAll() {
        if (!allSelected) {
            selectAllView.setText(R.string.mkz_cache_unselect_all);
            adapter.selectAll();
        } else {
            selectAllView.setText(R.string.mkz_cache_select_all);
            adapter.clearSelection();
        }
        allSelected = !allSelected;
        onSelectionChanged();
    }

    /**
     * Called by the adapter after each row tap and by toggleSelectAll. With 2 of 5 rows selected,
     * the delete label gets "(2)" appended and the second color. With 0 selected, it shows the
     * plain string in the color toggleManageMode sets. After selectAll on 5 rows, 5 equals 5, so
     * the label offers unselect-all and allSelected becomes true.
     */
    @Override
    public void onSelectionChanged() {
        int selectedCount = adapter.getSelectedCount();
        if (selectedCount == 0) {
            deleteView.setText(getResources().getString(R.string.mkz_history_delete2));
            deleteView.setTextColor(Color.parseColor("#FFB0B4"));
        } else {
            deleteView.setText(getResources().getString(R.string.mkz_history_delete2) + "(" + selectedCount + ")");
            deleteView.setTextColor(Color.parseColor("#FF434B"));
        }

        // When the selected count equals the item count, the toggle offers unselect-all and the
        // next tap clears the selection.
        if (selectedCount == adapter.getItemCount()) {
            selectAllView.setText(R.string.mkz_cache_unselect_all);
            allSelected = true;
        } else {
            selectAllView.setText(R.string.mkz_cache_select_all);
            allSelected = false;
        }
    }

    /**
     * Removes the selected records locally and, when logged in, on the server as well. A copy of
     * the ids is taken first, so later taps do not change what is deleted. With no adapter or
     * nothing selected, the tap does nothing.
     */
    private void deleteSelected() {
        HistoryAdapter adapter = this.adapter;
        final Set<String> selectedIds = (adapter == null) ? Collections.<String>emptySet() : adapter.getSelectedIds();
        if (selectedIds.isEmpty()) {
            return;
        }

        // The ids and the login flag go to ReadRecordManager.keepRecordsByIds on an io thread. Its
        // errors are dropped by the empty onError.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ArrayList<String> ids = new ArrayList<String>(selectedIds);
                ReadRecordManager.getInstance().keepRecordsByIds(ids, UserManager.hasToken());
                return true;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Boolean finished) {
                        // Without a token this local step is the whole deletion, so it ends manage
                        // mode and reloads. With a token, the server observer below does that
                        // instead.
                        if (!UserManager.hasToken()) {
                            manageMode = false;
                            toggleManageMode();
                            loadHistory();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


        // The upload starts right after the local step is scheduled and does not wait for it.
        if (!UserManager.hasToken()) {
            return;
        }
        // The dialog is created with the syncing text and dismissed in the server observer's
        // onNext.
        String loadingStr = getString(R.string.mkz_syncing);
        Dialog loadingDialog = DialogToastUtils.createLoadingDialog(this, loadingStr, true, null);
        // These are trimmed copies of the selected rows in list order. They are serialized with
        // Gson into the JSON sent along with the token and temporary user id.
        List<NovelRecordBean> selectedRecords = this.adapter.getSelectedRecords();

        Gson chapterJsonWriter = new Gson();
        String recordJson = chapterJsonWriter.toJson(selectedRecords);
        final Dialog finalDialog = loadingDialog;
        NovelApiClient.getInstance().deleteReadHistory(UserManager.token, UserManager.tempUserId, recordJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The records are already gone locally, so a failed upload ends the same way.
                onNext(null);
            }

            @Override
            public void onNext(BaseResult result) {
                DialogToastUtils.dismissDialog(finalDialog);
                // Setting manageMode to false before toggling takes the leave branch: the bar is
                // hidden, the selection cleared, and the flag ends up true again.
                manageMode = false;
                toggleManageMode();
                loadHistory();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the back, manage, select-all and delete buttons by view id; any other id is
        // ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_manage) {
            toggleManageMode();
        } else if (v.getId() == R.id.tv_select_all) {
            toggleSelectAll();
        } else if (v.getId() == R.id.tv_delete_select) {
            deleteSelected();
        }
    }
}
