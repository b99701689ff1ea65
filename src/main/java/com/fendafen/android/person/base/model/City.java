/*
 * Holds one city record (province, names, pinyin forms, codes and the province short name) and
 * converts it to and from a flat JSON string. toJSONStr writes all eight fields under their field
 * names, and fillWithJSONStr reads the same keys back into an existing instance, so the two must
 * keep the same key set.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 城市信息（本地城市库的一行），作为Serializable在界面间传递，以JSON存入设置
 */
public class City implements Serializable, Protection {
    /**
     * Keeping this constant lets City objects serialized earlier still deserialize after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String number;
    private String firstPY;
    private String allPY;
    private String allFirstPY;
    private String cityno;
    private String shortName;

    public City() {
    }

    public City(String province, String city, String number, String firstPY,
                String allPY, String allFirstPY, String cityno, String shortName) {
        this.province = province;
        this.city = city;
        this.number = number;
        this.firstPY = firstPY;
        this.allPY = allPY;
        this.allFirstPY = allFirstPY;
        this.cityno = cityno;
        this.shortName = shortName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * 城市名，与getCity相同
     */
    public String getName() {
        return city;
    }

    public String getNumber() {
        return number;
    }

    public String getFirstPY() {
        return firstPY;
    }

    public String getAllPY() {
        return allPY;
    }

    public String getAllFirstPY() {
        return allFirstPY;
    }

    public String getCityno() {
        return cityno;
    }

    /**
     * 省份简称，例如“粤”
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * Builds a fresh JSONObject on each call. JSONObject.put with a null value removes the key, so
     * unset fields are left out and read back as null. A JSONException is only logged, so the
     * returned string may describe a partial object.
     */
    public String toJSONStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("province", province);
            json.put("city", city);
            json.put("number", number);
            json.put("firstPY", firstPY);
            json.put("allPY", allPY);
            json.put("allFirstPY", allFirstPY);
            json.put("cityno", cityno);
            json.put("shortName", shortName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Overwrites every field, falling back to null rather than the empty string when a key is
     * absent. A malformed string throws in the JSONObject constructor before any field is
     * assigned, so the object keeps its previous values.
     */
    public void fillWithJSONStr(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            province = json.optString("province", null);
            city = json.optString("city", null);
            number = json.optString("number", null);
            firstPY = json.optString("firstPY", null);
            allPY = json.optString("allPY", null);
            allFirstPY = json.optString("allFirstPY", null);
            cityno = json.optString("cityno", null);
            shortName = json.optString("shortName", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Returns only the city name, so anything that displays a City through string conversion
        // shows just that name, or null when it is unset.
        return city;
    }
}
