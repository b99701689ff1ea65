/*
 * Holds one car's plate, VIN, engine number, brand, sub-brand, series, model and fuel grade, plus
 * three int flags. Gson fills it from JSON, and Android passes it between components as a
 * Parcelable. writeToParcel writes seventeen strings, then three ints, then one byte in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order. A
 * new field must therefore be added at the same position in both methods, or every later value
 * shifts.
 */
package com.fendafen.android.base.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;
import com.google.gson.annotations.SerializedName;

public class CarInfo implements Parcelable, Protection {

    private String carId;

    private String carVIN;

    private String carNo;

    private String engineNo;

    @SerializedName("brand")
    private String brandId;

    private String brandName;

    @SerializedName("subBrand")
    private String subBrandId;

    @SerializedName("subName")
    private String subBrandName;

    @SerializedName("carSeries")
    private String seriesId;

    private String seriesName;

    private String year;

    /**
     * The JSON keys "carModel" and "modelDesc" map onto the model id and name here. Renaming
     * either field leaves the JSON mapping unchanged, because the annotation fixes the key.
     */
    @SerializedName("carModel")
    private String modelId;

    @SerializedName("modelDesc")
    private String modelName;

    private String carKind;

    @SerializedName("fuelGrade")
    private String fuelGradeId;

    private String fuelGradeName;

    private String guid;

    /**
     * These three int flags are stored and parcelled as they arrive. No code here interprets their
     * values, and all three default to 0.
     */
    private int verifiedFlag;

    private int bindingFlag;

    private int defaultFlag;

    private boolean loadedData;

    /**
     * Gson and callers use this no-arg constructor to create an empty instance. All strings start
     * null, the ints start at 0 and loadedData starts false.
     */
    public CarInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Suppose the writes of carNo and
     * engineNo were swapped: the engine number would then land in carNo. This constructor is
     * package-private, so other code rebuilds instances through CREATOR.
     */
    CarInfo(Parcel in) {
        carId = in.readString();
        carVIN = in.readString();
        carNo = in.readString();
        engineNo = in.readString();
        brandId = in.readString();
        brandName = in.readString();
        subBrandId = in.readString();
        subBrandName = in.readString();
        seriesId = in.readString();
        seriesName = in.readString();
        year = in.readString();
        modelId = in.readString();
        modelName = in.readString();
        carKind = in.readString();
        fuelGradeId = in.readString();
        fuelGradeName = in.readString();
        guid = in.readString();
        // The three ints follow the seventeen strings, so they must be read only after guid.
        verifiedFlag = in.readInt();
        bindingFlag = in.readInt();
        defaultFlag = in.readInt();
        // Any byte other than 1 decodes as false. writeToParcel only ever writes 0 or 1.
        loadedData = in.readByte() == 1;
    }

    /**
     * Android looks up this static field by the name CREATOR when it unmarshals a CarInfo.
     * newArray returns an array of nulls for typed-array reads.
     */
    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarVIN() {
        return carVIN;
    }

    public void setCarVIN(String carVIN) {
        this.carVIN = carVIN;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSubBrandId() {
        return subBrandId;
    }

    public void setSubBrandId(String subBrandId) {
        this.subBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarKind() {
        return carKind;
    }

    public void setCarKind(String carKind) {
        this.carKind = carKind;
    }

    public String getFuelGradeId() {
        return fuelGradeId;
    }

    public void setFuelGradeId(String fuelGradeId) {
        this.fuelGradeId = fuelGradeId;
    }

    public String getFuelGradeName() {
        return fuelGradeName;
    }

    public void setFuelGradeName(String fuelGradeName) {
        this.fuelGradeName = fuelGradeName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getVerifiedFlag() {
        return verifiedFlag;
    }

    public void setVerifiedFlag(int verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }

    public int getBindingFlag() {
        return bindingFlag;
    }

    public void setBindingFlag(int bindingFlag) {
        this.bindingFlag = bindingFlag;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public boolean isLoadedData() {
        return loadedData;
    }

    public void setLoadedData(boolean loadedData) {
        this.loadedData = loadedData;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset string fields round-trip as null. The flags
        // argument is not used.
        dest.writeString(carId);
        dest.writeString(carVIN);
        dest.writeString(carNo);
        dest.writeString(engineNo);
        dest.writeString(brandId);
        dest.writeString(brandName);
        dest.writeString(subBrandId);
        dest.writeString(subBrandName);
        dest.writeString(seriesId);
        dest.writeString(seriesName);
        dest.writeString(year);
        dest.writeString(modelId);
        dest.writeString(modelName);
        dest.writeString(carKind);
        dest.writeString(fuelGradeId);
        dest.writeString(fuelGradeName);
        dest.writeString(guid);
        dest.writeInt(verifiedFlag);
        dest.writeInt(bindingFlag);
        dest.writeInt(defaultFlag);
        // Encodes true as 1 and false as 0, matching the "== 1" check in the constructor.
        dest.writeByte((byte) (loadedData ? 1 : 0));
    }
}
