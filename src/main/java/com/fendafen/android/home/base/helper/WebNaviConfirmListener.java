/*
 * Confirm-button handler for NaviClickListener's fallback dialog: closes the dialog, then opens
 * the same navigation option in the web version of Baidu Map, using the owner's MapHelper activity
 * as context.
 */
package com.fendafen.android.home.base.helper;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

class WebNaviConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final NaviClickListener owner;
	final NaviParaOption naviOption;

	WebNaviConfirmListener(NaviClickListener owner, NaviParaOption naviOption) {
		this.owner = owner;
		this.naviOption = naviOption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		BaiduMapNavigation.openWebBaiduMapNavi(naviOption,
				owner.mapHelper.activity);
	}

}
