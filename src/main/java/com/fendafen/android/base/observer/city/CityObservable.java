/*
 * Keeps the selected city and the last known person and car locations in preference stores, and
 * notifies observers whenever a city is set. A city name is resolved through the local database.
 * setCity then persists the city's name, number and full record before notifying, so observers
 * that call getCity read the new city.
 */
package com.fendafen.android.base.observer.city;

import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.base.helper.prefs.SystemPrefs;
import com.fendafen.android.base.helper.prefs.UserPrefs;
import com.fendafen.android.base.observer.Observable;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.person.base.model.City;

public class CityObservable extends Observable<City> {

	private SystemPrefs locationStore;
	private UserPrefs carLocationStore;
	private LocalDataSource cityDb;

	public CityObservable(LocalDataSource cityDb, SystemPrefs locationStore, UserPrefs carLocationStore) {
		this.cityDb = cityDb;
		this.locationStore = locationStore;
		this.carLocationStore = carLocationStore;
	}

	/**
	 * @param cityName
	 */
	public void selectCityByName(String cityName) {
		City city = findCity(cityName);
		if (city != null) {
			// An unknown name leaves the stored city unchanged and notifies no one.
			setCity(city);
		}
	}

	/**
	 * @param cityName
	 * @return City
	 */
	public City findCity(String cityName) {
		return lookupCity(cityDb, cityName);
	}

	/**
	 * Looks the city up with the "市" suffix removed.
	 *
	 * @param cityName
	 * @return City
	 */
	private City lookupCity(LocalDataSource cityDb, String cityName) {
		// A null name yields null. Otherwise every "市" is removed before the lookup, so "北京市" and
		// "北京" are both looked up as "北京".
		if (cityName != null) {
			City city = cityDb.findCity(cityName.replace("市", ""));
			if (city != null) {
				return city;
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * @param city
	 */
	public void setCity(City city) {
		// city must not be null. All three writes happen before notifyObservers, which runs the
		// observers on the caller's thread.
		locationStore.setCity(city.getCity());
		locationStore.setCityNo(city.getCityno());
		locationStore.setCityInfo(city);
		notifyObservers(city);
	}

	/**
	 * @return City
	 */
	public City getCity() {
		return locationStore.getCityInfo();
	}

	public void setPersonLocation(PersonLocation location) {
		locationStore.setLastPersonPosition(location);
	}

	public PersonLocation getPersonLocation() {
		return locationStore.getLastPersonPosition();
	}

	/**
	 * @return boolean
	 */
	public boolean isCityConfirmed() {
		return locationStore.isCityConfirmed();
	}

	public void setCityConfirmed(boolean confirmed) {
		locationStore.setCityConfirmed(confirmed);
	}


	/**
	 * Update CarLocation.
	 *
	 * @param carLocation
     */
	public void setCarLocation(CarLocation carLocation) {
		// Car position is kept in the user store, while city and person position use the system
		// store.
		carLocationStore.setLastCarPosition(carLocation);
	}

	/**
	 * @return carLocation
     */
	public CarLocation getCarLocation() {
		return carLocationStore.getLastCarPosition();
	}
}
