/*
 * Serializable holder for a plain list of NovelListBean with no total count. The setter stores the
 * given list reference.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NovelBeanNoCountResult implements Serializable  {

    private List<NovelListBean> list;

    public List<NovelListBean> getList() {
        return list;
    }

    public void setList(List<NovelListBean> list) {
        this.list = list;
    }
}
