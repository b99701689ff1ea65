/*
 * Callbacks for when Wi-Fi connects and when the network drops.
 */
package com.fendafen.android.person.offlinemap.callback;

public interface NetworkStateListener {
	void onWifiConnected();
	void onNetworkDisconnected();
}
