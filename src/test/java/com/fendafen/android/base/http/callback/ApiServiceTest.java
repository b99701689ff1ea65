/*
 * Checks ApiService.getCarInfo against backend: the request body carries the car id and the
 * session's login data, a success caches the car on the Application, an error code reaches
 * onFailure even when its data does not parse, code 1005 logs out to LoginActivity, and offline or
 * server-error calls show a toast. Result records what the callback receives, and each test waits
 * for its finished flag before asserting.
 */
package com.fendafen.android.base.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.http.model.CarInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ApiServiceTest extends FreshAppTestCase {

	/** Records what an ApiService call hands its Callback. */
	static class Result<T> extends Callback<T> {
		/**
		 * data stays null when the call fails, and failure stays null when it succeeds; the tests
		 * wait on finished, which onFinish sets.
		 */
		T data;
		Integer failure;
		boolean finished;

		@Override
		public void onSuccess(T data, String msg) {
			this.data = data;
		}

		@Override
		public void onFailure(int code, String msg) {
			failure = code;
		}

		@Override
		public void onFinish() {
			finished = true;
		}
	}

	@Test
	public void getCarInfoPostsTheCarIdWithTheTokenAndCachesTheServersCar() throws Exception {
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("carId", "C9");
		car.put("brand", "大众");
		backend.answer("/client/carBrand/getCarInfoByCarId", car);
		Application app = login();

		Result<CarInfo> result = new Result<CarInfo>();
		// The first argument is null; the body still carries carId C9, the bound car from the
		// login.
		ApiService.getInstance().getCarInfo(null, result);
		waitFor(() -> result.finished);

		String body = backend.last("/client/carBrand/getCarInfoByCarId").body;
		assertTrue(body, body.contains("\"carId\":\"C9\"") && body.contains("\"loginData\":\"salt\""));
		// The reply's brand field is read back through getBrandId.
		assertEquals("大众", result.data.getBrandId());
		assertTrue(app.getCarInfo().isLoadedData());
	}

	@Test
	public void tokenExpiredCodeLogsOutAndOpensLoginWithTheCode() throws Exception {
		// A reply with code 1005 and no data: the callback fails with 1005 and the session ends.
		backend.answer("/client/carBrand/getCarInfoByCarId", 1005, "登陆信息已过期", null);
		Application app = login();

		Result<CarInfo> result = new Result<CarInfo>();
		ApiService.getInstance().getCarInfo(null, result);
		waitFor(() -> result.finished);

		assertEquals(Integer.valueOf(1005), result.failure);
		assertFalse(app.checkLoggedIn());
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals("com.fendafen.android.person.account.ui.LoginActivity", login.getComponent().getClassName());
		assertEquals(1005, login.getIntExtra("logoutType", 0));
	}

	@Test
	public void anErrorWhoseDataDoesNotParseStillReportsItsCode() throws Exception {
		backend.answerRaw("/client/carBrand/getCarInfoByCarId", "application/json",
				"{\"code\":1003,\"msg\":\"参数错误\",\"data\":\"not a car\"}".getBytes("UTF-8"));
		login();
		Result<CarInfo> result = new Result<CarInfo>();
		ApiService.getInstance().getCarInfo(null, result);
		waitFor(() -> result.finished);
		assertEquals(Integer.valueOf(1003), result.failure);
	}

	@Test
	public void offlineSendsNothingAndServerErrorsShowTheirToast() throws Exception {
		Application app = login();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connection can be restored for the second half of the test.
		NetworkInfo online = cm.getActiveNetworkInfo();
		backend.clear();
		shadowOf(cm).setActiveNetworkInfo(null);
		Result<CarInfo> offline = new Result<CarInfo>();
		// With no active network, getCarInfo returns null and sends nothing, yet the callback
		// still finishes.
		assertNull(ApiService.getInstance().getCarInfo(null, offline));
		waitFor(() -> offline.finished);
		assertEquals("请先打开网络Wi-Fi或者移动网络", ShadowToast.getTextOfLatestToast());
		assertNull(backend.last("/client/carBrand/getCarInfoByCarId"));

		shadowOf(cm).setActiveNetworkInfo(online);
		// Back online, the request goes out, and the error it gets back is shown as a toast.
		Result<CarInfo> notFound = new Result<CarInfo>();
		ApiService.getInstance().getCarInfo(null, notFound);
		waitFor(() -> notFound.finished);
		assertEquals("服务器正忙，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
