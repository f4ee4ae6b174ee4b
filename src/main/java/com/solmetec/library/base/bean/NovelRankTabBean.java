package com.solmetec.library.base.bean;

import java.io.Serializable;

/**
 * A tab of the rank page: its name and which ranking it shows (0 for all themes).
 */
public class NovelRankTabBean implements Serializable {

    private String rankName;
    private int rankType;

    public NovelRankTabBean(String rankName, int rankType) {
        this.rankName = rankName;
        this.rankType = rankType;
    }

    public String getRankName() {
        return rankName;
    }

    public int getRankType() {
        return rankType;
    }
}
