/*
 * Holds one row of the offline map city list as plain fields. The setters store what they are
 * given, with no check that the type tag agrees with whether a section title or a city record is
 * set.
 */
package com.fendafen.android.person.offlinemap.model;

import com.fendafen.android.base.model.Protection;

/**
 * Group row of the city list: a type tag (1001 section header, 1002 city), a section title, a
 * status and the city record.
 */
public class OfflineBaiduMapListData implements Protection {
	private int type;
	private int status;
	private String section;

	/**
	 * Nothing here fills this, so a row built without setDxmkolSearchRecord returns null.
	 */
	private DXMKOLSearchRecord dxmkolSearchRecord;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public DXMKOLSearchRecord getDxmkolSearchRecord() {
		return dxmkolSearchRecord;
	}

	public void setDxmkolSearchRecord(DXMKOLSearchRecord dxmkolSearchRecord) {
		this.dxmkolSearchRecord = dxmkolSearchRecord;
	}
}
