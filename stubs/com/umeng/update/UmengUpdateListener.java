/*
 * Stand-in for Umeng update's UmengUpdateListener (not served). updateStatus: 0 = an update
 * exists, 1 = no update, 2 = not on Wi-Fi, 3 = timeout.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
