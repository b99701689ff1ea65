/*
 * Click handler that hides whichever info window is currently shown on the map held by MapHelper.
 */
package com.fendafen.android.home.base.helper;

import android.view.View;

class HideInfoWindowListener implements View.OnClickListener{

	// 外部类对象
	final MapHelper mapHelper;
		
	HideInfoWindowListener(MapHelper mapHelper){
		this.mapHelper = mapHelper;
	}
	
	@Override
	public void onClick(View v) {
		mapHelper.map.hideInfoWindow();
	}

}
