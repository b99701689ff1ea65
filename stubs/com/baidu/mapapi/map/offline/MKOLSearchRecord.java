/*
 * Stand-in for the Baidu map SDK's MKOLSearchRecord (not served): one city (or province holding
 * child cities) of the offline map list. A run fills these and hands them to
 * MKOfflineMap.setTestCities. cityType: 0 country, 1 province (has childCities), 2 city.
 */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

	public int cityID;
	public String cityName;
	public int cityType;
	/** Size of the city's offline package in bytes. */
	public int size;
	public ArrayList<MKOLSearchRecord> childCities;

	public MKOLSearchRecord() {
	}
}
