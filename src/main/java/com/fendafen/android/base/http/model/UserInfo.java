/*
 * Holds the logged-in user's identity and profile values in a mutable bean with plain accessors.
 * The strings are null, and the ints are 0, until set, so a newly built instance reads as an empty
 * user.
 */
package com.fendafen.android.base.http.model;

import com.fendafen.android.base.model.Protection;

/**
 * Logged-in user, built from the login reply and kept in UserPrefs under user-info.
 */
public class UserInfo implements Protection {

    private String userId;

    private String userName;

    private String nickName;

    private String photo;

    /**
     * type, appConfigure and numberOfEqu are primitives, so a value that was never set can't be
     * told apart from 0.
     */
    private int type;

    private String workKey;

    private int appConfigure;

    private int numberOfEqu;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public int getAppConfigure() {
        return appConfigure;
    }

    public void setAppConfigure(int appConfigure) {
        this.appConfigure = appConfigure;
    }

    public int getNumberOfEqu() {
        return numberOfEqu;
    }

    public void setNumberOfEqu(int numberOfEqu) {
        this.numberOfEqu = numberOfEqu;
    }
}
