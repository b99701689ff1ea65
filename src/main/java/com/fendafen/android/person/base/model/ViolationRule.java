/*
 * Holds three values under the names jjNo, engineNo and cityNo (two ints and a string) with
 * unchecked getters and setters.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

public class ViolationRule implements Protection {
    /**
     * An int field defaults to 0 until it is set.
     */
    private int jjNo;
    private int engineNo;
    private String cityNo;

    public int getJjNo() {
        return jjNo;
    }

    public void setJjNo(int jjNo) {
        this.jjNo = jjNo;
    }

    public int getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(int engineNo) {
        this.engineNo = engineNo;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }
}
