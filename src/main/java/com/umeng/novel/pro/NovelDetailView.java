/*
 * The detail presenter uses these methods to push loaded data, errors and the outcomes of collect
 * and subscribe actions back to the screen.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;

import java.util.List;

/**
 * The novel detail screen as NovelDetailPresenter shows its results on it.
 */
public interface NovelDetailView {
    /**
     * Gives the presenter the screen as a BaseRxActivity rather than a plain Context.
     */
    BaseRxActivity getContext();

    void complete();

    void showError();

    void showNovelIntro(NovelIntroBean intro);

    void showStatistics(NovelStatisticsBean statistics);

    void showComments(List<CommentBean> comments);

    void showNovelList(List<NovelListBean> novels);

    void showAuthorInfo(AuthorInfoBean author);

    void showLimitFreeBook(NovelFreeBean novelFreeBean);

    void showCollection(boolean collected);

    /**
     * Collect and uncollect report separately, each with a success flag and a message.
     */
    void showCollectionResult(boolean success, String message);

    void showUnCollectionResult(boolean success, String message);

    void setSubscribed(boolean subscribed);
}
