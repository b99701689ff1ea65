/*
 * Checks that a registered NetworkMonitor turns connectivity broadcasts into listener calls only
 * when the state changes. Before each broadcast the shadow ConnectivityManager is given an active
 * network. Two broadcasts with no network produce a single "off", and one Wi-Fi connection
 * produces a single "wifi". It runs on the plain Android Application, so no app startup code is
 * involved.
 */
package com.fendafen.android.base.observer.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkMonitorTest {

	@Test
	public void listenersHearEachConnectivityChangeOnce() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final List<String> heard = new ArrayList<String>();
		NetworkMonitor monitor = new NetworkMonitor();
		monitor.addListener(new NetworkListener() {
			public void onWifiConnected() { heard.add("wifi"); }
			public void onMobileConnected() { heard.add("mobile"); }
			public void onDisconnected() { heard.add("off"); }
		});
		monitor.register(context);

		shadowOf(cm).setActiveNetworkInfo(null);
		broadcast(context);
		broadcast(context);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		broadcast(context);

		assertEquals("[off, wifi]", heard.toString());
	}

	private static void broadcast(Context context) {
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast to the receiver before the caller changes
		// the network state again.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
