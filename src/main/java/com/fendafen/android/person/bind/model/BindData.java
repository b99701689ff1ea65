/*
 * Extends CarInfo with fields specific to binding: product code, user account, create time, auth
 * code, new-car flag, and whether the car info may be updated. Both layers are flattened into one
 * Parcel. writeToParcel lets CarInfo write first and then appends its own six values, and the
 * Parcel constructor must read them back in exactly that combined order. Helper accessors map the
 * fuel id and name onto CarInfo's fuel grade fields and accept an int car id.
 */
package com.fendafen.android.person.bind.model;

import android.os.Parcel;

import com.fendafen.android.base.http.model.CarInfo;

/**
 * 绑定流程中逐步收集的数据：车辆信息（品牌、车系、年款、车款、燃油标号、车牌、车架号、发动机号），
 * 设备序列号，以及从设备读到的guid、生产时间、授权码。作为"bindData"在选择页之间传递，并以JSON保存。
 */
public class BindData extends CarInfo {
    /**
     * Declared on this class so that unparceling uses this Creator and produces a BindData.
     */
    public static final Creator<BindData> CREATOR = new Creator<BindData>() {
        @Override
        public BindData createFromParcel(Parcel source) {
            return new BindData(source);
        }

        @Override
        public BindData[] newArray(int size) {
            return new BindData[size];
        }
    };
    /**
     * 设备序列号（产品码），蓝牙名以"Robot"开头并以它结尾
     */
    private String productCode;
    private String userAccount;
    /**
     * 设备生产时间（秒）
     */
    private String createTime;
    /**
     * 设备授权码（Base64）
     */
    private String authCode;
    /**
     * "Y" 新增车辆，"N" 已有车辆
     */
    private String isNewCar;
    private boolean canUpdateCarInfo;

    public BindData() {
    }

    /**
     * Reads the CarInfo part in the order CarInfo.writeToParcel writes it, then the bind fields.
     */
    protected BindData(Parcel in) {
        setCarId(in.readString());
        setCarVIN(in.readString());
        setCarNo(in.readString());
        setEngineNo(in.readString());
        setBrandId(in.readString());
        setBrandName(in.readString());
        setSubBrandId(in.readString());
        setSubBrandName(in.readString());
        setSeriesId(in.readString());
        setSeriesName(in.readString());
        setYear(in.readString());
        setModelId(in.readString());
        setModelName(in.readString());
        setCarKind(in.readString());
        setFuelGradeId(in.readString());
        setFuelGradeName(in.readString());
        setGuid(in.readString());
        setVerifiedFlag(in.readInt());
        setBindingFlag(in.readInt());
        setDefaultFlag(in.readInt());
        // Any byte other than 1 reads as false.
        setLoadedData(in.readByte() == 1);
        // The bind fields start here, in the same order as the writes that follow
        // super.writeToParcel.
        productCode = in.readString();
        userAccount = in.readString();
        createTime = in.readString();
        authCode = in.readString();
        isNewCar = in.readString();
        canUpdateCarInfo = in.readByte() == 1;
    }

    /**
     * Overload for int ids; for example, 42 is stored as "42" through the String setter.
     */
    public void setCarId(int carId) {
        setCarId(String.valueOf(carId));
    }

    /**
     * 燃油标号编号，即CarInfo的fuelGradeId
     */
    public String getFuelId() {
        return getFuelGradeId();
    }

    public void setFuelId(String fuelId) {
        setFuelGradeId(fuelId);
    }

    /**
     * Same mapping as getFuelId, but onto fuelGradeName; this class has no matching setter.
     */
    public String getFuelName() {
        return getFuelGradeName();
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(String isNewCar) {
        this.isNewCar = isNewCar;
    }

    public boolean isCanUpdateCarInfo() {
        return canUpdateCarInfo;
    }

    public void setCanUpdateCarInfo(boolean canUpdateCarInfo) {
        this.canUpdateCarInfo = canUpdateCarInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(productCode);
        dest.writeString(userAccount);
        dest.writeString(createTime);
        dest.writeString(authCode);
        dest.writeString(isNewCar);
        // Written as the byte 1 or 0; the Parcel constructor treats only 1 as true.
        dest.writeByte((byte) (canUpdateCarInfo ? 1 : 0));
    }
}
