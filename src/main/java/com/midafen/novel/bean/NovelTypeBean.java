/*
 * Common row type that lets NovelTitleBean headers and novel items share one list.
 */
package com.midafen.novel.bean;

public interface NovelTypeBean {

     int getItemType();
}
