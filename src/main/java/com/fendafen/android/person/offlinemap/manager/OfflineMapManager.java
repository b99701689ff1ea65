/*
 * Wraps one Baidu MKOfflineMap and converts its records into the app's DX model objects.
 * initOfflineMap must run first: until then, queries return null (getDownloadingElements returns
 * an empty list) and commands do nothing or return false. City lists come back as trees of
 * DXMKOLSearchRecord, each carrying a list status derived from the SDK's current update info.
 * Download commands pass the city ID straight to the SDK. DownloadCallback listeners are stored
 * here, and OfflineMapStateListener reads them directly when a download event arrives.
 */
package com.fendafen.android.person.offlinemap.manager;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapManager {
	private MKOfflineMap offlineMap;
	
	/**
	 * Package-private so OfflineMapStateListener can iterate it on each download event;
	 * addListener does no duplicate check, so a callback added twice is notified twice.
	 */
	List<DownloadCallback> listeners = new ArrayList<>();

	/**
	 * Each call builds a new SDK object and registers a fresh state listener bound to this
	 * manager; the previous SDK object in the field is replaced.
	 */
	public void initOfflineMap() {
		offlineMap = new MKOfflineMap();
		OfflineMapStateListener listener = new OfflineMapStateListener(this);
		offlineMap.init(listener);
	}

	public void addListener(DownloadCallback callback) {
		listeners.add(callback);
	}

	public void removeListener(DownloadCallback callback) {
		// List.remove drops only the first matching entry, so a callback added twice stays
		// registered once.
		if (listeners.contains(callback)) {
			listeners.remove(callback);
		}
	}

	public DXMKOLUpdateElement getUpdateElement(int cityid) {
		return offlineMap != null ? toUpdateElement(offlineMap.getUpdateInfo(cityid)) : null;
	}

	/**
	 * Every call converts the SDK list anew and also fetches all update info to set statuses, so
	 * callers get fresh objects each time.
	 */
	public ArrayList<DXMKOLSearchRecord> getOfflineCities() {
		return offlineMap != null ? toSearchRecords(offlineMap.getOfflineCityList()) : null;
	}

	public ArrayList<DXMKOLSearchRecord> getHotCities() {
		return offlineMap != null ? toSearchRecords(offlineMap.getHotCityList()) : null;
	}

	/**
	 * Searches the full offline list, rebuilt on each call; returns null when the map is
	 * uninitialised, the name is null, or no leaf matches.
	 */
	public DXMKOLSearchRecord findCity(String city) {
		return findCityIn(city, getOfflineCities());
	}

	public ArrayList<DXMKOLUpdateElement> getAllUpdateElements() {
		return offlineMap != null ? toUpdateElements(offlineMap.getAllUpdateInfo()) : null;
	}

	/**
	 * Returns the SDK's start result, or false when uninitialised.
	 */
	public boolean startDownload(int cityid) {
		return offlineMap != null ? offlineMap.start(cityid) : false;
	}

	public void removeDownload(int cityid) {
		if (offlineMap != null) {
			offlineMap.remove(cityid);
		}
	}

	public void pauseDownload(int cityid) {
		if (offlineMap != null) {
			offlineMap.pause(cityid);
		}
	}

	public void updateDownload(int cityid) {
		if (offlineMap != null) {
			offlineMap.update(cityid);
		}
	}

	/**
	 * A null input yields an empty list, not null; a null entry in the input becomes a null entry
	 * in the output.
	 */
	private ArrayList<DXMKOLUpdateElement> toUpdateElements(ArrayList<MKOLUpdateElement> updateElements) {
		ArrayList<DXMKOLUpdateElement> elements = new ArrayList<>();
		if (updateElements != null) {
			int size = updateElements.size();
			for (int index = 0; index < size; index++) {
				MKOLUpdateElement element = updateElements.get(index);
				DXMKOLUpdateElement updateElement = toUpdateElement(element);
				elements.add(updateElement);
			}
		}
		return elements;
	}

	/**
	 * Copies every field one-to-one; a null element maps to null.
	 */
	private DXMKOLUpdateElement toUpdateElement(MKOLUpdateElement element) {
		DXMKOLUpdateElement updateElement = null;
		if (element != null) {
			updateElement = new DXMKOLUpdateElement();
			updateElement.setCityID(element.cityID);
			updateElement.setCityName(element.cityName);
			updateElement.setGeoPt(element.geoPt);
			updateElement.setLevel(element.level);
			updateElement.setRatio(element.ratio);
			updateElement.setServersize(element.serversize);
			updateElement.setSize(element.size);
			updateElement.setStatus(element.status);
			updateElement.setUpdate(element.update);
		}
		return updateElement;
	}

	/**
	 * Recursive: child cities are converted by this same method, so each nested list also gets its
	 * statuses applied before its parent's level is processed.
	 */
	private ArrayList<DXMKOLSearchRecord> toSearchRecords(ArrayList<MKOLSearchRecord> records) {
		ArrayList<DXMKOLSearchRecord> dxmmkolxSearchRecords = null;
		if (records != null) {
			dxmmkolxSearchRecords = new ArrayList<>();
			for (int i = 0; i < records.size(); i++) {
				MKOLSearchRecord record = records.get(i);
				DXMKOLSearchRecord searchRecord = new DXMKOLSearchRecord();
				searchRecord.setCityID(record.cityID);
				searchRecord.setCityName(record.cityName);
				searchRecord.setCityType(record.cityType);
				searchRecord.setSize(record.size);
				ArrayList<MKOLSearchRecord> mkolSearchRecord = record.childCities;
				if (mkolSearchRecord != null) {
					List<DXMKOLSearchRecord> dxmkolSearchRecords = toSearchRecords(mkolSearchRecord);
					searchRecord.setChildCities((ArrayList<DXMKOLSearchRecord>) dxmkolSearchRecords);
				}
				// Default status 1; updateCityStatuses below overwrites it when the city has
				// matching update info.
				searchRecord.setStatus(1);
				dxmmkolxSearchRecords.add(searchRecord);
			}
		}
		// Runs once per list level, and each run queries the SDK for all update info. Children of
		// type-1 records are updated both in their own recursive call and again here, with the
		// same result.
		if (dxmmkolxSearchRecords != null) {
			updateCityStatuses(getAllUpdateElements(), dxmmkolxSearchRecords);
		}
		return dxmmkolxSearchRecords;
	}

	/**
	 * 递归寻找某个城市
	 */
	private DXMKOLSearchRecord findCityIn(String city, ArrayList<DXMKOLSearchRecord> records) {
		// Depth-first search. A record that has children is searched only through those children
		// and is never matched itself. A leaf matches when the query ends with its name.
		DXMKOLSearchRecord dxmkolSearchRecord = null;
		if (records != null && city != null) {
			int size = records.size();
			for (int index = 0; index < size; index++) {
				DXMKOLSearchRecord temp = records.get(index);
				ArrayList<DXMKOLSearchRecord> childCities = temp.getChildCities();
				if (childCities != null) {
					dxmkolSearchRecord = findCityIn(city, childCities);
					if (dxmkolSearchRecord != null) {
						break;
					}
				} else if (city.endsWith(temp.getCityName())) {
					dxmkolSearchRecord = temp;
					break;
				}
			}
		}
		return dxmkolSearchRecord;
	}

	/**
	 * Type 0 and type 2 records take their status from the update elements. A type-1 record keeps
	 * its own default and only passes the update down to its children. Any other type is left
	 * untouched.
	 */
	private void updateCityStatuses(ArrayList<DXMKOLUpdateElement> elements, ArrayList<DXMKOLSearchRecord> records) {
		if (elements != null && records != null) {
			int size = records.size();
			for (int index = 0; index < size; index++) {
				DXMKOLSearchRecord record = records.get(index);
				int typeCode = record.getCityType();
				if (0 == typeCode || 2 == typeCode) {
					updateCityStatus(elements, record);
				} else if (1 == typeCode) {
					ArrayList<DXMKOLSearchRecord> acceptableCities = record.getChildCities();
					if (acceptableCities != null) {
						updateCityStatuses(elements, acceptableCities);
					}
				}
			}
		}
	}

	/**
	 * Linear scan over all elements; if several share the city ID, the last one decides the
	 * status.
	 */
	private void updateCityStatus(ArrayList<DXMKOLUpdateElement> elements, DXMKOLSearchRecord record) {
		if (record != null && elements != null) {
			int cityId = record.getCityID();
			int size = elements.size();
			for (int index = 0; index < size; index++) {
				DXMKOLUpdateElement element = elements.get(index);
				if (cityId == element.getCityID()) {
					// A ratio of 100 forces status 5 whatever the SDK status is. Otherwise SDK
					// status 1 maps to 2, 2 to 3, 3 to 4, 4 to 5, and any other value to 1. For
					// example, ratio 40 with SDK status 2 gives list status 3.
					if (100 == element.getRatio()) {
						record.setStatus(5);
					} else {
						// 根据下载状态设置城市列表中的状态
						switch (element.getStatus()) {
						case 1:
							record.setStatus(2);
							break;
						case 2:
							record.setStatus(3);
							break;
						case 3:
							record.setStatus(4);
							break;
						case 4:
							record.setStatus(5);
							break;
						default:
							record.setStatus(1);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Never returns null: an uninitialised map gives an empty list. Keeps only elements whose SDK
	 * status is 1 or 2; the activity uses this for its back-press check and for pausing all
	 * downloads.
	 */
	public List<DXMKOLUpdateElement> getDownloadingElements() {
		ArrayList<DXMKOLUpdateElement> downloadingElements = null;
		downloadingElements = new ArrayList<>();
		if (offlineMap != null) {
			ArrayList<MKOLUpdateElement> allUpdateInfo = offlineMap.getAllUpdateInfo();
			ArrayList<DXMKOLUpdateElement> updateElements = toUpdateElements(allUpdateInfo);
			int size = updateElements.size();
			for (int index = 0; index < size; index++) {
				DXMKOLUpdateElement element = updateElements.get(index);
				if (1 == element.getStatus() || 2 == element.getStatus()) {
					downloadingElements.add(element);
				}
			}
		}
		return downloadingElements;
	}
}
