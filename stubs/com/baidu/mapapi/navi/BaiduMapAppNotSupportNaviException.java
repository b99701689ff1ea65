/*
 * Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (not served): thrown by
 * BaiduMapNavigation.openBaiduMapNavi when no map app is there to navigate.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
