package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A group of category filters (config/category/v1/), such as word count, status or order.
 */
@Keep
public class NovelFliterBean {

    /**
     * One filter choice: its label and the value sent to the server.
     */
    @Keep
    public static class FliterDataBean implements Serializable {

        private String title;
        private int value;

        public FliterDataBean(String title, int value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }
    }
}
