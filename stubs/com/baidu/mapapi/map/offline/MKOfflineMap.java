/*
 * Stand-in for the Baidu map SDK's MKOfflineMap (not served): no map data is fetched. The city
 * lists are those a run sets with setTestCities; start(cityId) runs a download that advances its
 * ratio by a step on the main looper (setTestDownloadStep), one city at a time (the others wait),
 * and reports each step through MKOfflineMapListener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE,
 * cityId). The download records are kept for the process (like the SDK's store on disk) and are
 * shared by every MKOfflineMap; markUpdateAvailable(cityId) flags a finished city as out of date.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_VER_UPDATE = 4;
	public static final int TYPE_NEW_OFFLINE = 6;

	private static ArrayList<MKOLSearchRecord> offlineCities;
	private static ArrayList<MKOLSearchRecord> hotCities;
	private static int ratioStep = 10;
	private static long stepMillis = 200;

	/** Download records by city id, in the order they were started. */
	private static final Map<Integer, MKOLUpdateElement> elements = new LinkedHashMap<>();
	/** Listener of the MKOfflineMap that started or resumed each city. */
	private static final Map<Integer, MKOfflineMapListener> owners = new LinkedHashMap<>();
	private static Handler handler;
	private static Integer running;

	private MKOfflineMapListener listener;

	/** The full city list and the hot city list (either may be null: none). */
	public static void setTestCities(ArrayList<MKOLSearchRecord> all, ArrayList<MKOLSearchRecord> hot) {
		offlineCities = all;
		hotCities = hot;
	}

	/** Each step adds ratioStep percent after stepMillis. */
	public static void setTestDownloadStep(int ratio, long millis) {
		ratioStep = Math.max(1, ratio);
		stepMillis = Math.max(0, millis);
	}

	/** Flags a city's record as having a newer package and tells the listeners (TYPE_VER_UPDATE). */
	public static void markUpdateAvailable(int cityId) {
		MKOLUpdateElement e = elements.get(cityId);
		if (e != null) {
			e.update = true;
			for (MKOfflineMapListener l : new ArrayList<>(owners.values())) {
				l.onGetOfflineMapState(TYPE_VER_UPDATE, cityId);
			}
		}
	}

	/** Forgets every city list, download record and running download. */
	public static void clearTestData() {
		handler().removeCallbacksAndMessages(null);
		offlineCities = null;
		hotCities = null;
		elements.clear();
		owners.clear();
		running = null;
		ratioStep = 10;
		stepMillis = 200;
	}

	public MKOfflineMap() {
	}

	public boolean init(MKOfflineMapListener l) {
		this.listener = l;
		return true;
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return offlineCities != null ? new ArrayList<>(offlineCities) : null;
	}

	public ArrayList<MKOLSearchRecord> getHotCityList() {
		return hotCities != null ? new ArrayList<>(hotCities) : null;
	}

	/** A copy of the city's record, null when it was never started. */
	public MKOLUpdateElement getUpdateInfo(int cityId) {
		MKOLUpdateElement e = elements.get(cityId);
		return e != null ? e.copy() : null;
	}

	/** Copies of all records, null when there are none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		if (elements.isEmpty()) {
			return null;
		}
		ArrayList<MKOLUpdateElement> list = new ArrayList<>();
		for (MKOLUpdateElement e : elements.values()) {
			list.add(e.copy());
		}
		return list;
	}

	/**
	 * Starts (or resumes) a city's download. False for a city not in the list, or one already
	 * downloaded or under way.
	 */
	public boolean start(int cityId) {
		MKOLUpdateElement e = elements.get(cityId);
		if (e == null) {
			MKOLSearchRecord record = find(offlineCities, cityId);
			if (record == null) {
				record = find(hotCities, cityId);
			}
			if (record == null) {
				return false;
			}
			e = new MKOLUpdateElement();
			e.cityID = record.cityID;
			e.cityName = record.cityName;
			e.serversize = record.size;
			e.status = MKOLUpdateElement.SUSPENDED;
			elements.put(cityId, e);
		}
		if (e.status == MKOLUpdateElement.DOWNLOADING || e.status == MKOLUpdateElement.WAITING
				|| e.status == MKOLUpdateElement.FINISHED) {
			return false;
		}
		if (listener != null) {
			owners.put(cityId, listener);
		}
		e.status = MKOLUpdateElement.WAITING;
		report(cityId);
		runNext();
		return true;
	}

	/** Pauses a downloading or waiting city. */
	public boolean pause(int cityId) {
		MKOLUpdateElement e = elements.get(cityId);
		if (e == null || (e.status != MKOLUpdateElement.DOWNLOADING && e.status != MKOLUpdateElement.WAITING)) {
			return false;
		}
		e.status = MKOLUpdateElement.SUSPENDED;
		if (running != null && running == cityId) {
			handler().removeCallbacksAndMessages(null);
			running = null;
		}
		report(cityId);
		runNext();
		return true;
	}

	/** Drops a city's record (and stops its download). */
	public boolean remove(int cityId) {
		MKOLUpdateElement e = elements.remove(cityId);
		if (e == null) {
			return false;
		}
		owners.remove(cityId);
		if (running != null && running == cityId) {
			handler().removeCallbacksAndMessages(null);
			running = null;
			runNext();
		}
		return true;
	}

	/** Downloads again a city whose record is flagged as out of date. */
	public boolean update(int cityId) {
		MKOLUpdateElement e = elements.get(cityId);
		if (e == null || !e.update) {
			return false;
		}
		if (running != null && running == cityId) {
			handler().removeCallbacksAndMessages(null);
			running = null;
		}
		e.update = false;
		e.ratio = 0;
		e.size = 0;
		e.status = MKOLUpdateElement.SUSPENDED;
		return start(cityId);
	}

	/** A handler on the current main looper (a new one if the main looper was replaced). */
	private static Handler handler() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	private static MKOLSearchRecord find(ArrayList<MKOLSearchRecord> records, int cityId) {
		if (records == null) {
			return null;
		}
		for (MKOLSearchRecord r : records) {
			if (r.cityID == cityId) {
				return r;
			}
			MKOLSearchRecord child = find(r.childCities, cityId);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	private static void report(int cityId) {
		MKOfflineMapListener l = owners.get(cityId);
		if (l != null) {
			l.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
		}
	}

	/** Starts the first waiting city when none is downloading. */
	private static void runNext() {
		if (running != null) {
			return;
		}
		for (MKOLUpdateElement e : elements.values()) {
			if (e.status == MKOLUpdateElement.WAITING) {
				running = e.cityID;
				e.status = MKOLUpdateElement.DOWNLOADING;
				report(e.cityID);
				scheduleStep(e.cityID);
				return;
			}
		}
	}

	private static void scheduleStep(final int cityId) {
		handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MKOLUpdateElement e = elements.get(cityId);
				if (e == null || running == null || running != cityId) {
					return;
				}
				e.ratio = Math.min(100, e.ratio + ratioStep);
				e.size = (int) ((long) e.serversize * e.ratio / 100);
				if (e.ratio >= 100) {
					e.status = MKOLUpdateElement.FINISHED;
					running = null;
					report(cityId);
					runNext();
				} else {
					report(cityId);
					scheduleStep(cityId);
				}
			}
		}, stepMillis);
	}
}
