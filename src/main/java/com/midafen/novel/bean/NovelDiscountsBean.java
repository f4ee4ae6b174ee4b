package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * The limited-free offer of a novel (story/info/limit/).
 */
@Keep
public class NovelDiscountsBean {

    private FreeBean free;

    public FreeBean getFree() {
        return free;
    }

    /**
     * The offer: status "1" means it is on.
     */
    @Keep
    public static class FreeBean {

        private String status;
        private RuleBean rule;

        public RuleBean getRule() {
            return rule;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * When the offer starts and whether reading free needs a login.
     */
    @Keep
    public static class RuleBean {

        /**
         * Start of the offer, in seconds.
         */
        private long start_time;
        /**
         * "1" means free only for signed-in readers.
         */
        private String is_login;

        public String getIs_login() {
            return is_login;
        }

        public long getStart_time() {
            return start_time;
        }
    }
}
