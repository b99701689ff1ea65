package com.fendafen.android.person.offlinemap.ui;

import java.util.List;

/**
 * Source of the offline, downloading and updatable city id lists.
 */
public interface OfflineCityIdProvider {
	/**
	 * 离线地图列表数据
	 */
	public List<Integer> getOfflineCityIds ();
	
	/**
	 * 正在下载或等待下载的城市列表
	 */
	public List<Integer> getDownloadingCityIds ();
	
	public List<Integer> getUpdatableCityIds();
}
