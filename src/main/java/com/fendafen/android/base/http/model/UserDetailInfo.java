/*
 * Holds a user's account and profile values in one mutable bean, each with a getter and a setter
 * and no checks. One class serves both the account details and the accountInfo of a request. Any
 * field a caller doesn't set therefore stays null, or 0 for type, and is read back that way.
 */
package com.fendafen.android.base.http.model;

import com.fendafen.android.base.model.Protection;

/**
 * Account details of the user; also the accountInfo part of the login and register requests.
 */
public class UserDetailInfo implements Protection {

    /**
     * The only primitive field, so it reads 0 until set, while every other field reads null.
     */
    private int type;

    private String userAccount;

    /**
     * Shares its name with TokenInfo's loginData, but the two are separate fields, and setting one
     * doesn't change the other.
     */
    private String loginData;

    private String password;

    private String authCode;

    /**
     * Named phoneNum here, while AppInfo uses phone for its number.
     */
    private String phoneNum;

    /**
     * A String rather than a boolean, so callers set and compare its text.
     */
    private String isNewVerCode;

    private String nickName;

    private String photo;

    /**
     * Stored as a String, so no range of values is enforced.
     */
    private String sex;

    private String email;

    private String qq;

    private String weixin;

    private String address;

    /**
     * emergencyName and emergencyMobile have separate setters, and nothing keeps the two set
     * together.
     */
    private String emergencyName;

    private String emergencyMobile;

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

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIsNewVerCode() {
        return isNewVerCode;
    }

    public void setIsNewVerCode(String isNewVerCode) {
        this.isNewVerCode = isNewVerCode;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmergencyName() {
        return emergencyName;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public String getEmergencyMobile() {
        return emergencyMobile;
    }

    public void setEmergencyMobile(String emergencyMobile) {
        this.emergencyMobile = emergencyMobile;
    }
}
