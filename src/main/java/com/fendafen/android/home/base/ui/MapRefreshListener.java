/*
 * When the map screen's bubble is dismissed, records MapActivity's first launch as done in the
 * activity's settings, under the app's current version code.
 */
package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.widget.bubble.DismissCallback;
import com.fendafen.android.util.AppUtils;

class MapRefreshListener implements DismissCallback {

    final MapActivity holder;
    
    MapRefreshListener(MapActivity holder) {
        this.holder = holder;
    }
    
    @Override
    public void onDismiss() {
        holder.settings.setFirstLaunchDone(MapActivity.class.getSimpleName(),
                AppUtils.getVersionCode(holder));
    }
}
