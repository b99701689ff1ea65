/*
 * Holds a city's weather detail: the current day's fields as text, a worked-out PM25 object, and a
 * list of Detail entries for the forecast. The nested PM25 and Detail classes are plain holders
 * too. pm25 and pm_25 are independent fields: setPm25 leaves pm_25 untouched, so a caller that
 * updates the raw value must also set the object to keep the two in step.
 */
package com.fendafen.android.weather.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * The weather detail of a city: the report of today (date, time, PM2.5, real temperature,
 * car-wash advice) and the forecast of the coming days, today first.
 */
public class WeatherDetail implements Protection {

    private String currentCity;
    private String date;
    private String time;
    private String weekDayName;
    /**
     * Kept as text, like every temperature here; nothing converts or parses it.
     */
    private String realTemperature;
    private String washCar;
    /**
     * The raw reading as text; the nested PM25 holds it again as an int.
     */
    private String pm25;
    /**
     * The PM2.5 level worked out from pm25 (UserHelper.getPm25Detail).
     */
    private PM25 pm_25;
    /**
     * The getter and setter hand over this same list object, not a copy, so changes made through
     * either reference show in both. It is null until set.
     */
    private List<Detail> weather_data;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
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

    public String getWeekDayName() {
        return weekDayName;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }

    public String getRealTemperature() {
        return realTemperature;
    }

    public void setRealTemperature(String realTemperature) {
        this.realTemperature = realTemperature;
    }

    public String getWashCar() {
        return washCar;
    }

    public void setWashCar(String washCar) {
        this.washCar = washCar;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public PM25 getPm_25() {
        return pm_25;
    }

    public void setPm_25(PM25 pm_25) {
        this.pm_25 = pm_25;
    }

    public List<Detail> getWeather_data() {
        return weather_data;
    }

    public void setWeather_data(List<Detail> weather_data) {
        this.weather_data = weather_data;
    }

    /**
     * One day of the forecast.
     */
    public static class Detail implements Protection {

        /**
         * The day label is kept as text; nothing parses it or compares it with the outer date.
         */
        private String date;
        private String weather;
        /**
         * The wind description is kept as plain text.
         */
        private String wind;
        private String temperature;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }
    }

    /**
     * A PM2.5 reading with its level (1-6, -1 unknown), air quality label and level icon.
     */
    public static class PM25 implements Protection {

        /**
         * Held as an int, so a text reading must be parsed before it is stored here.
         */
        private int pm25;
        private int level;
        /**
         * Nothing here keeps this label consistent with level; the setters change each one alone.
         */
        private String airQuality;
        /**
         * An int resource id for the icon. It is 0 until set, and nothing checks that it names a
         * drawable.
         */
        private int imgResId;

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getAirQuality() {
            return airQuality;
        }

        public void setAirQuality(String airQuality) {
            this.airQuality = airQuality;
        }

        public int getImgResId() {
            return imgResId;
        }

        public void setImgResId(int imgResId) {
            this.imgResId = imgResId;
        }
    }
}
