/*
 * Receives connectivity broadcasts for NetworkMonitor and compares the active network with the
 * last state and type it saw. Only when one of them changes does it call each listener once, with
 * Wi-Fi, mobile or disconnected.
 */
package com.fendafen.android.base.observer.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkReceiver extends BroadcastReceiver{

	private ConnectivityManager connectivityManager;
	private NetworkInfo.State lastState;
	private int lastType = -1;
	final NetworkMonitor monitor;

	public NetworkReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
		connectivityManager = (ConnectivityManager) monitor.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Seeding from the current network means a broadcast that reports this same network
		// notifies no one.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		lastState = info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
		lastType = info == null ? -1 : info.getType();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			notifyListeners(context);
		}
	}

	/**
	 * Tells every listener about the new connection type when the state changed.
	 *
	 * @param context
	 */
	private void notifyListeners(Context context) {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (isStateChanged(info)) {
			for (int i = 0, size = monitor.listeners.size(); i < size; i++) {
				NetworkListener listener = monitor.listeners.get(i);
				// Network types other than Wi-Fi and mobile still count as a change, but they call
				// no listener.
				if (info == null) {
					listener.onDisconnected();
				} else if (ConnectivityManager.TYPE_WIFI == info.getType()) {
					listener.onWifiConnected();
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					listener.onMobileConnected();
				}
			}
		}
	}

	/**
	 * Stores the new state and type and reports whether either differs from the last one.
	 *
	 * @param networkInfo
	 * @return boolean
	 */
	public boolean isStateChanged(NetworkInfo networkInfo) {
		// Comparing and storing happen in one step, so a second call with the same info returns
		// false.
		if (networkInfo != null) {
			if (lastState != networkInfo.getState() || lastType != networkInfo.getType()) {
				lastState = networkInfo.getState();
				lastType = networkInfo.getType();
				return true;
			} else {
				return false;
			}
		}
		// no active network counts as disconnected
		if (lastState != NetworkInfo.State.DISCONNECTED) {
			lastState = NetworkInfo.State.DISCONNECTED;
			return true;
		}
		return false;
	}
}
