package com.fendafen.android.home.base;

import com.fendafen.android.base.Application;
import com.fendafen.android.person.account.model.LoginResp;

/** Logs in through the app's own path with a login reply as the server sends it. */
public final class TestLogin {

	public static final String WORK_KEY = "AAECAwQFBgcICQoLDA0ODw=="; // 16 bytes 00..0f

	public static void login(String guid, int numberOfEqu) {
		String equs = guid == null ? "[]" : "[{\"guid\":\"" + guid + "\",\"carId\":\"C1\",\"carNo\":\"粤B12345\"}]";
		Application app = Application.getInstance();
		app.getSessionStore(); // as the screens before login do
		app.onLogin(app.getGson().fromJson("{\"userId\":\"7\",\"userName\":\"13800000000\",\"nickName\":\"nick\","
				+ "\"workKey\":\"" + WORK_KEY + "\",\"salt2\":\"SALT2\",\"numberOfEqu\":" + numberOfEqu
				+ ",\"equs\":" + equs + "}", LoginResp.class));
	}
}
