/*
 * Holds two nested objects with plain getters and setters and no checks. Either one can be null
 * until it is set, and the account part is kept under the name accountInfo although its type is
 * UserDetailInfo.
 */
package com.fendafen.android.person.account.model;

import com.fendafen.android.base.http.model.AppInfo;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.base.model.Protection;

/**
 * 登录、注册请求体：应用信息加账户信息
 */
public class UserReq implements Protection {
    private AppInfo appInfo;
    private UserDetailInfo accountInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public UserDetailInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(UserDetailInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
