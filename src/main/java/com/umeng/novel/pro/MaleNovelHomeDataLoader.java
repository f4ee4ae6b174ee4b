/*
 * Supplies the male-channel requests that the home page is built from. These are the banner
 * adverts, six first-page section lists in a fixed order sized by SECTION_SIZES, and the pages of
 * the endless "guess you like" list for audience 1. Every request passes on the caller's
 * cacheControl.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.NovelListBean;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.Advert;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The male home page: popular, editor's picks, urban and fantasy best sellers, finished and free
 * novels, and "guess you like" (audience 1) as its endless list.
 */
public class MaleNovelHomeDataLoader extends NovelHomeDataLoader {

    @Override
    protected Observable<List<Advert>> getBanners(NovelService2 api, String cacheControl) {
        // Banners are asked for with the app id and the running version name.
        return api.getMaleBannerAdverts(cacheControl, "", APP_ID, AppConfig.versionName);
    }

    @Override
    protected List<Observable<List<NovelListBean>>> getSections(NovelService2 api, String cacheControl) {
        // The list order is the section order. SECTION_SIZES is indexed in step with it, and each
        // section fetches page 1 only.
        return Arrays.asList(
                api.getMalePopularNovels(cacheControl, 1, SECTION_SIZES[0]),
                api.getMaleCompileNovels(cacheControl, 1, SECTION_SIZES[1]),
                api.getMaleUrbanNovels(cacheControl, 1, SECTION_SIZES[2]),
                api.getMaleFantasyNovels(cacheControl, 1, SECTION_SIZES[3]),
                api.getMaleCompleteNovels(cacheControl, 1, SECTION_SIZES[4]),
                api.getMaleFreeNovels(cacheControl, 1, SECTION_SIZES[5]));
    }

    @Override
    protected Observable<List<NovelListBean>> getMore(NovelService2 api, String cacheControl, int page, int pageSize) {
        // "1" selects the male audience; page and pageSize come from the caller's paging.
        return api.getLikeNovels(cacheControl, "1", page, pageSize);
    }
}
