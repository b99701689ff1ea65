/*
 * Stand-in for the Baidu map SDK's MKOLUpdateElement (not served): the download record of one
 * city, kept by MKOfflineMap.
 */
package com.baidu.mapapi.map.offline;

import com.baidu.mapapi.model.LatLng;

public class MKOLUpdateElement {

	public static final int DOWNLOADING = 1;
	public static final int WAITING = 2;
	public static final int SUSPENDED = 3;
	public static final int FINISHED = 4;

	public int cityID;
	public String cityName;
	public LatLng geoPt;
	public int level;
	/** Percent downloaded, 0 to 100. */
	public int ratio;
	/** Size of the package on the server, bytes. */
	public int serversize;
	/** Bytes downloaded so far. */
	public int size;
	public int status;
	/** Whether a newer package than the downloaded one exists. */
	public boolean update;

	public MKOLUpdateElement() {
	}

	MKOLUpdateElement copy() {
		MKOLUpdateElement e = new MKOLUpdateElement();
		e.cityID = cityID;
		e.cityName = cityName;
		e.geoPt = geoPt;
		e.level = level;
		e.ratio = ratio;
		e.serversize = serversize;
		e.size = size;
		e.status = status;
		e.update = update;
		return e;
	}
}
