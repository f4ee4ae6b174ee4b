package com.midafen.novel.bean.user;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.BaseUserFundInfo;

/**
 * 用户资产信息
 */

@Keep
public class UserFundInfo extends BaseUserFundInfo {

}
