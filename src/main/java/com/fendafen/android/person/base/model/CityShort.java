/*
 * Immutable pair of a province name and its short name, set once in the constructor and exposed
 * only through getters.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

/**
 * 省份及其简称（例如 广东 / 粤）
 */
public class CityShort implements Protection {
    private String name;
    private String shortName;

    public CityShort(String name, String shortName) {
        this.name = name;
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }
}
