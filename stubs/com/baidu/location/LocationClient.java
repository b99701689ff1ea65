/*
 * Stand-in for the Baidu location SDK's LocationClient (not served): no positioning service is
 * rebuilt. start() reports, on the main looper, the location a run set with
 * setTestLocation(BDLocation) to every registered listener, once per start(); with none set it
 * reports a location with no fix (locType 0), which the callers treat as a failed fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static BDLocation testLocation;

	private final Context context;
	private final LocationClientOption option;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	/** The location later start() calls report (a copy to each listener); null means no fix. */
	public static void setTestLocation(BDLocation location) {
		testLocation = location;
	}

	public static BDLocation getTestLocation() {
		return testLocation;
	}

	public LocationClient(Context context, LocationClientOption option) {
		this.context = context;
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener l) {
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void unRegisterLocationListener(BDLocationListener l) {
		listeners.remove(l);
	}

	public void start() {
		started = true;
		postLocation();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	private void postLocation() {
		final BDLocation source = testLocation;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<>(listeners)) {
					l.onReceiveLocation(source != null ? new BDLocation(source) : new BDLocation());
				}
			}
		});
	}
}
