/*
 * Supplies the female-channel requests that the home page is built from. These are the banner
 * adverts, six first-page section lists in a fixed order sized by SECTION_SIZES, and the pages of
 * the endless "guess you like" list for audience 2. Every request passes on the caller's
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
 * The female home page: popular, editor's picks, modern and ancient romance, finished and free
 * novels, and "guess you like" (audience 2) as its endless list.
 */
public class FemaleNovelHomeDataLoader extends NovelHomeDataLoader {

    @Override
    protected Observable<List<Advert>> getBanners(NovelService2 api, String cacheControl) {
        // Banners are asked for with the app id and the running version name.
        return api.getFemaleBannerAdverts(cacheControl, "", APP_ID, AppConfig.versionName);
    }

    @Override
    protected List<Observable<List<NovelListBean>>> getSections(NovelService2 api, String cacheControl) {
        // The list order is the section order. SECTION_SIZES is indexed in step with it, and each
        // section fetches page 1 only.
        return Arrays.asList(
                api.getFemalePopularNovels(cacheControl, 1, SECTION_SIZES[0]),
                api.getFemaleCompileNovels(cacheControl, 1, SECTION_SIZES[1]),
                api.getFemaleUrbanNovels(cacheControl, 1, SECTION_SIZES[2]),
                api.getFemaleAncientNovels(cacheControl, 1, SECTION_SIZES[3]),
                api.getFemaleCompleteNovels(cacheControl, 1, SECTION_SIZES[4]),
                api.getFemaleFreeNovels(cacheControl, 1, SECTION_SIZES[5]));
    }

    @Override
    protected Observable<List<NovelListBean>> getMore(NovelService2 api, String cacheControl, int page, int pageSize) {
        // "2" selects the female audience; page and pageSize come from the caller's paging.
        return api.getLikeNovels(cacheControl, "2", page, pageSize);
    }
}
