/*
 * Serializable data holder for one sign-in award table: a consecutive-day count, a sign_type value
 * and four separate AwardBean lists (award, award_motivate, award_vip, award_vip_motivate). Each
 * AwardBean carries three int fields. The class has only plain getters and setters, with no
 * validation or derived values.
 */
package com.midafen.novel.bean.sign;

import java.io.Serializable;
import java.util.List;

public class SignAwardListBean implements Serializable {

    /**
     * 连续签到天数
     */
    private int continuity_count;
    private int sign_type;
    /**
     * The four lists do not depend on each other. Any of them is null until it is set, so callers
     * must null-check before iterating. Getters return the stored list itself, so changes a caller
     * makes show up in this bean.
     */
    private List<AwardBean> award;
    private List<AwardBean> award_motivate;
    private List<AwardBean> award_vip;
    private List<AwardBean> award_vip_motivate;

    public List<AwardBean> getAward() {
        return award;
    }

    public List<AwardBean> getAward_motivate() {
        return award_motivate;
    }

    public List<AwardBean> getAward_vip() {
        return award_vip;
    }

    public List<AwardBean> getAward_vip_motivate() {
        return award_vip_motivate;
    }

    public int getContinuity_count() {
        return continuity_count;
    }

    public int getSign_type() {
        return sign_type;
    }

    public void setAward(List<AwardBean> award) {
        this.award = award;
    }

    public void setAward_motivate(List<AwardBean> award_motivate) {
        this.award_motivate = award_motivate;
    }

    public void setAward_vip(List<AwardBean> award_vip) {
        this.award_vip = award_vip;
    }

    public void setAward_vip_motivate(List<AwardBean> award_vip_motivate) {
        this.award_vip_motivate = award_vip_motivate;
    }

    public void setContinuity_count(int continuity_count) {
        this.continuity_count = continuity_count;
    }

    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    /**
     * This nested type must be Serializable too. Otherwise serializing a SignAwardListBean whose
     * lists hold entries would throw NotSerializableException.
     */
    public static class AwardBean implements Serializable {

        private int num;
        private int num_type;
        private int type;

        public int getNum() {
            return num;
        }

        public int getNum_type() {
            return num_type;
        }

        public int getType() {
            return type;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setNum_type(int num_type) {
            this.num_type = num_type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
