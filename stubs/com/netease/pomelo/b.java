/*
 * Stand-in for the NetEase pomelo client's DataListener (not served; obfuscated name `b` as the
 * code calls it): receives the events of one route ("OnMsg" pushes, "disconnect"), on the
 * client's reader thread.
 */
package com.netease.pomelo;

import java.util.EventListener;

public interface b extends EventListener {
	void a(DataEvent event);
}
