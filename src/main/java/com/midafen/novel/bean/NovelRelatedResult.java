package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A page of novels related to one novel (story/rengine/related/). Nothing reads it yet.
 */
@Keep
public class NovelRelatedResult {
}
