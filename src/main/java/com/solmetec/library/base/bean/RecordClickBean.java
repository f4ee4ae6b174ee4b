/*
 * Gathers eight string fields describing one click, each set separately; nothing is checked and
 * there are no getters, so unset fields stay null.
 */
package com.solmetec.library.base.bean;

/**
 * A click-tracking record: which element was clicked on which page.
 */
public class RecordClickBean {

    private String module;
    private String page;
    private String secondary_page;
    private String category;
    /**
     * Kept as a string like the rest, so a numeric position has to be converted by the caller.
     */
    private String category_location;
    private String click_content;
    private String main_id;
    private String main_type;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_location(String category_location) {
        this.category_location = category_location;
    }

    public void setClick_content(String click_content) {
        this.click_content = click_content;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public void setMain_type(String main_type) {
        this.main_type = main_type;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSecondary_page(String secondary_page) {
        this.secondary_page = secondary_page;
    }
}
