/*
 * Holds app-wide novel label and filter data in static fields: male and female theme label lists,
 * the id-to-name table themeNames, and fixed filter options for word count, status and sort order.
 * A static initializer seeds the lists and the table from a string resource array paired with a
 * built-in id list. updateLabels later replaces them from a NovelLabelBean. The parse and lookup
 * methods turn a comma-separated id string such as "1,2,3" into the first id, the first theme
 * name, or up to three theme names. Their output depends on whether updateLabels has run, because
 * themeNames can change.
 */
package com.midafen.novel;

import android.text.TextUtils;
import android.util.SparseArray;

import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标签工具，管理题材标签、筛选数据
 */

public class NovelLabelUtils {

    public static HashMap<String, Integer> labelIdMap = new HashMap<String, Integer>();
    public static HashMap<String, Integer> filterIdMap = new HashMap<String, Integer>();
    public static final List<NovelFliterBean> filterBeans = new ArrayList<>();
    public static final List<NovelLabelBean.Label> maleLabels = new ArrayList<>();
    public static final List<NovelLabelBean.Label> femaleLabels = new ArrayList<>();

    /**
     * Loading this class calls BaseApplication.getInstance() for its strings, so the application
     * instance must exist before the class is first touched; this label has id 0 and sits outside
     * both gender lists.
     */
    public static final NovelLabelBean.Label allLabel = new NovelLabelBean.Label(0, BaseApplication.getInstance().getString(R.string.mkz_all));

    public static int currentIndex = 1;

    // 筛选数据
    public static final NovelFliterBean.FliterDataBean wordCountAll = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_all), 0);
    /**
     * Word count options carry codes 0 to 4, with code 0 using the shared "all" string.
     */
    public static final NovelFliterBean.FliterDataBean wordCountUnder30 = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_words_30_down), 1);
    public static final NovelFliterBean.FliterDataBean wordCount30To50= new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_words_30_50), 2);
    public static final NovelFliterBean.FliterDataBean wordCount50To100 = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_words_50_100), 3);
    public static final NovelFliterBean.FliterDataBean wordCountOver100= new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_words_100_up), 4);
    /**
     * Status options use codes 0 to 2, with 0 again meaning all.
     */
    public static final NovelFliterBean.FliterDataBean statusAll = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_all), 0);
    public static final NovelFliterBean.FliterDataBean statusSerial = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_category_serialize), 1);
    public static final NovelFliterBean.FliterDataBean statusEnd = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_category_end), 2);
    /**
     * Sort options use codes 1 to 4 and have no "all" entry.
     */
    public static final NovelFliterBean.FliterDataBean sortClick = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_click), 1);
    public static final NovelFliterBean.FliterDataBean sortCollect = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_collect), 2);
    public static final NovelFliterBean.FliterDataBean sortTicket = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_recommend_ticket), 3);
    public static final NovelFliterBean.FliterDataBean sortSale = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.xsh_sale), 4);


    // ================= 题材id与名称的对应表 =====================//
    public static final SparseArray<String> themeNames = new SparseArray<>();

    static {
        // themeNames 静态代码块
        String[] names = BaseApplication.getInstance().getResources().getStringArray(R.array.xsh_novel_theme_name);   // 题材标签
        // Ids are paired with names by position; the loop stops at the shorter array, so extra
        // names or ids are ignored.
        Integer[] ids = new Integer[]{1, 2, 3, 4, 5, 6, 8, 11, 15, 16, 17, 18, 19, 20, 21, 22, 23};

        // 初始化maleLabels、femaleLabels
        for (int i = 0; i < names.length && i < ids.length; i++) {
            String name = names[i];
            int id = ids[i];
            NovelLabelBean.Label label = new NovelLabelBean.Label();
            label.setId(id);
            label.setTitle(name);
            // The first eight pairs go to maleLabels and the rest to femaleLabels; e.g. index 7
            // (id 11) is the last male label and index 8 (id 15) the first female one.
            if(i < 8){
                maleLabels.add(label);
            }else {
                femaleLabels.add(label);
            }
            // themeNames holds both genders in one table, keyed by id.
            themeNames.put(id, name);
        }
    }

    /**
     * Null data, or data with both lists empty, leaves every list and themeNames as they were.
     */
    public static void updateLabels(NovelLabelBean data) {
        if (data != null) {
            List<NovelLabelBean.Label> male = data.getMale();
            List<NovelLabelBean.Label> female = data.getFemale();
            SparseArray<String> theNames = themeNames;
            // When only one list has data, the other label list keeps its old entries and their
            // names are put back into themeNames after clearing.
            if (ListUtils.isNotEmpty(male) || ListUtils.isNotEmpty(female)) {
                // 如果男女其中之一，有实际数据，则清空原始数据
                theNames.clear();
                if (ListUtils.isEmpty(male)) {
                    for (NovelLabelBean.Label label : maleLabels) {
                        theNames.put(label.getId(), label.getTitle());
                    }
                }
                if (ListUtils.isEmpty(female)) {
                    for (NovelLabelBean.Label label : femaleLabels) {
                        theNames.put(label.getId(), label.getTitle());
                    }
                }
            }

            // A non-empty incoming list replaces the whole gender list; male names are written
            // before female ones, so an id present in both lists ends up with the female title.
            if (ListUtils.isNotEmpty(male)) {
                maleLabels.clear();
                maleLabels.addAll(male);
                for (NovelLabelBean.Label label : male) {
                    theNames.put(label.getId(), label.getTitle());
                }
            }
            if (ListUtils.isNotEmpty(female)) {
                femaleLabels.clear();
                femaleLabels.addAll(female);
                for (NovelLabelBean.Label label : female) {
                    theNames.put(label.getId(), label.getTitle());
                }
            }
        }
    }

    /**
     * theme_ids （text）主题编号拼接： 格式：1,2,3,4
     *
     * @param theme_ids 主题编号拼接串
     * @return 第一个主题编号，无法解析时为0
     */
    public static int parseFirstId(String theme_ids) {
        // Only the first comma-separated piece is parsed: "12,5" gives 12, while null, "", "a,3"
        // or ",5" (whose first piece is empty) give 0 because the parse error is swallowed.
        int id = 0;
        if (!TextUtils.isEmpty(theme_ids)) {
            String[] idArray = theme_ids.split(",");
            if (idArray.length > 0) {
                String s0 = idArray[0];
                try {
                    id = Integer.parseInt(s0);
                } catch (Exception e) {
                }
            }
        }
        return id;
    }

    public static List<String> getThemeNameList(String theme_ids) {
        List<String> names = new ArrayList<>();
        if (theme_ids != null) {
            String[] split = theme_ids.split(",");
            for (int i = 0; i < split.length; i++) {
                // At most the first three pieces are looked up, even when more ids follow.
                if (i >= 3) {
                    break;
                }
                String id = split[i];
                try {
                    int tid = Integer.parseInt(id);
                    // Unknown ids and unparsable pieces are skipped, so "1,x,2,3" yields only the
                    // names for 1 and 2, and null input gives an empty list.
                    String name = themeNames.get(tid);
                    if (!TextUtils.isEmpty(name)) {
                        names.add(name);
                    }
                } catch (Exception e) {
                }
            }
        }
        return names;
    }

    /**
     * @param theme_ids 小说的标签id串
     * @return 返回小说的排在首位的题材
     */
    public static String getFirstThemeName(String theme_ids) {
        String s = "";
        if (!TextUtils.isEmpty(theme_ids)) {
            String[] idArray = theme_ids.split(",");
            if (idArray.length > 0) {
                String s0 = idArray[0];
                try {
                    int id = Integer.parseInt(s0);
                    // SparseArray.get returns null for an id with no name, so unlike getThemeName
                    // this can return null; empty input or a non-numeric first piece returns "".
                    s = themeNames.get(id);
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }
        return s;
    }
    public static String getThemeName(int tagId){
        // A missing id is turned into "", so callers never get null from this method.
        String name = themeNames.get(tagId);
        if(name == null){
            name = "";
        }
        return name;
    }
}
