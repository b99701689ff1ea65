/*
 * Mutable row holder with no logic; the list and the indexer read sortLetters and sectionId but
 * nothing here fills them, so whoever builds the rows must set both before sorting.
 */
package com.fendafen.android.base.widget.sortIndexListview;

import com.fendafen.android.base.model.Protection;

/**
 * One row of SortAdapter. Models of the server (car brands, series) extend it. sortLetters is the
 * group label the list sorts and groups by; sectionId the group index SortModelIndexer uses.
 */
public class SortModel implements Protection {

	private String id;
	private String name;
	private String sortLetters;
	/**
	 * Defaults to 0 until setSectionId is called, so rows that were never set all share index 0.
	 */
	private int sectionId;
	/**
	 * Typed as Object, so readers cast it back to the type that was stored.
	 */
	private Object entity;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public Object getEntity() {
		return entity;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}
}
