/*
 * Observer of city changes for the slide menu: each non-null city sets the fragment's current-city
 * text to the city name. A null update leaves the text unchanged.
 */
package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.observer.Observable;
import com.fendafen.android.base.observer.Observer;
import com.fendafen.android.person.base.model.City;

final class CitySelectListener implements Observer<City> {
    final HomeSlideMenuFragment fragment;
    CitySelectListener(HomeSlideMenuFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChanged(Observable<City> observerable, City data) {
        if (data != null) {
            fragment.currentCityText.setText(data.getCity());
        }
    }
}
