package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.NovelTag;

/**
 * A tag of a novel on its detail page: the same tag as in the lists.
 */
@Keep
public class NovelTagBean extends NovelTag {
}
