/*
 * Stand-in for the Baidu map SDK's MKOfflineMapListener (not served): offline map events; for
 * MKOfflineMap.TYPE_DOWNLOAD_UPDATE the state is the city id whose download advanced.
 */
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

	void onGetOfflineMapState(int type, int state);
}
