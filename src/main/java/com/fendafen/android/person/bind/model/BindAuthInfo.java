/*
 * Read-only holder of one auth code string; there is no setter, so nothing in this class assigns
 * it.
 */
package com.fendafen.android.person.bind.model;

import com.fendafen.android.base.model.Protection;

/**
 * 服务器签发的设备授权码（/device/getCode4Upgrade）
 */
public class BindAuthInfo implements Protection {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
