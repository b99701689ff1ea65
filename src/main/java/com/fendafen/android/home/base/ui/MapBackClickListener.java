/*
 * Back button on the map screen: closes the activity through its animated finish.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

class MapBackClickListener implements View.OnClickListener {
    final MapActivity activity;
    MapBackClickListener(MapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }
}
