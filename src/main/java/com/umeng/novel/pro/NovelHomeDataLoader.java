package com.umeng.novel.pro;

import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelRecommendResult;
import com.midafen.novel.ui.home.NovelHomeFragment;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.FuncN;

/**
 * Loads one home page of the bookstore. Page 1 is its banner, its sections (recommendList1 to 6,
 * the first SECTION_SIZES[i] novels of each) and the first page of its endless list
 * (recommendList7); a later page is only the next page of that list. loadCount ends up holding
 * the number of novels received since page 1: 0 tells the home page it has nothing to show.
 */
public abstract class NovelHomeDataLoader {
    /** Sections 1 and 6 show pairs, 2 and 5 rows of four, 3 two large novels then four, 4 large ones. */
    protected static final int[] SECTION_SIZES = {4, 4, 6, 3, 4, 4};
    protected static final int PAGE_SIZE = 15;
    /** The app's platform id, which the banner lists are kept for. */
    protected static final String APP_ID = "104";

    protected abstract Observable<List<Advert>> getBanners(NovelService2 api, String cacheControl);

    /** Up to six sections, in the home page's order. */
    protected abstract List<Observable<List<NovelListBean>>> getSections(NovelService2 api, String cacheControl);

    protected abstract Observable<List<NovelListBean>> getMore(NovelService2 api, String cacheControl, int page, int pageSize);

    public Observable<NovelRecommendResult> load(boolean refresh, final AtomicInteger loadCount, NovelHomeFragment host, final int page) {
        NovelService2 api = NovelApiClient.getInstance();
        String cacheControl = NetworkUtils.isConnected(host.getContext()) ? "no-control" : NetTags.defaultCacheControl;
        List<Observable<?>> requests = new ArrayList<>();
        if (page == 1) {
            requests.add(getBanners(api, cacheControl));
            requests.addAll(getSections(api, cacheControl));
        }
        requests.add(getMore(api, cacheControl, page, PAGE_SIZE));
        return Observable.zip(requests, new FuncN<NovelRecommendResult>() {
            @Override
            @SuppressWarnings("unchecked")
            public NovelRecommendResult call(Object... lists) {
                NovelRecommendResult result = new NovelRecommendResult();
                if (page == 1) {
                    loadCount.set(0);
                    result.setAdvert((List<Advert>) lists[0]);
                    for (int i = 1; i < lists.length - 1; i++) {
                        List<NovelListBean> section = (List<NovelListBean>) lists[i];
                        loadCount.addAndGet(section.size());
                        setSection(result, i, section);
                    }
                }
                List<NovelListBean> more = (List<NovelListBean>) lists[lists.length - 1];
                loadCount.addAndGet(more.size());
                result.setRecommendList7(more);
                return result;
            }
        });
    }

    private static void setSection(NovelRecommendResult result, int number, List<NovelListBean> section) {
        switch (number) {
            case 1:
                result.setRecommendList1(section);
                break;
            case 2:
                result.setRecommendList2(section);
                break;
            case 3:
                result.setRecommendList3(section);
                break;
            case 4:
                result.setRecommendList4(section);
                break;
            case 5:
                result.setRecommendList5(section);
                break;
            default:
                result.setRecommendList6(section);
        }
    }
}
