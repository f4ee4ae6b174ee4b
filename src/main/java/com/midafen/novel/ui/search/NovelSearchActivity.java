/*
 * Runs the novel search screen. It switches between three panes: history plus hot titles, live
 * suggestions while the user types, and a results fragment. Typing sends debounced suggestion
 * requests to NovelSearchSuggestLayout. Submitting a query, tapping a history entry or picking a
 * suggestion goes through performSearch or openSuggestNovel, and both record the term in the
 * history. The history is kept as a list and a LinearLayout whose children stay in the same order,
 * loaded from SearchCache in onCreate and saved back in onPause. Hot titles come from the cache,
 * or from the network on first use, and are laid out in an AutoGridLayout.
 */
package com.midafen.novel.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelSearchSuggest;
import com.umeng.analytics.MobclickAgent;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.record.RecordRepository;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.AutoGridLayout;
import com.solmetec.library.views.EditTextWithClearButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 小说搜索界面
 */


public class NovelSearchActivity extends BaseRxActivity implements View.OnClickListener, NovelSearchSuggestLayout.SuggestClickListener {


    /**
     * Asks the suggest pane for suggestions on whatever text the field holds when the callback
     * fires, not when it was posted.
     */
    private final Runnable suggestRunnable = new Runnable() {
        @Override
        public void run() {
            if (suggestLayout != null) {
                suggestLayout.loadSuggestions(searchEdit.getText().toString());
            }
        }
    };
    /**
     * Newest entry first; index i always matches child i of historyLayout, which addHistory and
     * removeHistory depend on when they remove a view by its list index.
     */
    private List<String> historyList;
    private LinearLayout historyLayout;
    private View historyTitleLayout;
    private ScrollView searchLayout;
    private TextView cancelView;
    private View resultContent;
    private EditTextWithClearButton searchEdit;
    private NovelSearchSuggestLayout suggestLayout;
    /**
     * Marks how the search started: "3" for typed text submitted from the keyboard, "2" for the
     * hint word used when the field is empty.
     */
    private String searchType;
    private Handler handler;
    /**
     * Suggested search term from the intent's searchWord query value; it is shown as the hint and
     * searched when the user submits an empty field.
     */
    private String searchWord;

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus returns null and the call throws; the
            // exception is swallowed so finish still proceeds.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (!historyList.isEmpty()) {
            historyList.get(0);
        }
        // Views are told apart by their tag first: hot-title grid items carry a NovelListBean and
        // open the detail page, and history rows carry their String key and rerun that search. The
        // item_clear button has no tag, so it falls through to the ID checks.
        if (v.getTag() instanceof NovelListBean) {
            NovelListBean novelListBean = (NovelListBean) v.getTag();
            addHistory(novelListBean.getTitle());
            UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novelListBean.getStory_id()));
        } else if (v.getTag() instanceof String) {
            String item = (String) v.getTag();
            performSearch(item);
        } else if (v.getId() == R.id.item_clear) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                // The clear button sits two levels below the history row, and that row holds the
                // key as its tag; this relies on the row layout's nesting.
                ViewParent parentparent = parent.getParent();
                if (parentparent instanceof View) {
                    View historyItem = (View) parentparent;
                    if (historyItem.getTag() instanceof String) {
                        final String s = (String) historyItem.getTag();
                        removeHistory(s);
                    }
                }
            }
        } else if (v.getId() == R.id.cancel_sure) {
            finish();
        } else if (v.getId() == R.id.clear_history) {
            reportRecordLook();
        } else if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    private void reportRecordLook() {
        // Only the in-memory list and views are cleared here; the emptied list reaches SearchCache
        // in the next onPause.
        historyList.clear();
        historyLayout.removeAllViews();
        updateHistoryVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        //适配状态栏
        StatusBarUtils.applyPadding(this, StatusBarUtils.getStatusBarHeight(this));
        setContentView(R.layout.mkz_activity_novel_search);
        handler = new Handler();
        // History must be loaded before any handler reads historyList, since every later step
        // assumes it is non-null.
        loadHistory();

        cancelView = findViewById(R.id.cancel_sure);
        searchEdit = findViewById(R.id.edit);
        searchWord = UrlRouter.getQueryValue(getIntent(), "searchWord", "");
        if (StringUtils.isNotEmpty(searchWord)) {
            searchEdit.setHint(searchWord);
        }
        searchEdit.setClearButton(R.drawable.xsh_ic_login_input_del);

        historyLayout = findViewById(R.id.history_layout);
        historyTitleLayout = findViewById(R.id.history_title_layout);
        searchLayout = findViewById(R.id.search_layout);
        suggestLayout = findViewById(R.id.suggest_result);
        // The lifecycle binding lets the suggest pane's requests end with this activity.
        suggestLayout.setSuggestListener(this, bindLifecycle());

        resultContent = findViewById(R.id.result_content);
        cancelView.setOnClickListener(this);
        findViewById(R.id.clear_history).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        switchContentView(1);
        updateHistoryVisibility();
        AutoGridLayout hotKeysLayout = findViewById(R.id.hot_key_layout);
        loadHotKeys(hotKeysLayout);
        setupListeners();

        populateHistory();
        // The results fragment is added once to result_content, and performSearch later looks it
        // up by that container ID.
        getSupportFragmentManager().beginTransaction().add(R.id.result_content, new NovelSearchResultListFragment()).commit();
        MobclickAgent.onEvent(this, "search");

    }

    private void setupListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field goes back to history and hot titles; any text shows the suggest
                // pane.
                if (TextUtils.isEmpty(s)) {
                    switchContentView(1);
                } else {
                    switchContentView(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounces at 100 ms: each edit cancels the pending request, so typing "abc"
                // quickly sends one suggestion request for "abc", not three.
                handler.removeCallbacks(suggestRunnable);
                handler.postDelayed(suggestRunnable, 100);

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        searchType = "3";
                        performSearch(v.getText().toString());

                    } else {
                        if (StringUtils.isNotEmpty(searchWord)) {
                            searchType = "2";
                            performSearch(searchWord);
                        } else {
                            DialogToastUtils.showCustomToast(NovelSearchActivity.this, getString(R.string.mkz_search_hint1), false);
                        }
                    }
                }
                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });
    }

    private void loadHistory() {
        // A null result from the cache becomes an empty list.
        historyList = SearchCache.loadSearchHistory(this);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is saved on every pause, so entries added or removed survive the activity being
        // killed later.
        SearchCache.saveSearchHistory(this, historyList);
    }

    private void populateHistory() {
        LayoutInflater inflate = LayoutInflater.from(this);
        if (historyList != null) {
            for (String s : historyList) {
                View item = createHistoryItem(inflate, s);
                historyLayout.addView(item);
            }
        }
    }

    private View createHistoryItem(LayoutInflater inflate, String key) {
        // Inflated with the parent for layout params but not attached; the caller picks the insert
        // position.
        View convertView = inflate.inflate(R.layout.mkz_layout_novel_search_history_item, historyLayout, false);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        titleView.setText(key);
        // The tag holds the key, which onClick uses both to rerun the search and to find the row
        // to remove.
        convertView.setTag(key);
        convertView.setOnClickListener(this);
        convertView.findViewById(R.id.item_clear).setOnClickListener(this);
        return convertView;
    }


    private void openSuggestNovel(String title, String storyId) {
        addHistory(title);
        // Joins the IDs of every shown suggestion with commas, then removes the trailing one; for
        // IDs 5 and 7 the builder holds "5,7," and ends as "5,7". With no suggestions it stays
        // empty.
        StringBuilder readIds = new StringBuilder();
        List<NovelSearchSuggest> list = suggestLayout.getSuggestList();
        if (list != null && ListUtils.isNotEmpty(list)) {
            for (NovelSearchSuggest l : list) {
                readIds.append(l.getStory_id()).append(",");
            }
            readIds = readIds.deleteCharAt(readIds.lastIndexOf(","));
        }
        // Records the typed query, a fresh random ID, the list of shown IDs and the chosen ID
        // before opening the detail page.
        RecordRepository.getInstance(this).uploadKeywordTxt(suggestLayout.getQuery(), UUID.randomUUID().toString(), readIds.toString(), storyId, "1");
        UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", storyId));
    }


    private void addHistory(String item) {
        LayoutInflater inflate = LayoutInflater.from(this);
        // An existing term is moved to the front instead of added twice. For list [a, b, c],
        // adding c removes the view and entry at index 2, then inserts at 0, giving [c, a, b] with
        // the views in the same order.
        if (historyList.contains(item)) {
            int position = historyList.indexOf(item);
            historyLayout.removeViewAt(position);
            historyList.remove(position);
            historyList.add(0, item);
            View historyItem = createHistoryItem(inflate, item);
            historyLayout.addView(historyItem, 0);

        } else {
            historyList.add(0, item);
            View historyItem = createHistoryItem(inflate, item);
            historyLayout.addView(historyItem, 0);
        }
        updateHistoryVisibility();
    }

    private void loadHotKeys(final AutoGridLayout grid) {
        // Runs once after the first layout pass and unregisters itself right away; older API
        // levels need the deprecated removal method.
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    grid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                grid.setColumnSpace(DisplayUtils.dp2px(NovelSearchActivity.this, 10.0F));
                grid.setRowSpace(DisplayUtils.dp2px(NovelSearchActivity.this, 10.0F));
                List<NovelListBean> hotNovels = SearchCache.loadHotNovels(NovelSearchActivity.this);
                LayoutInflater inflater = LayoutInflater.from(NovelSearchActivity.this);
                if (hotNovels != null) {
                    for (NovelListBean l : hotNovels) {
                        String key = l.getTitle();
                        TextView gridItem = (TextView) inflater.inflate(R.layout.mkz_layout_item_novel_search_grid, null);
                        gridItem.setOnClickListener(NovelSearchActivity.this);
                        gridItem.setTag(l);
                        gridItem.setText(key);
                        // Each item's width is the measured text width plus its left and right
                        // padding, which the grid uses to pack items into rows.
                        float itemWidth = gridItem.getPaint().measureText(key) + gridItem.getPaddingLeft() + gridItem.getPaddingRight();
                        grid.addItemView(gridItem, itemWidth);
                    }
                } else {
                    // Only an absent cache causes a network fetch. A cached list is used as it is
                    // and is not refreshed.
                    fetchHotKeys(grid);
                }
            }
        });
    }

    private void fetchHotKeys(final AutoGridLayout grid) {
        final LayoutInflater inflater = LayoutInflater.from(NovelSearchActivity.this);
        NovelApiClient.getInstance().getRecomSearchList().compose(bindLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<NovelListBean>>() {
            @Override
            public void call(List<NovelListBean> t) {
                if (t != null && ListUtils.isNotEmpty(t)) {
                    // Keeps at most the first 10 results, and the trimmed list is what gets
                    // cached.
                    if (t.size() > 10) {
                        t = t.subList(0, 10);
                    }
                    SearchCache.saveHotNovels(NovelSearchActivity.this,t);
                    for (NovelListBean l : t) {
                        String key = l.getTitle();
                        TextView gridItem = (TextView) inflater.inflate(R.layout.mkz_layout_item_novel_search_grid, null);
                        gridItem.setOnClickListener(NovelSearchActivity.this);
                        gridItem.setTag(l);
                        gridItem.setText(key);
                        float itemWidth = gridItem.getPaint().measureText(key) + gridItem.getPaddingLeft() + gridItem.getPaddingRight();
                        grid.addItemView(gridItem, itemWidth);
                    }
                } else {
                    // An empty result or an error hides the grid completely; nothing is cached, so
                    // the next visit fetches again.
                    grid.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                grid.setVisibility(View.GONE);
            }
        });
    }

    private void removeHistory(String item) {
        // Removes the view at the list index before the list entry itself, so both are removed at
        // the same position; a term that is not in the list only refreshes visibility.
        if (historyList.contains(item)) {
            int position = historyList.indexOf(item);
            historyLayout.removeViewAt(position);
            historyList.remove(position);

        }
        updateHistoryVisibility();
    }

    private void updateHistoryVisibility() {

            // The title and the list are hidden together, so an empty history leaves no header
            // behind.
            if (ListUtils.isEmpty(historyList)) {
                historyLayout.setVisibility(View.GONE);
                historyTitleLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                historyTitleLayout.setVisibility(View.VISIBLE);
            }

    }

    private void performSearch(String searchItem) {
        // Blank or whitespace-only input shows a toast and changes nothing, though searchItem
        // itself must not be null.
        if (TextUtils.isEmpty(searchItem.trim())) {
            DialogToastUtils.showToast(this, R.string.mkz_search_key_empty_tip, false);
            return;
        }
        // setText fires the text watcher, which switches to the suggest pane and schedules a
        // suggestion request; the later switchContentView(3) has to run after it to end on the
        // results pane.
        searchEdit.setText(searchItem);
        searchEdit.requestFocus();
        // Puts the cursor after the last character.
        searchEdit.setSelection(searchItem.length());
        addHistory(searchItem);
        switchContentView(3);

        Fragment f = getSupportFragmentManager().findFragmentById(R.id.result_content);
        // The search is handed to the fragment added in onCreate; if the container held any other
        // fragment, only the history and pane change would take effect.
        if (f instanceof NovelSearchResultListFragment) {
            ((NovelSearchResultListFragment) f).search(searchItem);
        }
        HashMap<String, String> event = new HashMap<>();
        event.put("searchKeyword", searchItem);
        MobclickAgent.onEvent(this, "searchKeyword", event);

    }


    @Override
    public void onSuggestClick(NovelSearchSuggest suggest, String query) {
        // A null suggestion means the user chose to search the raw query instead of a particular
        // novel.
        if (suggest != null) {
            openSuggestNovel(suggest.getTitle(), suggest.getStory_id());
        } else {
            performSearch(query);
        }
    }

    private void switchContentView(int contentType) {
        if (contentType == 1) {//搜索界面 显示历史记录和热门搜索
            searchLayout.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.GONE);
            resultContent.setVisibility(View.GONE);
        } else if (contentType == 2) {//联想界面
            searchLayout.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.VISIBLE);
            resultContent.setVisibility(View.GONE);
        } else {//结果界面
            searchLayout.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.GONE);
            resultContent.setVisibility(View.VISIBLE);
        }
    }

}
