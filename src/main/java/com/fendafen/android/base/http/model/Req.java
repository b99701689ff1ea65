/*
 * Wraps a request payload of type E together with token info. The payload is stored as given,
 * while setTokenInfo keeps the result of clone().
 */
package com.fendafen.android.base.http.model;

import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.model.Protection;

public class Req<E> implements Protection {

    /**
     * Token info
     */
    private TokenInfo tokenInfo;

    /**
     * Request data
     */
    private E data;

    public Req() {
    }

    public Req(E data) {
        this.data = data;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo tokenInfo) {
        // Passing null clears the token and skips UserHelper. Otherwise identity is given the
        // argument's login data, not the clone's, and its result replaces the clone's login data.
        this.tokenInfo = tokenInfo == null ? null : tokenInfo.clone();
        if (this.tokenInfo != null) {
            this.tokenInfo.setLoginData(
                    UserHelper.getInstance().identity(tokenInfo.getLoginData()));
        }
    }

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }

}
