/*
 * Holds one page of a recommendation response, with up to seven section lists plus adverts, and
 * flattens it into a single row list for display. On page 1, getCmsDataList picks title and
 * channel-id tables by type. Then, for each non-empty section, it adds a NovelTitleBean header
 * followed by that section's items, setting an item type on each item first. The seventh section
 * gets only a header, and only when adverts are present too; its items come from getDataList,
 * which every page appends. getCount hands moreDataCount to PageData paging.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事推荐 分页数据
 */
public class NovelRecommendResult implements PageData {

    //猜你喜欢可加载数量
    private int moreDataCount = 100;
    private ReadAdvert advertHot;
    /**
     * Inside this class it is read only as a gate: the seventh section's header is added only when
     * this list is non-empty.
     */
    private List<Advert> advert;
    /**
     * Sections one to six appear only on page 1. Their elements must be NovelListBean, since
     * getCmsDataList casts each list to List<NovelListBean> to set item types.
     */
    private List<? extends NovelTypeBean> recommendList1;
    private List<? extends NovelTypeBean> recommendList2;
    private List<? extends NovelTypeBean> recommendList3;
    private List<? extends NovelTypeBean> recommendList4;
    private List<? extends NovelTypeBean> recommendList5;
    private List<? extends NovelTypeBean> recommendList6;
    /**
     * This is the only list that getDataList returns, so it is the part repeated on every page; on
     * page 1 it gets a header only when adverts are also present.
     */
    private List<? extends NovelTypeBean> recommendList7;

    public List<Advert> getAdvert() {
        return advert;
    }

    public ReadAdvert getAdvertHot() {
        return advertHot;
    }

    /**
     * 想要获取CMS 广告 人气榜，猜你喜欢等分页数据
     *
     * @param type 男生 女生
     * @param page 页码
     * @return 列表
     */
    public List<NovelTypeBean> getCmsDataList(int type, int page) {
        List<NovelTypeBean> tempList = new ArrayList<>();
        // Later pages skip headers and sections one to six and return only the recommendList7
        // items from getDataList.
        if (page == 1) {
            String[] titleList;
            String[] channelIdList;
            // Each pair of arrays has seven entries, matched by position to recommendList1..7, so
            // index 2 titles and tags recommendList3. Any type other than 1 or 2 falls to the
            // third pair, and the last channel id is empty in all three.
            if (type == 1) {
                titleList = new String[]{"人气榜", "主编推荐", "都市爽文", "玄幻畅销", "最新完结", "免费新书",
                        "猜你喜欢"};
                channelIdList = new String[]{
                        "14", "15", "16", "17", "18", "19", ""
                };
            } else if (type == 2) {
                titleList = new String[]{"人气榜", "主编推荐", "现言畅销", "古言畅销", "最新完结", "免费新书",
                        "猜你喜欢"};
                channelIdList = new String[]{
                        "8", "9", "10", "11", "12", "13", ""
                };
            } else {
                titleList = new String[]{"人气榜", "女生畅销", "女生人气", "男生畅销", "男生人气", "", "精选新书"};
                channelIdList = new String[]{
                        "3", "4", "5", "6", "7", "", ""
                };
            }
            // Every section follows one pattern: a header bean with the title and channel id at
            // that section's index, then item types set on the items, then the items themselves,
            // so a header always precedes its items.
            if (ListUtils.isNotEmpty(recommendList1)) {
                NovelTitleBean titleBean = new NovelTitleBean();
                titleBean.setTitleStr(titleList[0]);
                titleBean.setChannelId(channelIdList[0]);
                tempList.add(titleBean);
                // setItemType changes the item objects held in the field list itself, so the set
                // type stays on them after this call and in what getRecommendList1 returns.
                for (NovelListBean novelListBean : (List<NovelListBean>) recommendList1) {
                    novelListBean.setItemType(2);
                }
                tempList.addAll(recommendList1);
            }
            if (ListUtils.isNotEmpty(recommendList2)) {
                NovelTitleBean titleBean = new NovelTitleBean();
                titleBean.setTitleStr(titleList[1]);
                titleBean.setChannelId(channelIdList[1]);
                tempList.add(titleBean);
                for (NovelListBean novelListBean : (List<NovelListBean>) recommendList2) {
                    novelListBean.setItemType(4);
                }
                tempList.addAll(recommendList2);
            }
            if (ListUtils.isNotEmpty(recommendList3)) {
                NovelTitleBean titleBean = new NovelTitleBean();
                titleBean.setTitleStr(titleList[2]);
                titleBean.setChannelId(channelIdList[2]);
                tempList.add(titleBean);
                // Position decides the type: for five items, positions 0 and 1 get type 1 and
                // positions 2 to 4 get type 4.
                for (int i = 0; i < recommendList3.size(); i++) {
                    NovelListBean novelListBean = (NovelListBean) recommendList3.get(i);
                    if (i < 2) {
                        novelListBean.setItemType(1);
                    } else {
                        novelListBean.setItemType(4);
                    }
                }
                tempList.addAll(recommendList3);
            }
            if (ListUtils.isNotEmpty(recommendList4)) {
                NovelTitleBean titleBean = new NovelTitleBean();
                titleBean.setTitleStr(titleList[3]);
                titleBean.setChannelId(channelIdList[3]);
                tempList.add(titleBean);
                for (NovelListBean novelListBean : (List<NovelListBean>) recommendList4) {
                    novelListBean.setItemType(1);
                }
                tempList.addAll(recommendList4);
            }
            if (ListUtils.isNotEmpty(recommendList5)) {
                NovelTitleBean titleBean = new NovelTitleBean();
                titleBean.setTitleStr(titleList[4]);
                titleBean.setChannelId(channelIdList[4]);
                tempList.add(titleBean);
                for (NovelListBean novelListBean : (List<NovelListBean>) recommendList5) {
                    novelListBean.setItemType(4);
                }
                tempList.addAll(recommendList5);
            }
            if (ListUtils.isNotEmpty(recommendList6)) {
                NovelTitleBean titleBean = new NovelTitleBean();
                titleBean.setTitleStr(titleList[5]);
                titleBean.setChannelId(channelIdList[5]);
                tempList.add(titleBean);
                for (NovelListBean novelListBean : (List<NovelListBean>) recommendList6) {
                    novelListBean.setItemType(2);
                }
                tempList.addAll(recommendList6);
            }
            // Only a header is added here; the seventh section's items are appended by getDataList
            // below. When advert is empty, the items still appear, just without this header.
            if (ListUtils.isNotEmpty(recommendList7) && ListUtils.isNotEmpty(advert)) {
                NovelTitleBean titleBean = new NovelTitleBean();
                titleBean.setTitleStr(titleList[6]);
                titleBean.setChannelId(channelIdList[6]);
                tempList.add(titleBean);
            }
        }
        // This runs for every page, so on page 1 the seventh section's items come after all other
        // sections.
        tempList.addAll(getDataList(page));
        return tempList;
    }

    @Override
    public int getCount() {
        // Starts at 100; only setMoreDataCount changes it in this class.
        return moreDataCount;
    }

    @Override
    public List<NovelTypeBean> getDataList(int page) {
        // The page argument is not used: every call returns a fresh list holding all
        // recommendList7 items, or an empty list when ListUtils reports that list empty.
        List<NovelTypeBean> tempList = new ArrayList<>();
        if (ListUtils.isNotEmpty(recommendList7)) {
            tempList.addAll(recommendList7);
        }
        return tempList;
    }

    public List<? extends NovelTypeBean> getRecommendList1() {
        return recommendList1;
    }

    public List<? extends NovelTypeBean> getRecommendList2() {
        return recommendList2;
    }

    public List<? extends NovelTypeBean> getRecommendList3() {
        return recommendList3;
    }

    public List<? extends NovelTypeBean> getRecommendList4() {
        return recommendList4;
    }

    public List<? extends NovelTypeBean> getRecommendList5() {
        return recommendList5;
    }

    public List<? extends NovelTypeBean> getRecommendList6() {
        return recommendList6;
    }

    public List<? extends NovelTypeBean> getRecommendList7() {
        return recommendList7;
    }

    public void setAdvert(List<Advert> advert) {
        this.advert = advert;
    }

    public void setAdvertHot(ReadAdvert advertHot) {
        this.advertHot = advertHot;
    }

    public void setMoreDataCount(int moreDataCount) {
        this.moreDataCount = moreDataCount;
    }

    public void setRecommendList1(List<? extends NovelTypeBean> recommendList1) {
        this.recommendList1 = recommendList1;
    }

    public void setRecommendList2(List<? extends NovelTypeBean> recommendList2) {
        this.recommendList2 = recommendList2;
    }

    public void setRecommendList3(List<? extends NovelTypeBean> recommendList3) {
        this.recommendList3 = recommendList3;
    }

    public void setRecommendList4(List<? extends NovelTypeBean> recommendList4) {
        this.recommendList4 = recommendList4;
    }

    public void setRecommendList5(List<? extends NovelTypeBean> recommendList5) {
        this.recommendList5 = recommendList5;
    }

    public void setRecommendList6(List<? extends NovelTypeBean> recommendList6) {
        this.recommendList6 = recommendList6;
    }

    public void setRecommendList7(List<? extends NovelTypeBean> recommendList7) {
        this.recommendList7 = recommendList7;
    }
}
