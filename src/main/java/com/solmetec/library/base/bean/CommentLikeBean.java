package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * A like in a comment list. Nothing reads it yet.
 */
@Keep
public class CommentLikeBean {
}
