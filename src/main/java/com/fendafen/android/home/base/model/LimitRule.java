/*
 * Bean for a city's driving restriction rules: the city name, the city-wide rule and the rule for
 * the user's car.
 */
package com.fendafen.android.home.base.model;

import com.fendafen.android.base.model.Protection;
import com.google.gson.annotations.SerializedName;

public class LimitRule implements Protection {

	/**
	 * Gson reads the JSON key cityName into city and myCarRule into carRule; cityRule keeps its
	 * own name.
	 */
	@SerializedName("cityName")
	private String city;
	private String cityRule;
	@SerializedName("myCarRule")
	private String carRule;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityRule() {
		return cityRule;
	}

	public void setCityRule(String cityRule) {
		this.cityRule = cityRule;
	}

	public String getCarRule() {
		return carRule;
	}

	public void setCarRule(String carRule) {
		this.carRule = carRule;
	}

}
