package com.umeng.novel.pro;

/**
 * Looks up the advert controller of an ad slot.
 */
public class AdPoolManager {

    /**
     * 3 sign-in video (SignActivity), 4 novel reading video (the watch-an-advert task of the
     * reader, NovelDataManager), 5 reader feed adverts (BasePageController, ReadAdView,
     * NovelScrollAdapter), 6 feed advert of the novel detail page (NovelDetailAdFragment), which
     * shares the feed controller. Other slots have no controller and give null.
     */
    public static AdController getController(int slot) {
        switch (slot) {
            case 3:
                return AdvertSignVideoRepo.getInstance();
            case 4:
                return ReadAdvertLoader.getInstance();
            case 5:
            case 6:
                return ReadFeedAdManager.getInstance();
            default:
                return null;
        }
    }
}
