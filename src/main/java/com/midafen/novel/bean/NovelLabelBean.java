/*
 * Carries the server's theme labels, split into male and female lists of id and title pairs.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The theme labels for male and female readers (story/config/theme/).
 */
@Keep
public class NovelLabelBean {

    private List<Label> male;
    private List<Label> female;

    public List<Label> getFemale() {
        return female;
    }

    public List<Label> getMale() {
        return male;
    }

    /**
     * One theme: its id and name.
     */
    @Keep
    public static class Label implements Serializable {

        /**
         * The category screen matches labels by this id, not by title, when it looks for the
         * chosen theme.
         */
        private int id;
        private String title;

        /**
         * The no-argument constructor lets Gson build a Label from JSON, as NovelCategoryActivity
         * does with its theme link.
         */
        public Label() {
        }

        public Label(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
