/*
 * Stand-in for the NetEase pomelo client's DataCallBack (not served; obfuscated name `a` as the
 * code calls it): receives the reply body of one request, on the client's reader thread.
 */
package com.netease.pomelo;

import org.json.JSONObject;

public interface a {
	void a(JSONObject message);
}
