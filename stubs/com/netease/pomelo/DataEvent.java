/*
 * Stand-in for the NetEase pomelo client's DataEvent (not served): one event of a route. For a
 * push the message is the whole frame, {"route":..., "body":{...}}.
 */
package com.netease.pomelo;

import org.json.JSONObject;

import java.util.EventObject;

public class DataEvent extends EventObject {

	private final JSONObject message;

	public DataEvent(Object source, JSONObject message) {
		super(source);
		this.message = message;
	}

	public JSONObject getMessage() {
		return message;
	}
}
