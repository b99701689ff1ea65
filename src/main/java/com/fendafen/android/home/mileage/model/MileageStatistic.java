/*
 * Holds one week's driving summary. Gson fills the annotated fields from keys such as counts,
 * miles and topScores, and every one of them is kept as a string. week and page are plain ints,
 * set through their setters or by Gson from keys of the same names. writeToParcel and CREATOR copy
 * the values through a Parcel in one shared order, so a summary can move between Android
 * components.
 */
package com.fendafen.android.home.mileage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;
import com.google.gson.annotations.SerializedName;

public class MileageStatistic implements Parcelable, Protection {
    /**
     * Not written to the parcel, so an instance rebuilt by CREATOR has week 0 whatever the
     * original held.
     */
    private int week;

    /**
     * Page number; unlike week, it is written to the parcel, as an int between mileage and
     * safetyScores.
     */
    int page;

    /**
     * Fields without a modifier are package-private, so other classes in this package can read
     * them directly as well as through the getters.
     */
    @SerializedName("counts")
    String counts;

    @SerializedName("duration")
    String duration;

    @SerializedName("ecoScores")
    String ecoScores;

    @SerializedName("endDate")
    String endDate;

    @SerializedName("fromDate")
    String fromDate;

    @SerializedName("fuel")
    String fuel;

    @SerializedName("fuelConsume")
    String fuelConsume;

    @SerializedName("fuelFee")
    String fuelFee;

    @SerializedName("healthScores")
    String healthScores;

    /**
     * The distance comes from the JSON key miles, not mileage.
     */
    @SerializedName("miles")
    String mileage;

    @SerializedName("safetyScores")
    String safetyScores;

    @SerializedName("scores") //综合评分
    String scores;

    @SerializedName("topScores") //最高单次评分
    String topScores;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getSafetyScores() {
        return safetyScores;
    }

    public void setSafetyScores(String safetyScores) {
        this.safetyScores = safetyScores;
    }

    public String getEcoScores() {
        return ecoScores;
    }

    public void setEcoScores(String ecoScores) {
        this.ecoScores = ecoScores;
    }

    public String getHealthScores() {
        return healthScores;
    }

    public void setHealthScores(String healthScores) {
        this.healthScores = healthScores;
    }

    public String getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(String fuelFee) {
        this.fuelFee = fuelFee;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getTopScores() {
        return topScores;
    }

    public void setTopScores(String topScores) {
        this.topScores = topScores;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFuelConsume() {
        return fuelConsume;
    }

    public void setFuelConsume(String fuelConsume) {
        this.fuelConsume = fuelConsume;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen strings in alphabetical order of their JSON keys, with page's int in its
     * place and fuelConsume appended last. createFromParcel must read the same types in the same
     * order, so a new field needs its write and read at matching positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(counts);
        dest.writeString(duration);
        dest.writeString(ecoScores);
        dest.writeString(endDate);
        dest.writeString(fromDate);
        dest.writeString(fuel);
        dest.writeString(fuelFee);
        dest.writeString(healthScores);
        dest.writeString(mileage);
        dest.writeInt(page);
        dest.writeString(safetyScores);
        dest.writeString(scores);
        dest.writeString(topScores);
        dest.writeString(fuelConsume);
    }

    /**
     * Creates a fresh instance with the default constructor and fills it through the setters; the
     * tenth read, for example, is readInt into page, matching the tenth write.
     */
    public static final Parcelable.Creator<MileageStatistic> CREATOR = new Creator<MileageStatistic>() {
        @Override
        public MileageStatistic[] newArray(int size) {
            return new MileageStatistic[size];
        }

        @Override
        public MileageStatistic createFromParcel(Parcel source) {
            MileageStatistic statistic = new MileageStatistic();
            statistic.setCounts(source.readString());
            statistic.setDuration(source.readString());
            statistic.setEcoScores(source.readString());
            statistic.setEndDate(source.readString());
            statistic.setFromDate(source.readString());
            statistic.setFuel(source.readString());
            statistic.setFuelFee(source.readString());
            statistic.setHealthScores(source.readString());
            statistic.setMileage(source.readString());
            statistic.setPage(source.readInt());
            statistic.setSafetyScores(source.readString());
            statistic.setScores(source.readString());
            statistic.setTopScores(source.readString());
            statistic.setFuelConsume(source.readString());

            return statistic;
        }
    };
}
