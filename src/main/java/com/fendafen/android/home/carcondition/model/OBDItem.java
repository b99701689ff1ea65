/*
 * Plain holder for one item definition with no logic of its own; OBDItemsLoadTask keys these by
 * code, so two items with the same code cannot both be kept there.
 */
package com.fendafen.android.home.carcondition.model;

import com.fendafen.android.base.model.Protection;

/**
 * One row of the OBD_ITEM table; rawValue holds the value last read from the box.
 */
public class OBDItem implements Protection {

    private int idx;
    private String name;
    /**
     * A later item with the same code replaces the earlier one in the OBDItemsLoadTask map.
     */
    private String code;
    private int mask;
    /**
     * Text form, separate from rawValue; nothing here converts between the two.
     */
    private String value;
    private String unit;
    private int bit;
    private int valuetype;
    /**
     * OBDItemsLoadTask requests types 1 and 2 from the database.
     */
    private int type;
    private int status;
    /**
     * An int that defaults to 0 until set, while value stays null until set.
     */
    private int rawValue;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getBit() {
        return bit;
    }

    public void setBit(int bit) {
        this.bit = bit;
    }

    public int getValuetype() {
        return valuetype;
    }

    public void setValuetype(int valuetype) {
        this.valuetype = valuetype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRawValue() {
        return rawValue;
    }

    public void setRawValue(int rawValue) {
        this.rawValue = rawValue;
    }
}
