/*
 * Holds one page-view record as strings, plus a float duration and a skip flag, filled through
 * setters and read back through getters. Two getters do more than return the field: the current
 * page activity id comes back as "" instead of null or empty, and the exit-screen value is
 * defaulted to "1" and stored when empty. A nested interface groups string constants, a prefix,
 * two separators and labels, that callers can join into names.
 */
package com.solmetec.library.base.bean;

import com.solmetec.library.utils.StringUtils;

public class UmengLookBean {

    //    此用户的漫画id
    private String comic_id;
    //    此用户的漫画名字
    private String comic_name;
    //    漫画版权类型
    private String copyright_type;
    //    此用户当前所在页面的活动id
    private String current_page_activity_id;
    //    此用户当前所在页面的id
    private String current_page_id;
    //    离开页面的标记，为空时取"1"
    private String exit_screen;
    //    此用户跳转到的页面的活动id
    private String goto_page_activity_id;
    //    此用户跳转到的页面的id
    private String goto_page_id;
    //    此用户跳转到h5的URL
    private String goto_url;
    //    外部H5链接地址
    private String h5_url;
    //    登录方式
    private String login_type;
    //    小说的id
    private String novel_id;
    //    小说名字
    private String novel_name;
    //    此用户当前所在页面的渠道
    private String page_channel;
    //    搜索词汇
    private String search_keyword;
    //    漫画排序名称
    private String sort_name;
    //    来源页面的id
    private String source_page_id;
    //    上传者的用户名
    private String uploader_Uname;
    //    浏览时长
    private float view_duration;
    private float __ct__;
    //    为true时不上报
    private boolean notReport;

    public String getComic_id() {
        return comic_id;
    }

    public String getComic_name() {
        return comic_name;
    }

    public String getCopyright_type() {
        return copyright_type;
    }

    /**
     * Both null and empty, as judged by StringUtils.isEmpty, come back as "", so a caller can use
     * the result without a null check; the stored field is left unchanged.
     */
    public String getCurrent_page_activity_id() {
        return StringUtils.isEmpty(current_page_activity_id) ? "" : current_page_activity_id;
    }

    public String getCurrent_page_id() {
        return current_page_id;
    }

    /**
     * The default is written back into the field, so after one call on an empty value the field
     * holds "1" for later reads too; a later setExit_screen(null) or setExit_screen("") clears it,
     * and the next read defaults it again.
     */
    public String getExit_screen() {
        if (StringUtils.isEmpty(exit_screen)) exit_screen = "1";
        return exit_screen;
    }

    public String getGoto_page_activity_id() {
        return goto_page_activity_id;
    }

    public String getGoto_page_id() {
        return goto_page_id;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getNovel_id() {
        return novel_id;
    }

    public String getNovel_name() {
        return novel_name;
    }

    public String getPage_channel() {
        return page_channel;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public String getSort_name() {
        return sort_name;
    }

    public String getSource_page_id() {
        return source_page_id;
    }

    public String getUploader_Uname() {
        return uploader_Uname;
    }

    /**
     * A primitive float, so it reads 0.0 until setView_duration is called; no unit is applied or
     * converted here.
     */
    public float getView_duration() {
        return view_duration;
    }

    /**
     * Starts false because boolean fields default to false, so a bean counts as reportable unless
     * setNotReport(true) was called.
     */
    public boolean isNotReport() {
        return notReport;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setComic_name(String comic_name) {
        this.comic_name = comic_name;
    }

    public void setCopyright_type(String copyright_type) {
        this.copyright_type = copyright_type;
    }

    /**
     * Null or empty is stored as given; the "" replacement happens only on read in
     * getCurrent_page_activity_id.
     */
    public void setCurrent_page_activity_id(String current_page_activity_id) {
        this.current_page_activity_id = current_page_activity_id;
    }

    public void setCurrent_page_id(String current_page_id) {
        this.current_page_id = current_page_id;
    }

    /**
     * Whatever is stored here is returned by getExit_screen unless it is null or empty, in which
     * case the getter replaces it with "1".
     */
    public void setExit_screen(String exit_screen) {
        this.exit_screen = exit_screen;
    }

    public void setGoto_page_activity_id(String goto_page_activity_id) {
        this.goto_page_activity_id = goto_page_activity_id;
    }

    public void setGoto_page_id(String goto_page_id) {
        this.goto_page_id = goto_page_id;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNotReport(boolean notReport) {
        this.notReport = notReport;
    }

    public void setNovel_id(String novel_id) {
        this.novel_id = novel_id;
    }

    public void setNovel_name(String novel_name) {
        this.novel_name = novel_name;
    }

    public void setPage_channel(String page_channel) {
        this.page_channel = page_channel;
    }

    public void setSearch_keyword(String search_keyword) {
        this.search_keyword = search_keyword;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public void setSource_page_id(String source_page_id) {
        this.source_page_id = source_page_id;
    }

    public void setUploader_Uname(String uploader_Uname) {
        this.uploader_Uname = uploader_Uname;
    }

    public void setView_duration(float view_duration) {
        this.view_duration = view_duration;
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that plain concatenation can join, e.g. FIX_HEAD + USER + FIX_DIVIDER + CARD gives
     * "final_用户&卡券".
     */
    public interface FIXNAME {
        public static final String FIX_HEAD = "final_";
        public static final String FIX_DIVIDER = "&";
        public static final String FIX_UNDERLINE_DIVIDER = "_";
        public static final String USER = "用户";
        public static final String LIMITED = "限免券";
        public static final String READ_TICKET = "阅读券";
        public static final String DISCOUNT = "优惠券";
        public static final String CARD = "卡券";
        public static final String PURIFY = "净化卡";
        public static final String HAVE_USERD = "已使用";
        public static final String NOT_USERD = "未使用";
        public static final String HAVE_EXPIRE = "已过期";
    }
}
