/*
 * Stand-in for Umeng update's UpdateResponse (not served): the offered version a run sets through
 * UmengUpdateAgent.setUpdateResponse.
 */
package com.umeng.update;

public class UpdateResponse {
	public String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
