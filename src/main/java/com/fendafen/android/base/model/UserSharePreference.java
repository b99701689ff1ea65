package com.fendafen.android.base.model;

/**
 * Groups preferences into Persistent and Temp parts; either stays null until set.
 */
public class UserSharePreference {

    private UserSharePreference$Persistent persistent;

    private UserSharePreference$Temp temp;

    public UserSharePreference$Persistent getPersistent() {
        return persistent;
    }

    public void setPersistent(UserSharePreference$Persistent persistent) {
        this.persistent = persistent;
    }

    public UserSharePreference$Temp getTemp() {
        return temp;
    }

    public void setTemp(UserSharePreference$Temp temp) {
        this.temp = temp;
    }

}
