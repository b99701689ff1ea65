/*
 * Builds and caches, in one process-wide instance, the data behind a city picker and two
 * weather-icon lookups. init creates empty city collections and starts a background thread that
 * reads cities from the local database and groups them by first letter. It then fills the wide and
 * normal icon maps synchronously, and it returns before the city data is loaded. The getters hand
 * out the same collections the loader thread fills. Weather lookups reduce a forecast phrase to
 * one condition and map it to a drawable id, defaulting to the clear-weather icon.
 */
package com.fendafen.android.base.helper;

import android.text.TextUtils;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.person.base.model.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitDataLoader {
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first callers share one
	 * object.
	 */
	private static InitDataLoader instance;

	private LocalDataSource cityDao;
	private List<City> cities;
	private List<String> cityFirstLetters;
	private Map<String, List<City>> cityGroups;
	/**
	 * Starting position of each group, in the same order as cityFirstLetters; each value is the
	 * sum of the sizes of all earlier groups.
	 */
	private List<Integer> groupOffsets;
	/**
	 * Same offsets as groupOffsets, keyed by group name for direct lookup.
	 */
	private Map<String, Integer> groupIndexMap;
	private Map<String, Integer> weatherIconsWide;
	private Map<String, Integer> weatherIcons;

	private Application application;

	private InitDataLoader() {
		this.application = Application.getInstance();
		this.cityDao = application.getDbHelper();
	}

	public synchronized static InitDataLoader getInstance() {
		if (instance == null) {
			instance = new InitDataLoader();
		}
		return instance;
	}

	/**
	 * The icon maps must exist before getWeatherIcon or getWideWeatherIcon runs, since both
	 * dereference them, so init has to be called first.
	 */
	public void init() {
		initLists();
		initWideIcons();
		initIcons();
	}

	private void initLists() {
		cities = new ArrayList<City>();
		cityFirstLetters = new ArrayList<String>();
		cityGroups = new HashMap<String, List<City>>();

		groupOffsets = new ArrayList<Integer>();
		groupIndexMap = new HashMap<String, Integer>();
		// Replaces the helper taken in the constructor with
		// LocalDataSource.getInstance(application) before the loader thread reads through it.
		cityDao = LocalDataSource.getInstance(application);
		// Loading runs off the calling thread and nothing here signals completion, so callers
		// cannot tell from init alone when the lists are complete.
		new Thread(new Runnable() {

			@Override
			public void run() {
				loadCities();
			}
		}).start();
	}

	/**
	 * Each city goes into the group for its getFirstPY value, and the group is created the first
	 * time that value appears, so cityFirstLetters holds no duplicates.
	 */
	final boolean loadCities() {
		cities = cityDao.queryCities();
		for (City city : cities) {
			String fl = city.getFirstPY();
			// Values matching the pattern keep their own key; every other value is gathered under
			// "#".
			if (fl.matches("^[a-z,A-Z].*$")) {
				if (cityFirstLetters.contains(fl)) {
					cityGroups.get(fl).add(city);
				} else {
					cityFirstLetters.add(fl);
					List<City> group = new ArrayList<City>();
					group.add(city);
					cityGroups.put(fl, group);
				}
			} else {
				if (cityFirstLetters.contains("#")) {
					cityGroups.get("#").add(city);
				} else {
					cityFirstLetters.add("#");
					List<City> group = new ArrayList<City>();
					group.add(city);
					cityGroups.put("#", group);
				}
			}
		}
		// Natural String order puts "#" ahead of letters, e.g. [C, #, A] becomes [#, A, C].
		Collections.sort(cityFirstLetters);
		// Popular cities are listed first under their own section
		List<City> hotCities = new ArrayList<City>();
		hotCities.add(cityDao.findCity("北京"));
		hotCities.add(cityDao.findCity("成都"));
		hotCities.add(cityDao.findCity("重庆"));
		hotCities.add(cityDao.findCity("广州"));
		hotCities.add(cityDao.findCity("杭州"));
		hotCities.add(cityDao.findCity("南京"));
		hotCities.add(cityDao.findCity("上海"));
		hotCities.add(cityDao.findCity("深圳"));
		hotCities.add(cityDao.findCity("天津"));
		hotCities.add(cityDao.findCity("武汉"));
		hotCities.add(cityDao.findCity("西安"));

		// Hot cities go in front of the full list and "热门" becomes group 0, so these cities appear
		// here and again in their letter group.
		cities.addAll(0, hotCities);
		cityFirstLetters.add(0, "热门");
		cityGroups.put("热门", hotCities);

		// Running total example: 11 hot cities, then "#" with 2 and "A" with 5, give offsets 0, 11
		// and 13 for "热门", "#" and "A".
		int initial = 0;
		for (int i = 0; i < cityFirstLetters.size(); i++) {
			groupIndexMap.put(cityFirstLetters.get(i), Integer.valueOf(initial));
			groupOffsets.add(Integer.valueOf(initial));
			initial += cityGroups.get(cityFirstLetters.get(i)).size();
		}
		return true;
	}

	public List<City> getCities() {
		return cities;
	}

	public List<String> getCityFirstLetters() {
		return cityFirstLetters;
	}

	public Map<String, List<City>> getCityGroups() {
		return cityGroups;
	}

	public List<Integer> getGroupOffsets() {
		return groupOffsets;
	}

	public Map<String, Integer> getGroupIndexMap() {
		return groupIndexMap;
	}

	/**
	 * The text before "转" is kept, then the text after "到"; e.g. "小雨转多云" gives "小雨" and "小到中雨"
	 * gives "中雨". Empty or unknown input returns the wide clear-weather icon.
	 */
	public int getWideWeatherIcon(String weather) {
		int resId = R.drawable.ic_weather_qing_w;
		if (!TextUtils.isEmpty(weather)) {
			if (weather.contains("转")) {
				weather = weather.split("转")[0];
			}
			if (weather.contains("到")) {
				weather = weather.split("到")[1];
			}
			if (weatherIconsWide.containsKey(weather)) {
				resId = weatherIconsWide.get(weather);
			}
		}
		return resId;
	}

	/**
	 * Same reduction as getWideWeatherIcon, looked up in the normal-size map with the normal
	 * clear-weather icon as fallback.
	 */
	public int getWeatherIcon(String weather) {
		int resId = R.drawable.ic_weather_qing;
		if (!TextUtils.isEmpty(weather)) {
			if (weather.contains("转")) {
				weather = weather.split("转")[0];
			}
			if (weather.contains("到")) {
				weather = weather.split("到")[1];
			}
			if (weatherIcons.containsKey(weather)) {
				resId = weatherIcons.get(weather);
			}
		}
		return resId;
	}

	/**
	 * Both maps hold the same 20 condition keys; a condition added to one should be added to the
	 * other so both icon sizes resolve alike.
	 */
	private void initWideIcons() {
		weatherIconsWide = new HashMap<String, Integer>();
		weatherIconsWide.put("暴雪", R.drawable.ic_weather_baoxue_w);
		weatherIconsWide.put("暴雨", R.drawable.ic_weather_baoyu_w);
		weatherIconsWide.put("大暴雨", R.drawable.ic_weather_dabaoyu_w);
		weatherIconsWide.put("大雪", R.drawable.ic_weather_daxue_w);
		weatherIconsWide.put("大雨", R.drawable.ic_weather_dayu_w);
		weatherIconsWide.put("多云", R.drawable.ic_weather_duoyun_w);
		weatherIconsWide.put("雷阵雨", R.drawable.ic_weather_leizhenyu_w);
		weatherIconsWide.put("雷阵雨冰雹", R.drawable.ic_weather_leizhenyubingbao_w);
		weatherIconsWide.put("晴", R.drawable.ic_weather_qing_w);
		weatherIconsWide.put("沙尘暴", R.drawable.ic_weather_shachenbao_w);
		weatherIconsWide.put("特大暴雨", R.drawable.ic_weather_tedabaoyu_w);
		weatherIconsWide.put("雾", R.drawable.ic_weather_wu_w);
		weatherIconsWide.put("小雪", R.drawable.ic_weather_xiaoxue_w);
		weatherIconsWide.put("小雨", R.drawable.ic_weather_xiaoyu_w);
		weatherIconsWide.put("阴", R.drawable.ic_weather_yin_w);
		weatherIconsWide.put("雨夹雪", R.drawable.ic_weather_yujiaxue_w);
		weatherIconsWide.put("阵雪", R.drawable.ic_weather_zhenxue_w);
		weatherIconsWide.put("阵雨", R.drawable.ic_weather_zhenyu_w);
		weatherIconsWide.put("中雪", R.drawable.ic_weather_zhongxue_w);
		weatherIconsWide.put("中雨", R.drawable.ic_weather_zhongyu_w);
	}

	private void initIcons() {
		weatherIcons = new HashMap<String, Integer>();
		weatherIcons.put("暴雪", R.drawable.ic_weather_baoxue);
		weatherIcons.put("暴雨", R.drawable.ic_weather_baoyu);
		weatherIcons.put("大暴雨", R.drawable.ic_weather_dabaoyu);
		weatherIcons.put("大雪", R.drawable.ic_weather_daxue);
		weatherIcons.put("大雨", R.drawable.ic_weather_dayu);
		weatherIcons.put("多云", R.drawable.ic_weather_duoyun);
		weatherIcons.put("雷阵雨", R.drawable.ic_weather_leizhenyu);
		weatherIcons.put("雷阵雨冰雹", R.drawable.ic_weather_leizhenyubingbao);
		weatherIcons.put("晴", R.drawable.ic_weather_qing);
		weatherIcons.put("沙尘暴", R.drawable.ic_weather_shachenbao);
		weatherIcons.put("特大暴雨", R.drawable.ic_weather_tedabaoyu);
		weatherIcons.put("雾", R.drawable.ic_weather_wu);
		weatherIcons.put("小雪", R.drawable.ic_weather_xiaoxue);
		weatherIcons.put("小雨", R.drawable.ic_weather_xiaoyu);
		weatherIcons.put("阴", R.drawable.ic_weather_yin);
		weatherIcons.put("雨夹雪", R.drawable.ic_weather_yujiaxue);
		weatherIcons.put("阵雪", R.drawable.ic_weather_zhenxue);
		weatherIcons.put("阵雨", R.drawable.ic_weather_zhenyu);
		weatherIcons.put("中雪", R.drawable.ic_weather_zhongxue);
		weatherIcons.put("中雨", R.drawable.ic_weather_zhongyu);
	}
}
