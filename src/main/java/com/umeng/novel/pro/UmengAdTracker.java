/*
 * Turns advert clicks and views on reading pages into UmengClickBean records and posts each
 * through CommonUtils as event 44. Both tracking methods choose comic or novel fields by comparing
 * the given class's name with one fixed reader activity name. They then fill the advert's title,
 * its link as the id and a type name from getAdvTypeName, which maps advertiser ids to display
 * names in two steps.
 */
package com.umeng.novel.pro;

import android.view.View;

import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.HashMap;

//阅读页面
public class UmengAdTracker {
    public UmengAdTracker() {
        HashMap<String, Object> map = new HashMap<>();
        System.out.print("UmengComicReadPage");
    }

    //单例
    static UmengAdTracker instance;

    /**
     * Creates the instance on the first call; the null check runs outside the synchronized block.
     */
    public static  UmengAdTracker getInstance() {
        if (instance == null) {
            synchronized (UmengAdTracker.class) {
                instance = new UmengAdTracker();
            }
        }
        return instance;
    }

    /**
     * 广告点击
     * @param advertisement
     * @param view
     */
    public void trackAdClick(final ReadAdvert advertisement, final View view,final String id,final Class cls){
        // advertisement and cls are dereferenced, so neither may be null.
        LogUtils.log("当前点是 = "+advertisement.getTitle());
        UmengClickBean clickBean = new UmengClickBean();
        // The name must match exactly. Any other class goes to the novel branch, and id is stored
        // as a novel id.
        if ("com.solmetec.mkz.business.read.ReadActivity".equals(cls.getName())){
            clickBean.setComic_id(id);
            clickBean.setPage_channel("漫画");
        }else {
            clickBean.setNovel_id(id);
            clickBean.setPage_channel("小说");
        }
        clickBean.setAdv_name(advertisement.getTitle());
        clickBean.setAdv_id(advertisement.getLink());
        clickBean.setAdv_type(getAdvTypeName(advertisement.getAdvertiser()));
        clickBean.setLogin_type("");
        clickBean.setEventId(UmengClickBean.EVENT_ADV_CLICK);
        CommonUtils.postEvent(44, clickBean);
    }
    /**
     * 广告浏览
     * @param advertisement
     * @param view
     */
    public void trackAdView(final ReadAdvert advertisement, final View view, final String id, final Class cls){
        LogUtils.log("当前浏览的点是 = "+advertisement.getTitle());
        UmengClickBean clickBean = new UmengClickBean();
        if ("com.solmetec.mkz.business.read.ReadActivity".equals(cls.getName())){
            clickBean.setComic_id(id);
            clickBean.setPage_channel("漫画");
        }else {
            clickBean.setNovel_id(id);
            clickBean.setPage_channel("小说");
        }
        clickBean.setAdv_name(advertisement.getTitle());
        clickBean.setAdv_id(advertisement.getLink());
        clickBean.setAdv_type(getAdvTypeName(advertisement.getAdvertiser()));
        clickBean.setLogin_type("");
        // Unlike a click, a view record also carries the class name as current_page_id.
        clickBean.setCurrent_page_id(cls.getName());
        clickBean.setEventId(UmengClickBean.EVENT_ADV_VIEW);
        CommonUtils.postEvent(44, clickBean);
    }

    /**
     * A null id throws NullPointerException in the string switch. For example, "3" sets position 1
     * and returns the second name, while an unlisted id such as "7" leaves -1 and returns "".
     */
    public static  String getAdvTypeName(String advertiserId){
        int postion = -1;
        switch (advertiserId){
            case "4":
                postion = 0;
                break;
            case "2":
                postion = 2;
                break;
            case "3":
                postion = 1;
                break;
            case "5":
                postion = 3;
                break;
        }
        switch (postion) {
            case 0:
                return "百度SDK";
            case 1:
                return "广点通SDK";
            case 2:
                return "头条SDK";
            case 3:
                return "谷歌SDK";
        }
        return "";
    }
}
