/*
 * Declares the novel data operations as Rx Observables. Reads cover statistics, read check, the
 * user's novel info, a code, the intro and related novels. Reports and ratings are submitted as a
 * single params string and return a BaseResult.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelRelatedResult;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import rx.Observable;

public interface NovelRepository {

    Observable<NovelStatisticsBean> fetchStatistics(String novelId);

    Observable<NovelReadCheckBean> fetchReadCheck(String novelId, String chapterId);

    Observable<MyNovelInfo> fetchMyNovelInfo(String novelId);

    Observable<String> fetchCode(String codeId);

    Observable<BaseResult> submitReport(String params);

    Observable<NovelIntroBean> fetchNovelIntro(String novelId);

    Observable<NovelRelatedResult> fetchRelated(String novelId);

    Observable<BaseResult> submitRating(String params);
}
