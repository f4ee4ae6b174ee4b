/*
 * Bundles four user objects (profile, funds, relations and third-party bindings) into one holder
 * that is filled once by the constructor and read only through getters, since it has no setters.
 */
package com.midafen.novel.bean.account;

import com.midafen.novel.bean.user.UserFundInfo;
import com.midafen.novel.bean.user.UserThridPartBindInfo;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.moment.UserRelationInfo;

public class AccountResult {

    private UserInfo userInfo;
    private UserFundInfo userFundInfo;
    private UserRelationInfo userRelationInfo;
    private UserThridPartBindInfo userThridPartBindInfo;

    /**
     * Arguments are assigned without any check, so a null passed in is returned as null by the
     * matching getter.
     */
    public AccountResult(UserInfo userInfo, UserFundInfo userFundInfo,
                         UserRelationInfo userRelationInfo, UserThridPartBindInfo userThridPartBindInfo) {
        this.userInfo = userInfo;
        this.userFundInfo = userFundInfo;
        this.userRelationInfo = userRelationInfo;
        this.userThridPartBindInfo = userThridPartBindInfo;
    }

    public UserFundInfo getUserFundInfo() {
        return userFundInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserRelationInfo getUserRelationInfo() {
        return userRelationInfo;
    }

    public UserThridPartBindInfo getUserThridPartBindInfo() {
        return userThridPartBindInfo;
    }
}
