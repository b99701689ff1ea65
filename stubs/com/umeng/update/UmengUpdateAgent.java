/*
 * Stand-in for Umeng update's UmengUpdateAgent (not served): no server is asked. update and
 * forceUpdate report, on the main looper, to the listener set with setUpdateListener: status 1
 * ("no update") unless a run set an UpdateResponse with setUpdateResponse, then status 0 with it.
 * The other setters are recorded (isUpdateAutoPopup, isUpdateOnlyWifi, isDeltaUpdate); no dialog
 * is shown. getCheckCount() counts the checks made.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;
	private static UpdateResponse updateResponse;
	private static boolean updateAutoPopup = true;
	private static boolean updateOnlyWifi = true;
	private static boolean deltaUpdate = true;
	private static int checkCount;

	/** Run side: the update the next checks report; null means "no update". */
	public static void setUpdateResponse(UpdateResponse response) {
		updateResponse = response;
	}

	public static void update(Context context) {
		check();
	}

	public static void forceUpdate(Context context) {
		check();
	}

	/**
	 * Unlike Umeng's agent, which answers update with status 2 when only-Wi-Fi is set and the
	 * device is off Wi-Fi, this stub never reads updateOnlyWifi. Both update and forceUpdate
	 * therefore report status 0 or 1 alike.
	 */
	private static void check() {
		checkCount++;
		final UmengUpdateListener target = listener;
		final UpdateResponse response = updateResponse;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					target.onUpdateReturned(0, response);
				} else {
					target.onUpdateReturned(1, null);
				}
			}
		});
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static boolean isUpdateAutoPopup() {
		return updateAutoPopup;
	}

	public static boolean isUpdateOnlyWifi() {
		return updateOnlyWifi;
	}

	public static boolean isDeltaUpdate() {
		return deltaUpdate;
	}

	public static int getCheckCount() {
		return checkCount;
	}
}
