/*
 * Shows a paged list of novels for a single channel id that newInstance stores in the fragment
 * arguments. onCreateView reads the id, and initView, createAdapter and createRequest all branch
 * on it. Id "2" gets the free-list adapter, no auto load-more and a multi-step request chain that
 * fills in each novel's details. Every other id maps to one API call taking page and pageSize.
 * Each response is wrapped in a NovelRecomBean for the base class. Pull to refresh starts disabled
 * and is turned back on after the first data arrives unless the id is "0", "1" or "2".
 */
package com.midafen.novel.ui.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelRecomBean;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NetTags;
import com.umeng.novel.pro.NovelChannelListAdapter;
import com.umeng.novel.pro.NovelFreeListAdapter;
import rx.Observable;
import com.solmetec.library.base.fragment.BaseSwipeRecyclerFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class NovelChannelFragment extends BaseSwipeRecyclerFragment<NovelRecomBean> {
    /**
     * Bundle key written by newInstance and read back in onCreateView; both sides must use this
     * same constant.
     */
    private static String CHANNEL_ID_KEY = "channelId";
    /**
     * Must be non-null by the time initView runs, because equals is called on it directly there
     * and in createAdapter and createRequest.
     */
    private String channelId;
    /**
     * Makes the pull-to-refresh re-check in onDataLoaded run only for the first load of this
     * fragment instance.
     */
    private boolean firstLoad = true;

    @Override
    protected void initView() {
        super.initView();
        // Every paged request below passes this value with the current page, so each page asks for
        // 15 novels.
        pageSize = 15;
        // The free-list chain for id "2" takes no page argument and returns its whole filtered
        // list at once, so automatic load-more is switched off for it.
        if (channelId.equals("2")) {
            setAutoLoadMore(false);
        }
        // Held off until onDataLoaded decides, 200 ms after the first data, whether this channel
        // allows pulling to refresh.
        refreshLayout.setPullToRefreshEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to have been built through newInstance; otherwise getArguments()
        // is null. The id is assigned before delegating to super.onCreateView.
        channelId = getArguments().getString(CHANNEL_ID_KEY);
        LogUtils.log("收到数据为："+"channelId=" + channelId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Keeping the id in the arguments bundle rather than a constructor lets Android hand it back
     * when it re-creates the fragment.
     */
    public static NovelChannelFragment newInstance(String channelId) {
        NovelChannelFragment fragment = new NovelChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID_KEY, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Both adapters are BaseRecyclerAdapter<NovelListBean>, so the single click listener below
        // serves either one; only id "2" swaps in the free-list adapter.
        BaseRecyclerAdapter<NovelListBean> baseRecyclerAdapter = new NovelChannelListAdapter(new ArrayList<>(), getContext());
        if (channelId.equals("2")) {
            baseRecyclerAdapter = new NovelFreeListAdapter(new ArrayList<>(), getContext());
        }
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick(NovelListBean novelListBean, int position) {
                // A tap opens the detail route, with the item's story id formatted into the
                // novelId query value.
                UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novelListBean.getStory_id()));
            }
        });
        return baseRecyclerAdapter;
    }

    @Override
    protected void onLoadFailed(Throwable t) {

    }

    @Override
    protected void onDataLoaded(NovelRecomBean novelComicRecomBean) {
        // The check runs once and is posted 200 ms later on the refresh layout. String.matches
        // must match the whole id, so "0", "1" and "2" keep refresh disabled, while "10" or "12"
        // do not match and get it enabled.
        if (firstLoad) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isNotEmpty(channelId) && channelId.matches("2|0|1")) {
                        refreshLayout.setPullToRefreshEnabled(false);
                    } else {
                        refreshLayout.setPullToRefreshEnabled(true);
                    }
                }
            }, 200);
            // Cleared right away rather than inside the runnable, so a second load within the 200
            // ms delay does not post another check.
            firstLoad = false;
        }
    }

    @Override
    protected Observable<NovelRecomBean> createRequest(boolean pullToRefresh) {
        String cacheControl;
        // When connected, the request carries "no-control"; when offline it carries
        // NetTags.defaultCacheControl instead.
        if (NetworkUtils.isConnected(getContext())) {
            cacheControl = "no-control";
        } else {
            cacheControl = NetTags.defaultCacheControl;
        }
        // The selection list is the default for any id not named below, such as "" or "20". For
        // "2" it is built but never returned.
        Observable<List<NovelListBean>> observable = NovelApiClient.getInstance().getSelectionNovels(cacheControl, page, pageSize);
        if (channelId.equals("2")) {
            // Returns early because requestFreeList already produces a NovelRecomBean and needs no
            // wrapping by the map below.
            return requestFreeList(cacheControl);
        } else if (channelId.equals("0")) {
            // Ids "0" and "1" call the same getNewNovels method and differ only in its second
            // argument, "1" versus "2".
            observable = NovelApiClient.getInstance().getNewNovels(cacheControl, "1", page, pageSize);
        } else if (channelId.equals("1")) {
            observable = NovelApiClient.getInstance().getNewNovels(cacheControl, "2", page, pageSize);
        } else if (channelId.equals("3")) {
            observable = NovelApiClient.getInstance().getPopularNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("4")) {
            observable = NovelApiClient.getInstance().getFemaleSaleNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("5")) {
            observable = NovelApiClient.getInstance().getPopularFemaleNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("6")) {
            observable = NovelApiClient.getInstance().getMaleSaleNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("7")) {
            observable = NovelApiClient.getInstance().getPopularMaleNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("8")) {
            observable = NovelApiClient.getInstance().getFemalePopularNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("9")) {
            observable = NovelApiClient.getInstance().getFemaleCompileNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("10")) {
            observable = NovelApiClient.getInstance().getFemaleUrbanNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("11")) {
            observable = NovelApiClient.getInstance().getFemaleAncientNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("12")) {
            observable = NovelApiClient.getInstance().getFemaleCompleteNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("13")) {
            observable = NovelApiClient.getInstance().getFemaleFreeNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("14")) {
            observable = NovelApiClient.getInstance().getMalePopularNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("15")) {
            observable = NovelApiClient.getInstance().getMaleCompileNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("16")) {
            observable = NovelApiClient.getInstance().getMaleUrbanNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("17")) {
            observable = NovelApiClient.getInstance().getMaleFantasyNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("18")) {
            observable = NovelApiClient.getInstance().getMaleCompleteNovels(cacheControl, page, pageSize);
        } else if (channelId.equals("19")) {
            observable = NovelApiClient.getInstance().getMaleFreeNovels(cacheControl, page, pageSize);
        }
        // Whatever list the chosen call emits is placed in a fresh NovelRecomBean, which is the
        // type the base class consumes.
        return observable.map(new Func1<List<NovelListBean>, NovelRecomBean>() {
            @Override
            public NovelRecomBean call(List<NovelListBean> data) {
                NovelRecomBean novelRecomBean = new NovelRecomBean();
                novelRecomBean.setList(data);
                return novelRecomBean;
            }
        });
    }

    /**
     * 限免列表
     */

    private Observable<NovelRecomBean> requestFreeList(final String cacheControl) {
        // Builds the list for channel "2": fetch the limited-free entries with the fixed argument
        // "104", keep the current ones, then fill in each one's intro, author title and, for a
        // logged-in user, its collection flag. No page argument is sent.
        return NovelApiClient.getInstance().getLimitFreeNovelsByApp("104")
                .flatMap(new Func1<List<NovelFreeBean>, Observable<List<NovelFreeBean>>>() {

                    @Override
                    public Observable<List<NovelFreeBean>> call(final List<NovelFreeBean> freeBeanList) {
                        // Only entries whose isNowLimitedFree() is true go on. If none qualify,
                        // range(0, 0) emits nothing, toList emits an empty list, and the result
                        // holds an empty list.
                        final List<NovelFreeBean> temp = new ArrayList<>();
                        for (NovelFreeBean novelFreeBean : freeBeanList) {
                            if (novelFreeBean.isNowLimitedFree()) {
                                temp.add(novelFreeBean);
                            }
                        }
                        // Indices are emitted on the io scheduler, and flatMap merges the inner
                        // requests. The order of toList's result therefore follows when each chain
                        // finishes, not necessarily the filtered order.
                        return Observable.range(0, temp.size(), Schedulers.io())
                                .flatMap(new Func1<Integer, Observable<NovelFreeBean>>() {

                                    @Override
                                    public Observable<NovelFreeBean> call(final Integer index) {
                                        // The same bean object is captured here and changed in
                                        // place by every later step, which returns it onward.
                                        final NovelFreeBean freeBean = temp.get(index);
                                        LogUtils.log("DataOpt", "开始请求小说:" + freeBean.getStory_id() + " 的限免列表 基本信息");
                                        return NovelApiClient.getInstance().getNovelIntro(freeBean.getStory_id())
                                                .map(new Func1<NovelIntroBean, NovelFreeBean>() {
                                                    @Override
                                                    public NovelFreeBean call(NovelIntroBean novelIntroBean) {
                                                        LogUtils.log("DataOpt", "请求小说:" + freeBean.getStory_id() + " 的限免列表 基本信息成功");
                                                        // A finish value that is not a number makes
                                                        // Integer.valueOf throw here, which ends the whole
                                                        // free-list request with an error.
                                                        freeBean.setFinish(Integer.valueOf(novelIntroBean.getFinish()));
                                                        freeBean.setTotal_pric(novelIntroBean.getTotal_pric());
                                                        freeBean.setChapter_count(novelIntroBean.getChapter_count());
                                                        freeBean.setTitle(novelIntroBean.getTitle());
                                                        freeBean.setTheme_id(novelIntroBean.getTheme_id());
                                                        freeBean.setWords(novelIntroBean.getWords());
                                                        // author_title briefly holds the author id. The next
                                                        // flatMap looks the author up by it and overwrites
                                                        // it with the author's title.
                                                        freeBean.setAuthor_title(novelIntroBean.getAuthor_id());
                                                        freeBean.setCover(novelIntroBean.getCover());
                                                        return freeBean;
                                                    }
                                                });
                                    }
                                }).flatMap(new Func1<NovelFreeBean, Observable<NovelFreeBean>>() {
                                    @Override
                                    public Observable<NovelFreeBean> call(final NovelFreeBean novelFreeBean) {
                                        return NovelApiClient.getInstance().getAuthorInfo(novelFreeBean.getAuthor_title()).map(new Func1<AuthorInfoBean, NovelFreeBean>() {
                                            @Override
                                            public NovelFreeBean call(AuthorInfoBean resultBean) {
                                                novelFreeBean.setAuthor_title(resultBean.getTitle());
                                                return novelFreeBean;
                                            }
                                        });
                                    }
                                }).flatMap(new Func1<NovelFreeBean, Observable<NovelFreeBean>>() {
                                    @Override
                                    public Observable<NovelFreeBean> call(final NovelFreeBean novelFreeBean) {
                                        // Only a non-empty UserManager.token triggers the per-user
                                        // lookup. Otherwise the bean passes through with its
                                        // collection flag unchanged.
                                        if (StringUtils.isNotEmpty(UserManager.token)) {
                                            return NovelApiClient.getInstance().getUserNovelInfo(UserManager.token, novelFreeBean.getStory_id(), UserManager.tempUserId)
                                                    .map(new Func1<MyNovelInfo, NovelFreeBean>() {
                                                        @Override
                                                        public NovelFreeBean call(MyNovelInfo myNovelInfo) {
                                                            if (myNovelInfo != null) {
                                                                // Sets collection to true only when is_collection
                                                                // equals "1"; it never sets it back to false.
                                                                if (myNovelInfo.getIs_collection().equals("1")) {
                                                                    novelFreeBean.setCollection(true);
                                                                }
                                                            }
                                                            return novelFreeBean;
                                                        }
                                                    });
                                        } else {
                                            return Observable.just(novelFreeBean);
                                        }
                                    }
                                }).toList().subscribeOn(Schedulers.io());
                    }

                }).map(new Func1<List<NovelFreeBean>, NovelRecomBean>() {
                    // Wraps the enriched free list in a NovelRecomBean, as createRequest does for
                    // the other channels.
                    @Override
                    public NovelRecomBean call(List<NovelFreeBean> novelFreeBeanList) {
                        NovelRecomBean novelRecomBean = new NovelRecomBean();
                        novelRecomBean.setList(novelFreeBeanList);
                        return novelRecomBean;
                    }
                });
    }



    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }
}
