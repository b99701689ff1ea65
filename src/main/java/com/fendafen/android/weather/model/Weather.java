/*
 * Holds the home screen's weather summary as five text fields that the setters store without
 * parsing or checks.
 */
package com.fendafen.android.weather.model;

import com.fendafen.android.base.model.Protection;

/**
 * Today's weather of a city as the home screen shows it: weather text, temperature range, the
 * car-wash index, and the date and time of the report.
 */
public class Weather implements Protection {

    private String weather;
    /**
     * The range is a single string; nothing here splits it into numbers.
     */
    private String temperature;
    /**
     * The index is kept as text, so comparing levels needs parsing first.
     */
    private String carIndex;
    /**
     * Date and time are separate strings; nothing here combines or parses them.
     */
    private String date;
    private String time;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCarIndex() {
        return carIndex;
    }

    public void setCarIndex(String carIndex) {
        this.carIndex = carIndex;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
