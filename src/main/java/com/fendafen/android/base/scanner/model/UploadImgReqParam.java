/*
 * Holds the request parameters for an image upload as plain strings, with getters and setters that
 * store values unchanged. It carries the same six identifier fields as UploadInfo (carId, guid,
 * cityNo, sessionId, insurFirmCode, noLicenseFlag) plus four image URL fields. Unlike UploadInfo
 * it implements neither Parcelable nor Serializable, so it cannot go into an Intent or Bundle as
 * it is.
 */
package com.fendafen.android.base.scanner.model;

/**
 * 上传图片请求参数
 */
public class UploadImgReqParam {
    /**
     * These identifiers have no comment of their own; each is stored and returned as given, null
     * included.
     */
    private String carId;
    private String cityNo;
    private String guid;
    /**
     * 会话 ID
     */
    private String sessionId;
    /**
     * 保险公司编码
     */
    private String insurFirmCode;
    /**
     * 身份证正面照
     */
    private String idCardPositiveImgURL;
    /**
     * Like the other URL fields this is a bare string, and nothing here checks that it is a
     * well-formed URL.
     */
    private String drivingLicenseImgURL;
    private String vehicleLicensePImgURL;
    /**
     * 保单照
     */
    private String policyImgURL;
    /**
     * 无数证标识
     */
    private String noLicenseFlag;

    /**
     * Every accessor follows one pattern: the getter returns its field and the setter overwrites
     * it, so the object stays mutable after it is built.
     */
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getInsurFirmCode() {
        return insurFirmCode;
    }

    public void setInsurFirmCode(String insurFirmCode) {
        this.insurFirmCode = insurFirmCode;
    }

    public String getIdCardPositiveImgURL() {
        return idCardPositiveImgURL;
    }

    public void setIdCardPositiveImgURL(String idCardPositiveImgURL) {
        this.idCardPositiveImgURL = idCardPositiveImgURL;
    }

    public String getDrivingLicenseImgURL() {
        return drivingLicenseImgURL;
    }

    public void setDrivingLicenseImgURL(String drivingLicenseImgURL) {
        this.drivingLicenseImgURL = drivingLicenseImgURL;
    }

    public String getVehicleLicensePImgURL() {
        return vehicleLicensePImgURL;
    }

    public void setVehicleLicensePImgURL(String vehicleLicensePImgURL) {
        this.vehicleLicensePImgURL = vehicleLicensePImgURL;
    }

    public String getPolicyImgURL() {
        return policyImgURL;
    }

    public void setPolicyImgURL(String policyImgURL) {
        this.policyImgURL = policyImgURL;
    }

    public String getNoLicenseFlag() {
        return noLicenseFlag;
    }

    public void setNoLicenseFlag(String noLicenseFlag) {
        this.noLicenseFlag = noLicenseFlag;
    }
}
