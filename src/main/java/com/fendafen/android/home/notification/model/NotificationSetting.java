/*
 * A plain holder for one setting row, with getters and setters and no logic. Unlike
 * EmergencyContact, it is not Parcelable.
 */
package com.fendafen.android.home.notification.model;

/**
 * One row of the local notification_config table: bit is the flag's position in the user's
 * appConfigure value, state 1 means the setting is offered.
 */
public class NotificationSetting {

    private int idx;
    private String name;
    /**
     * A position, not a mask: position 2 stands for the value 4 within appConfigure.
     */
    private int bit;
    private String desc;
    private int state;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBit() {
        return bit;
    }

    public void setBit(int bit) {
        this.bit = bit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
