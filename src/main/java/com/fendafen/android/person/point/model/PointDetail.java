/*
 * Holds one entry of the points history as three plain fields that the setters store unchecked.
 */
package com.fendafen.android.person.point.model;

import com.fendafen.android.base.model.Protection;

/**
 * One change of the user's points: a positive point value is a gain, a negative one a spend.
 */
public class PointDetail implements Protection {
	private String title;
	/**
	 * Kept as the text it arrived as; nothing here parses or validates it.
	 */
	private String date;
	private int point;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}
