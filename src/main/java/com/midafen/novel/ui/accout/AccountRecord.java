/*
 * Row data contract for account record lists; AccountRecordAdapter treats the create time as
 * seconds and multiplies it by 1000.
 */
package com.midafen.novel.ui.accout;

public interface AccountRecord {
    long getCreateTime();

    String getShowType();

    String getShowAmount();

    String getContent();
}
