/*
 * Shows live title suggestions under a search box and reports the user's pick to a listener.
 * loadSuggestions cancels any earlier request, fetches the first 20 search results for the query,
 * and turns each one into a NovelSearchSuggest. The suggestions then go through the caller's
 * transformer and are shown on the main thread with the query highlighted; on no results or an
 * error, an empty-text prompt appears instead. setSuggestListener must be called before
 * loadSuggestions and before the empty text is clicked, because the transformer and listener are
 * used there without a null check.
 */
package com.midafen.novel.ui.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelSearchBean;
import com.midafen.novel.bean.NovelSearchResult;
import com.midafen.novel.bean.NovelSearchSuggest;
import rx.functions.Action1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.functions.Func1;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseListAdapter;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NovelSearchSuggestLayout extends FrameLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    public interface SuggestClickListener {
        void onSuggestClick(NovelSearchSuggest requestQuery, String query);
    }

    /**
     * Receives picks from either the list or the empty text.
     */
    private SuggestClickListener listener;
    /**
     * Supplied by the caller and applied to every suggestion list before it is shown.
     */
    private Observable.Transformer<List<NovelSearchSuggest>,
            List<NovelSearchSuggest>> suggestTransformer;

    /**
     * Holds the in-flight request so a newer query can cancel it, which stops a slow older
     * response from overwriting newer suggestions.
     */
    private Subscription searchSubscription;
    private ListView suggestList;
    private TextView emptyText;
    /**
     * Last query passed to loadSuggestions. It is reported on clicks.
     */
    private String query;
    private boolean isScrolling;

    public NovelSearchSuggestLayout(Context context) {
        super(context);
        init();
    }

    public String getQuery() {
        return query;
    }

    /**
     * The cast holds because init always installs a SuggestAdapter on the list.
     */
    public List<NovelSearchSuggest> getSuggestList() {
        return ((SuggestAdapter) suggestList.getAdapter()).getData();
    }

    /**
     * Only the empty-text view is handled. Clicking it reports a null suggestion with the raw
     * query, so the caller gets the typed text alone.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.no_suggest_text) {
            return;
        }

        listener.onSuggestClick(null, query);
    }

    /**
     * Ignores clicks when the adapter is of another type or no listener is set. Otherwise it
     * reports the picked suggestion together with the current query.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent.getAdapter() instanceof SuggestAdapter)) {
            return;
        }

        if (listener == null) {
            return;
        }

        NovelSearchSuggest requestQuery = ((SuggestAdapter) parent.getAdapter()).getItem(position);
        onQueryChanged(query);
        listener.onSuggestClick(requestQuery, query);
    }

    public NovelSearchSuggestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NovelSearchSuggestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSuggestListener(SuggestClickListener listener,
                                   Observable.Transformer<List<NovelSearchSuggest>, List<NovelSearchSuggest>> transformer) {
        this.listener = listener;
        this.suggestTransformer = transformer;
    }

    /**
     * Cancelling the previous subscription first means only the newest query can update the list.
     */
    public void loadSuggestions(final String query) {
        this.query = query;
        if (this.searchSubscription != null && !this.searchSubscription.isUnsubscribed()) {
            this.searchSubscription.unsubscribe();
        }
        this.searchSubscription = NovelApiClient.getInstance().searchNovels(query, 1, 20)
                .map(new Func1<NovelSearchResult, List<NovelSearchSuggest>>() {
                    @Override
                    public List<NovelSearchSuggest> call(NovelSearchResult result) {
                        List<NovelSearchSuggest> list = new ArrayList<>();
                        // Each bean from getDataList(1) becomes one suggestion, in the same order.
                        List<NovelSearchBean> data = result.getDataList(1);
                        for (NovelSearchBean dataBean : data) {
                            list.add(new NovelSearchSuggest(dataBean));
                        }
                        return list;
                    }
                })
                .compose(suggestTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NovelSearchSuggest>>() {
                    @Override
                    public void call(List<NovelSearchSuggest> suggest) {
                        // Uses the query captured by this call rather than the field.
                        showSuggestions(suggest, query);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error is shown the same way as an empty result, as the prompt with
                        // the query.
                        showSuggestions(null, query);
                    }
                });
    }

    /**
     * Called by all three constructors. It inflates the layout into this view and wires the
     * adapter, the item click, the scroll listener and the empty-text click.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_novel_suggest_list, this, true);
        this.emptyText = (TextView) findViewById(R.id.no_suggest_text);
        this.suggestList = (ListView) findViewById(R.id.suggest_list);
        this.suggestList.setAdapter(new SuggestAdapter(getContext()));
        this.suggestList.setOnItemClickListener(this);
        this.suggestList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrolling) {
                    hideKeyboard();
                }
            }
        });
        this.emptyText.setOnClickListener(this);
    }

    /**
     * A null or empty list hides the list and shows the empty text formatted with the query.
     * Otherwise the keyword is set before the data, so the new rows are highlighted with the new
     * query.
     */
    private void showSuggestions(List<NovelSearchSuggest> suggests, String query) {
        if (ListUtils.isEmpty(suggests)) {
            suggestList.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            emptyText.setText(getResources().getString(R.string.mkz_search_item, query));
        } else {
            suggestList.setVisibility(VISIBLE);
            if (suggestList.getAdapter() instanceof SuggestAdapter) {
                ((SuggestAdapter) suggestList.getAdapter()).setKeyword(query);
                ((SuggestAdapter) suggestList.getAdapter()).setData(suggests);
            }
            emptyText.setVisibility(GONE);
        }
    }

    /**
     * Uses this view's own window token, so no focused view is needed.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignore) {
        }
    }

    private void onQueryChanged(String query) {

    }

    private static final class SuggestAdapter extends BaseListAdapter<NovelSearchSuggest> {
        private String keyword;

        public SuggestAdapter(Context context) {
            super(context);
        }

        /**
         * Colors only the first case-insensitive match of the keyword. A null text becomes empty,
         * and an empty keyword returns plain text. For example, "Dragon Tale" with keyword "tale"
         * colors from index 7 up to, but not including, 11.
         */
        private Spannable highlightKeyword(String text) {
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (TextUtils.isEmpty(keyword)) {
                return new SpannableString(text);
            }
            SpannableString keywordSS = new SpannableString(text);
            int keywordStart = text.toUpperCase().indexOf(keyword.toUpperCase());
            if (keywordStart > -1) {
                keywordSS.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mkz_color_247CFF)), keywordStart, keywordStart + keyword.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return keywordSS;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * Reuses row views through the holder stored as the view's tag. The author line is hidden
         * when there is no author title; otherwise it is formatted and highlighted like the title.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_layout_item_novel_suggest, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NovelSearchSuggest data = getItem(position);
            holder.titleView.setText(highlightKeyword(data.getTitle()));
            if (TextUtils.isEmpty(data.getAuthor_title())) {
                holder.authorView.setVisibility(GONE);
            } else {
                holder.authorView.setVisibility(VISIBLE);
                holder.authorView.setText(highlightKeyword(formatString(R.string.mkz_author_name, data.getAuthor_title())));
            }
            return convertView;
        }

        /**
         * Caches the two text views of a row so getView does not search for them again on reuse.
         */
        private static class ViewHolder {
            private final TextView titleView;
            private final TextView authorView;

            ViewHolder(View rootView) {
                this.titleView = (TextView) rootView.findViewById(R.id.comic_name);
                this.authorView = (TextView) rootView.findViewById(R.id.author_name);
            }
        }
    }
}
