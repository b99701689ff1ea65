/*
 * Holds one snapshot entry in two stages: the constructor fills code and rawValue, while name and
 * value stay null until the join with the item definitions calls their setters.
 */
package com.fendafen.android.controller.model;

/**
 * One entry of the car snapshot: the OBD item code with the raw value the server sent, plus the
 * item name and the formatted value once the item definitions are joined.
 */
public class CarSnapshot {

	private String code;
	private String rawValue;
	private String name;
	/**
	 * Already formatted for display; the adapter shows it unchanged.
	 */
	private String value;

	public CarSnapshot(String code, String rawValue) {
		this.code = code;
		this.rawValue = rawValue;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRawValue() {
		return rawValue;
	}

	public void setRawValue(String rawValue) {
		this.rawValue = rawValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
