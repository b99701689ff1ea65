/*
 * Keeps a list of network listeners and registers a NetworkReceiver, which reads that list
 * directly and calls the listeners when connectivity changes.
 */
package com.fendafen.android.base.observer.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {

	/**
	 * Package-visible because NetworkReceiver iterates it by index. Adding a listener that is
	 * already present is ignored.
	 */
	List<NetworkListener> listeners = new ArrayList<NetworkListener>();
	
	Context context;

	private boolean registered;

	private NetworkReceiver receiver;

	public NetworkMonitor() {
	}

	/**
	 * @param listener
	 */
	public void addListener(NetworkListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * @param listener
	 */
	public void removeListener(NetworkListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Registers a receiver for connectivity changes.
	 *
	 * @param context
	 */
	public void register(Context context) {
		// context must be set before the receiver is built, because NetworkReceiver's constructor
		// reads it to get the ConnectivityManager.
		this.context = context;
		registered = true;
		receiver = new NetworkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, filter);
	}
}
