/*
 * An immutable pair of a type number and its title, set once in the constructor and exposed
 * through getters only.
 */
package com.fendafen.android.insurance.model;

/**
 * One accident type offered when reporting: 1 single-party, 2 two-party.
 */
public class InsuranceType {

	private int type;
	private String title;

	public InsuranceType(int type, String title) {
		this.type = type;
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}
