/*
 * Reruns initPopup() on every network change (Wi-Fi, mobile or lost), so the popup resets its
 * buttons and reloads the snapshot, or shows the no-network toast.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.base.observer.network.NetworkListener;

class PopupRefreshListener implements NetworkListener {
    final CarControlWindow owner;

    PopupRefreshListener(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onWifiConnected() {
        owner.initPopup(owner.context);
    }

    @Override
    public void onMobileConnected() {
        owner.initPopup(owner.context);
    }

    @Override
    public void onDisconnected() {
        owner.initPopup(owner.context);
    }
}
