package com.fendafen.android.base.model;

/**
 * Both values are ints that stay 0 until set.
 */
public class UserSharePreference$Temp {

    private int bindGuid;

    private int personBind;

    public int getBindGuid() {
        return bindGuid;
    }

    public void setBindGuid(int bindGuid) {
        this.bindGuid = bindGuid;
    }

    public int getPersonBind() {
        return personBind;
    }

    public void setPersonBind(int personBind) {
        this.personBind = personBind;
    }
}
