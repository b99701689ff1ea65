/*
 * Holds the three token values in mutable fields with plain accessors, and can be copied through
 * clone.
 */
package com.fendafen.android.base.http.model;

import com.fendafen.android.base.model.Protection;

/**
 * Token sent with every request: the login data (salt2 from login), the account type and the
 * user account.
 */
public class TokenInfo implements Cloneable, Protection {

    private String loginData;

    private int type;

    private String userAccount;

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Object.clone copies the fields one by one. Because they are an int and two Strings, the copy
     * can be changed through its setters without touching the original. The AssertionError can't
     * be reached, because the class implements Cloneable.
     */
    @Override
    public TokenInfo clone() {
        try {
            return (TokenInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
