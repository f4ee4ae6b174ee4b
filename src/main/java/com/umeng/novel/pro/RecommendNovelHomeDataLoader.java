/*
 * Supplies the featured home page's requests by overriding the hooks of NovelHomeDataLoader: one
 * banner-advert request, five section requests that each ask for page 1 at that section's size,
 * and the paged selection list that feeds endless scrolling. Every request passes the caller's
 * cacheControl through unchanged.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.NovelListBean;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.Advert;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The featured home page: popular novels, then the best sellers and most read of each audience,
 * and the selected new books as its endless list.
 */
public class RecommendNovelHomeDataLoader extends NovelHomeDataLoader {

    @Override
    protected Observable<List<Advert>> getBanners(NovelService2 api, String cacheControl) {
        // APP_ID and the app's version name go into the banner request together with an empty
        // second argument.
        return api.getBannerAdverts(cacheControl, "", APP_ID, AppConfig.versionName);
    }

    @Override
    protected List<Observable<List<NovelListBean>>> getSections(NovelService2 api, String cacheControl) {
        // The position of each request must match its index in SECTION_SIZES. Reordering one
        // without the other gives a section the wrong page size.
        return Arrays.asList(
                api.getPopularNovels(cacheControl, 1, SECTION_SIZES[0]),
                api.getFemaleSaleNovels(cacheControl, 1, SECTION_SIZES[1]),
                api.getPopularFemaleNovels(cacheControl, 1, SECTION_SIZES[2]),
                api.getMaleSaleNovels(cacheControl, 1, SECTION_SIZES[3]),
                api.getPopularMaleNovels(cacheControl, 1, SECTION_SIZES[4]));
    }

    @Override
    protected Observable<List<NovelListBean>> getMore(NovelService2 api, String cacheControl, int page, int pageSize) {
        // Unlike the sections, this list is not fixed to page 1. Both page and pageSize come
        // straight from the caller.
        return api.getSelectionNovels(cacheControl, page, pageSize);
    }
}
