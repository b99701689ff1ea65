/*
 * Receives one callback per connectivity change: Wi-Fi, mobile or none.
 */
package com.fendafen.android.base.observer.network;

public interface NetworkListener {

	void onWifiConnected();

	void onMobileConnected();

	void onDisconnected();
}
