package com.solmetec.library.base.bean.moment;

import android.support.annotation.Keep;

/**
 * The user's follow and fan relations, part of the account overview. Nothing reads it yet.
 */
@Keep
public class UserRelationInfo {
}
