/*
 * Feeds a server-style login reply to Application.onLogin with at most one car carrying the given
 * guid; a null guid gives an empty car list.
 */
package com.fendafen.android.home;

import com.fendafen.android.base.Application;
import com.fendafen.android.person.account.model.LoginResp;
import com.google.gson.Gson;

/** Logs a user in through the app's own path, with the login data the server would send. */
public class AreaDLogin {

	public static void login(String guid, int appConfigure) {
		String equs = guid == null ? "[]" : "[{\"guid\":\"" + guid + "\",\"carId\":\"c1\",\"carNo\":\"粤B12345\"}]";
		Application.getInstance().getSessionStore(); // as the login screen (a BaseActivity) does first
		Application.getInstance().onLogin(new Gson().fromJson("{\"userId\":\"u1\",\"userName\":\"13800000000\","
				+ "\"salt2\":\"s2\",\"appConfigure\":" + appConfigure + ",\"equs\":" + equs + "}", LoginResp.class));
	}
}
