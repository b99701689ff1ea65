/*
 * Plain row holder with no logic; nothing here checks, copies or compares the values, so a null id
 * or name is stored as given.
 */
package com.fendafen.android.base.widget.normalListview;

import com.fendafen.android.base.model.Protection;

/**
 * One row of NormalListAdapter: the id compared with the selected id, the shown name and an
 * optional object the row stands for.
 */
public class DataModel implements Protection {

	private String id;
	private String name;
	/**
	 * Typed as Object, so readers must cast it back to whatever type was stored.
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

	public Object getEntity() {
		return entity;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}
}
