package com.fendafen.android.person.offlinemap.ui;

import java.util.List;

/**
 * Source of the offline, hot and downloading city id lists.
 */
public interface OfflineCityIdProvider {
	/**
	 * 离线地图列表数据
	 */
	public List<Integer> getOfflineCityIds ();
	
	/**
	 * 热门城市列表
	 */
	public List<Integer> getHotCityIds ();
	
	public List<Integer> getDownloadingCityIds();
}
