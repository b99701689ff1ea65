/*
 * Holds one trip's record as the server sends it. Gson fills each field from the JSON key in its
 * @SerializedName, and the getters and setters expose the values. As a Parcelable, a trip can be
 * passed between Android components: writeToParcel flattens the fields in a fixed order, and
 * CREATOR reads them back in that same order through the setters into a fresh instance. Times, the
 * driving index, the eco and safety scores and the coordinates stay as raw strings. Counts are
 * ints, distance is a long, and fuel and speed values are doubles.
 */
package com.fendafen.android.home.mileage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;
import com.google.gson.annotations.SerializedName;

public class Mileage implements Parcelable, Protection {

    /**
     * The JSON keys accOnTime and accOffTime become startTime and endTime; both keep the server's
     * raw strings and are never parsed here.
     */
    @SerializedName("accOnTime")
    private String startTime;

    @SerializedName("accOffTime")
    private String endTime;

    @SerializedName("fuelConsum")
    private double fuelConsum;

    /**
     * Filled from the JSON key distance; it is a long, so it is written with writeLong and must be
     * read back with readLong.
     */
    @SerializedName("distance")
    private long mileage;

    /**
     * The counts from decaleTimes and acceleTimes land in speedDown and speedUp; the Java names
     * differ from the keys.
     */
    @SerializedName("decaleTimes")
    private int speedDown;

    @SerializedName("acceleTimes")
    private int speedUp;

    @SerializedName("sharpTurnTimes")
    private int sharpTurnTimes;

    /**
     * Driving index from drivingInx, kept as a string; it is the first value in the parcel.
     */
    @SerializedName("drivingInx")
    private String index;

    @SerializedName("fuelFee")
    private double fuelFee;

    @SerializedName("ecoScores")
    private String ecoScores;

    @SerializedName("safetyScores")
    private String safetyScores;

    @SerializedName("aveSpeed")
    private double aveSpeed;

    @SerializedName("maxSpeed")
    private double maxSpeed;

    /**
     * The only score stored as an int; ecoScores and safetyScores are strings and go through
     * writeString instead.
     */
    @SerializedName("scores")
    private int scores;

    /**
     * Start (posX1, posY1) and end (posX2, posY2) coordinates, all kept as strings exactly as
     * received.
     */
    @SerializedName("posX1")
    private String startPosX;
    @SerializedName("posY1")
    private String startPosY;

    @SerializedName("posX2")
    private String endPosX;
    @SerializedName("posY2")
    private String endPosY;

    public String getStartPosX() {
        return startPosX;
    }

    public void setStartPosX(String startPosX) {
        this.startPosX = startPosX;
    }

    public String getStartPosY() {
        return startPosY;
    }

    public void setStartPosY(String startPosY) {
        this.startPosY = startPosY;
    }

    public String getEndPosX() {
        return endPosX;
    }

    public void setEndPosX(String endPosX) {
        this.endPosX = endPosX;
    }

    public String getEndPosY() {
        return endPosY;
    }

    public void setEndPosY(String endPosY) {
        this.endPosY = endPosY;
    }

    public Mileage() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getFuelConsum() {
        return fuelConsum;
    }

    public void setFuelConsum(double fuelConsum) {
        this.fuelConsum = fuelConsum;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public int getSpeedDown() {
        return speedDown;
    }

    public void setSpeedDown(int speedDown) {
        this.speedDown = speedDown;
    }

    public int getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(int speedUp) {
        this.speedUp = speedUp;
    }

    public int getSharpTurnTimes() {
        return sharpTurnTimes;
    }

    public void setSharpTurnTimes(int sharpTurnTimes) {
        this.sharpTurnTimes = sharpTurnTimes;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public double getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(double fuelFee) {
        this.fuelFee = fuelFee;
    }

    public String getEcoScores() {
        return ecoScores;
    }

    public void setEcoScores(String ecoScores) {
        this.ecoScores = ecoScores;
    }

    public String getSafetyScores() {
        return safetyScores;
    }

    public void setSafetyScores(String safetyScores) {
        this.safetyScores = safetyScores;
    }

    public double getAveSpeed() {
        return aveSpeed;
    }

    public void setAveSpeed(double aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel layout and does not follow the field declarations: five
     * strings, three ints, a long, three doubles, an int, four coordinate strings, then fuelFee.
     * createFromParcel reads in exactly this order, so a new field must go at the same position in
     * both methods; otherwise every later value is read into the wrong field or with the wrong
     * type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(ecoScores);
        dest.writeString(safetyScores);
        dest.writeInt(speedDown);
        dest.writeInt(speedUp);
        dest.writeInt(sharpTurnTimes);
        dest.writeLong(mileage);
        dest.writeDouble(aveSpeed);
        dest.writeDouble(maxSpeed);
        dest.writeDouble(fuelConsum);
        dest.writeInt(scores);
        dest.writeString(startPosX);
        dest.writeString(startPosY);
        dest.writeString(endPosX);
        dest.writeString(endPosY);
        dest.writeDouble(fuelFee);
    }


    /**
     * Rebuilds a Mileage by reading the parcel back through the setters, mirroring writeToParcel:
     * the first string read becomes index, the second startTime.
     */
    public static final Parcelable.Creator<Mileage> CREATOR = new Creator<Mileage>() {
        @Override
        public Mileage[] newArray(int size) {
            return new Mileage[size];
        }

        @Override
        public Mileage createFromParcel(Parcel source) {

            Mileage mileage = new Mileage();
            mileage.setIndex(source.readString());
            mileage.setStartTime(source.readString());
            mileage.setEndTime(source.readString());
            mileage.setEcoScores(source.readString());
            mileage.setSafetyScores(source.readString());
            mileage.setSpeedDown(source.readInt());
            mileage.setSpeedUp(source.readInt());
            mileage.setSharpTurnTimes(source.readInt());
            mileage.setMileage(source.readLong());
            mileage.setAveSpeed(source.readDouble());
            mileage.setMaxSpeed(source.readDouble());
            mileage.setFuelConsum(source.readDouble());
            mileage.setScores(source.readInt());
            mileage.setStartPosX(source.readString());
            mileage.setStartPosY(source.readString());
            mileage.setEndPosX(source.readString());
            mileage.setEndPosY(source.readString());
            mileage.setFuelFee(source.readDouble());

            return mileage;
        }
    };
}
