package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of the gift list (gift/).
 */
@Keep
public class MkzGiftCountListResult {

    private List<MkzGift> list;

    public List<MkzGift> getList() {
        return list;
    }
}
