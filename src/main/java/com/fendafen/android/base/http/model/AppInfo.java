/*
 * Holds the app and device values of a request. Callers fill them through the setters and read
 * them back through the getters, with no checks or conversion in between. Until a setter runs,
 * type is 0 and every string is null, so a caller that skips a setter sends or reads those
 * defaults.
 */
package com.fendafen.android.base.http.model;

import com.fendafen.android.base.model.Protection;

/**
 * The app and device part of the login and register requests.
 */
public class AppInfo implements Protection {

    private int type;

    private String uuid;

    private String userAgent;

    private String phone;

    private String bdUid;

    private String bdCid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBdUid() {
        return bdUid;
    }

    public void setBdUid(String bdUid) {
        this.bdUid = bdUid;
    }

    public String getBdCid() {
        return bdCid;
    }

    public void setBdCid(String bdCid) {
        this.bdCid = bdCid;
    }
}
