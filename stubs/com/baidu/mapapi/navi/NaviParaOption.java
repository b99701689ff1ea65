/*
 * Stand-in for the Baidu map SDK's NaviParaOption (not served): start and end of a navigation.
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {

	private LatLng startPoint;
	private LatLng endPoint;
	private String startName;
	private String endName;

	public NaviParaOption() {
	}

	public NaviParaOption startPoint(LatLng p) {
		this.startPoint = p;
		return this;
	}

	public NaviParaOption endPoint(LatLng p) {
		this.endPoint = p;
		return this;
	}

	public NaviParaOption startName(String n) {
		this.startName = n;
		return this;
	}

	public NaviParaOption endName(String n) {
		this.endName = n;
		return this;
	}

	public LatLng getStartPoint() {
		return startPoint;
	}

	public LatLng getEndPoint() {
		return endPoint;
	}

	public String getStartName() {
		return startName;
	}

	public String getEndName() {
		return endName;
	}
}
