package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.widget.popup.DismissCallback;
import com.fendafen.android.util.AppUtils;

class MapRefreshListener implements DismissCallback {

    final MapActivity$3 holder;
    
    MapRefreshListener(MapActivity$3 holder) {
        this.holder = holder;
    }
    
    @Override
    public void onDismiss() {
        // When the popup closes, stores the current version code under MapActivity's name.
        holder.this$0.settings.setPromptVersion(MapActivity.class.getSimpleName(),
                AppUtils.getVersionCode(holder.this$0));
    }
}
