/*
 * Bridges SDK offline-map events to the manager's DownloadCallback listeners. Only download-update
 * events reach those listeners; version-update events are only logged, and new-offline events are
 * ignored.
 */
package com.fendafen.android.person.offlinemap.manager;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.fendafen.android.util.Logger;

class OfflineMapStateListener implements MKOfflineMapListener {

	final OfflineMapManager manager;

	OfflineMapStateListener(OfflineMapManager offlineMapManager) {
		this.manager = offlineMapManager;
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
		{
			Logger.debug("czx", "TYPE_DOWNLOAD_UPDATE");
			for (int index = 0, size = manager.listeners.size(); index < size; index++) {
				DownloadCallback downloadCallback = manager.listeners.get(index);
				// The SDK's state value is forwarded unchanged; the activity treats it as a city
				// ID.
				downloadCallback.onProgress(state);
			}
			break;
		}
		case MKOfflineMap.TYPE_NEW_OFFLINE:
			// 有新离线地图安装
			break;
		case MKOfflineMap.TYPE_VER_UPDATE:
			// 版本更新提示
			Logger.debug("czx", "TYPE_VER_UPDATE");
			break;
		default:
			break;
		}
	}
}
