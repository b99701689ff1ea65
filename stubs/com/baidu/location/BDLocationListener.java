/*
 * Stand-in for the Baidu location SDK's BDLocationListener (not served): the callback a
 * LocationClient reports each fix through, on the main looper.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
