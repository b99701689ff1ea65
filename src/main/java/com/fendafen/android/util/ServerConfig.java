/*
 * Supplies the interface, H5 and image base URLs and the gate host and port from one lazily
 * created instance. setTestMode stores the mode in the settings and picks the test or production
 * set; then, when the system property fendafen.server is set, useLocalServer points these
 * addresses at that server. The static getters fill any value that is still empty from the stored
 * mode's defaults, so they work even if setTestMode was never called.
 */
package com.fendafen.android.util;

import com.fendafen.android.base.Application;

public class ServerConfig {
	public static ServerConfig instance;
	
	private String intfUrl;
	private String imgUrl;
	private String h5Url;
	private String gateHost;
	private int gatePort;
	
	private ServerConfig() {
		useLocalServer();
	}
	
	/**
	 * The system property fendafen.server (host:port) points the API, image, H5 and gate addresses at
	 * one machine; the gate keeps its port.
	 */
	private void useLocalServer() {
		String local = System.getProperty("fendafen.server");
		if(local == null)
			return;
		intfUrl = "http://" + local + "/client";
		imgUrl = "http://" + local;
		h5Url = "http://" + local + "/ih5/";
		// The property is known to be set here, so this yields its host part: "myhost:8080" gives
		// "myhost".
		gateHost = getLocalHost(null);
		gatePort = 4100;
	}
	
	/** The host of fendafen.server when it is set, else the given address. */
	public static String getLocalHost(String address) {
		String local = System.getProperty("fendafen.server");
		return local == null ? address : local.split(":")[0];
	}
	
	/** "http://" and the address of fendafen.server when it is set, else the given scheme and host. */
	public static String getLocalUrl(String url) {
		String local = System.getProperty("fendafen.server");
		return local == null ? url : "http://" + local;
	}
	
	public static synchronized ServerConfig getInstance() {
		if(instance == null) {
			// The constructor only applies fendafen.server, so without it the fields stay empty
			// until setTestMode runs or the getters' fallbacks fill them.
			instance = new ServerConfig();
		}
		return instance;
	}
	
	public void setTestMode(boolean test) {
		Application.getInstance().getSettings().setTestMode(test);
		
		if(test) {
			//测试用的地址
			intfUrl = "http://test.api.example/client";
			imgUrl = "http://test.img.example";
			h5Url = "http://test.m.example/ih5/";
			gateHost = "203.0.113.13";
			gatePort = 4100;
		} else {
			//正式用的地址
			intfUrl = "http://api.example/client";
			imgUrl = "http://img.example";
			h5Url = "http://m.example/ih5/";
			gateHost = "gate.example";
			gatePort = 4100;
		}
		// Runs last so that a set fendafen.server overrides the test or production values just
		// assigned.
		useLocalServer();
	}
	
	private String appendIntfPath(String relativePath) {
		// isEmptyString also treats the text "null" as empty, so such a value is replaced too.
		if(AppUtils.isEmptyString(intfUrl)) {
			if(Application.getInstance().getSettings().isTestMode())
				//测试用的地址
				intfUrl = "http://test.api.example/client";
			else
				//正式用的地址
				intfUrl = "http://api.example/client";
		}
		// relativePath is appended with no separator added, so "/login" yields the base followed
		// by /login, while "login" would join directly onto client.
		return intfUrl + relativePath;
	}
	
	private String appendH5Path(String relativePath) {
		if(AppUtils.isEmptyString(h5Url)) {
			if(Application.getInstance().getSettings().isTestMode())
				//测试用的地址
				h5Url = "http://test.m.example/ih5/";
			else
				//正式用的地址
				h5Url = "http://m.example/ih5/";
		}
		// The H5 base ends with a slash, so relativePath needs no leading one.
		return h5Url + relativePath;
	}
	
	private String readGateHost() {
		if(AppUtils.isEmptyString(gateHost)) {
			if(Application.getInstance().getSettings().isTestMode())
				//测试用的地址
				gateHost = "203.0.113.13";
			else
				//正式用的地址
				gateHost = "gate.example";
		}
		
		return gateHost;
	}
	
	private int readGatePort() {
		// 0 is the default of an unset int field, so it marks a port that has not been assigned
		// yet.
		if(gatePort == 0) {
			if(Application.getInstance().getSettings().isTestMode())
				//测试用的端口
				gatePort = 4100;
			else
				//正式用的端口
				gatePort = 4100;
		}
		
		return gatePort;
	}
	
	public static String getIntfUrl(String relativePath) {
		return getInstance().appendIntfPath(relativePath);
	}
	
	public static String getH5Url(String relativePath) {
		return getInstance().appendH5Path(relativePath);
	}
	
	public static String getGateHost() {
		return getInstance().readGateHost();
	}
	
	public static int getGatePort() {
		return getInstance().readGatePort();
	}

}
