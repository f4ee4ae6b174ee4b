/*
 * Declares a concrete BaseItem subtype with no added state or behaviour.
 */
package com.umeng.novel.pro;

public class NovelItemBase extends BaseItem {
    public NovelItemBase() {
    }
}
