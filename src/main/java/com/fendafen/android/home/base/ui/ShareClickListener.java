/*
 * Share button on the map: opens MapShareWindow for a result under request code 1.
 */
package com.fendafen.android.home.base.ui;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MapActivity activity;
    ShareClickListener(MapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, MapShareWindow.class);
        activity.startActivityForResult(i, 1);
    }
}
