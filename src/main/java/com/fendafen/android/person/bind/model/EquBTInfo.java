/*
 * Read-only holder for a device's Bluetooth name, password, guid and binding flag; with getters
 * and no setters, its fields can only be filled reflectively or from inside this class.
 */
package com.fendafen.android.person.bind.model;

import com.fendafen.android.base.model.Protection;

/**
 * 设备蓝牙信息（/carBind/getBluetoothInfo）
 */
public class EquBTInfo implements Protection {
    private String btname;
    private String btpassword;
    private String guid;
    /**
     * 1 已绑定
     */
    private int bindingFlag;

    public String getBtname() {
        return btname;
    }

    public String getBtpassword() {
        return btpassword;
    }

    public String getGuid() {
        return guid;
    }

    public int getBindingFlag() {
        return bindingFlag;
    }
}
