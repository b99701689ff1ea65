/*
 * Holds the login response. Most fields have getters only, so they are filled by the JSON parser.
 * userName, type and workKey also have setters, which PasswordLoginCallback uses to overwrite them
 * after login.
 */
package com.fendafen.android.person.account.model;

import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * 登录接口（/account/login、/account/directLogin）的返回数据
 */
public class LoginResp implements Protection {
    private String userId;
    private String userName;
    private String nickName;
    private String photo;
    /**
     * PasswordLoginCallback always sets this to 0 after a password login, whatever the server
     * sent.
     */
    private int type;
    /**
     * 客户端生成的工作密钥，不来自服务器
     */
    private String workKey;
    /**
     * 服务器返回的登录凭据，作为token的loginData
     */
    private String salt2;
    /**
     * A bit set of settings; NotificationSetting.bit gives each flag's position within it.
     */
    private int appConfigure;
    /**
     * Arrives alongside equs; nothing here compares it with the size of that list.
     */
    private int numberOfEqu;
    /**
     * 用户绑定的设备，第一个为当前车辆
     */
    private List<CarInfo> equs;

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

    public String getPhoto() {
        return photo;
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

    public String getSalt2() {
        return salt2;
    }

    public int getAppConfigure() {
        return appConfigure;
    }

    public int getNumberOfEqu() {
        return numberOfEqu;
    }

    public List<CarInfo> getEqus() {
        return equs;
    }
}
