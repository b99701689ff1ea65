/*
 * Mutable holder that pairs a row type with a section title, an expanded flag and one update
 * element. TYPE_SECTION and TYPE_ITEM are the two type values it defines.
 */
package com.fendafen.android.person.offlinemap.model;

import com.fendafen.android.base.model.Protection;

public class OfflineBaiduMapHistoryData implements Protection {
	public static final int TYPE_SECTION = 1001;
	public static final int TYPE_ITEM = 1002;
	
	/**
	 * Expected to hold TYPE_SECTION or TYPE_ITEM, but the setter accepts any int, and the field
	 * defaults to 0.
	 */
	private int type;
	private boolean expanded;
	private String section;
	
	private DXMKOLUpdateElement dxmkolUpdateElement;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public DXMKOLUpdateElement getDxmkolUpdateElement() {
		return dxmkolUpdateElement;
	}

	public void setDxmkolUpdateElement(DXMKOLUpdateElement dxmkolUpdateElement) {
		this.dxmkolUpdateElement = dxmkolUpdateElement;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
