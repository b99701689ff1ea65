/*
 * Holds one line of the balance history as three text fields, stored unchecked.
 */
package com.fendafen.android.person.wallet.model;

import com.fendafen.android.base.model.Protection;

/**
 * One bill of the user's balance. currentmoney is the signed amount as text, e.g. "-5.0".
 */
public class BalanceDetail implements Protection {
	private String title;
	private String time;
	/**
	 * The sign is part of the string, so parse it before summing or comparing; Double.parseDouble
	 * throws on an empty or null value.
	 */
	private String currentmoney;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCurrentmoney() {
		return currentmoney;
	}

	public void setCurrentmoney(String currentmoney) {
		this.currentmoney = currentmoney;
	}
}
