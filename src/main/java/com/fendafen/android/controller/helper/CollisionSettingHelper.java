/*
 * Sends a collision-setting value to the car over the same two-stage gate connection the control
 * helper uses, reporting through a shared Callback. A single instance holds the client, the
 * connected flag and one pending timeout, so all callers share the session. queryGate must succeed
 * (through enterGate) before setCollision will send; otherwise setCollision fails at once with -1.
 * After sending, a 30-second timeout reports failure code 2 unless addMsgListener sees a subject
 * 8201 message first. Failure codes are -1 for connection or message-parse problems, 1 for request
 * or response errors, 2 for timeout, or the server's errorCode.
 */
package com.fendafen.android.controller.helper;

import android.os.Handler;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.CipherUtil;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ServerConfig;
import com.netease.pomelo.DataEvent;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class CollisionSettingHelper {
	com.netease.pomelo.c client;
	final Handler handler = new Handler();
	private static CollisionSettingHelper instance;
	private Application app;
	boolean connected;
	Runnable timeoutRunnable;

	private CollisionSettingHelper() {
		app = Application.getInstance();
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances holding separate
	 * connections.
	 */
	public static synchronized CollisionSettingHelper getInstance() {
		if (instance == null) {
			instance = new CollisionSettingHelper();
		}
		return instance;
	}

	/**
	 * Every failure on this path (gate disconnect, a non-200 code, or a missing field) is reported
	 * as onFailure(-1, null). A success leads to enterGate with the returned host and port.
	 */
	public void queryGate(final Callback<Void> callback) {
		if (!app.hasBoundCar()) {
			return;
		}
		Logger.info("CollisionSetting", "初始化网关queryGate");
		client = new com.netease.pomelo.c(ServerConfig.getGateHost(),
				ServerConfig.getGatePort());
		client.a("disconnect", new com.netease.pomelo.b() {

			@Override
			public void a(DataEvent arg0) {
				Logger.info("CollisionSetting", "onDisconnect");
				callback.onFailure(-1, null);
			}
		});
		client.a();

		JSONObject jgateParamJO = new JSONObject();
		try {
			jgateParamJO.put("clientId", app.getPhoneDeviceId());
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(-1, null);
		}

		client.a("mgate.gateHandler.query", jgateParamJO,
				new com.netease.pomelo.a() {
					@Override
					public void a(JSONObject arg0) {
						try {
							Logger.info("CollisionSetting", "QueryGate-Request: "
									+ arg0);
							if (arg0.getInt("code") == 200) {
								String host = arg0.getString("host");
								int port = arg0.getInt("port");
								Logger.info("CollisionSetting", "QueryGate-Response: "
										+ host + ":" + port);
								client.a("disconnect");
								client.b();
								client = null;
								enterGate(host, port, callback);
							} else {
								callback.onFailure(-1, null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callback.onFailure(-1, null);
						}
					}
				});
	}

	/**
	 * Checks the bound car again before signing in. On code 200 it sets connected and calls
	 * onSuccess(null, null).
	 */
	final void enterGate(String host, int port, final Callback<Void> callback) {
		if (!app.hasBoundCar()) {
			return;
		}
		try {
			client = new com.netease.pomelo.c(host, port);
			client.a("disconnect", new com.netease.pomelo.b() {

				@Override
				public void a(DataEvent arg0) {
					Logger.info("CollisionSetting", "onDisconnect");
					connected = false;
					callback.onFailure(-1, null);
				}
			});
			client.a();
			JSONObject jenterParamJO = new JSONObject();
			jenterParamJO.put("userAccount", app.getUserInfo().getUserName());// 用户名
			jenterParamJO.put("type", 0);
			jenterParamJO.put("salt2", app.getToken().getLoginData());// 2次加盐key
			jenterParamJO.put("clientId", app.getPhoneDeviceId());

			client.a("mconnector.entryHandler.enter",
					jenterParamJO, new com.netease.pomelo.a() {
						@Override
						public void a(JSONObject jenterRsp) {
							Logger.info("CollisionSetting", "Enter-Request: "
									+ jenterRsp);
							try {
								if (jenterRsp.getInt("code") == 200) {
									connected = true;
									Logger.info("CollisionSetting", "Enter-Response: 服务器连接成功");
									callback.onSuccess(null, null);
								} else {
									callback.onFailure(-1, null);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								callback.onFailure(-1, null);
							}
						}
					});
		} catch (JSONException e) {
			callback.onFailure(-1, null);
		}
	}

	/**
	 * The int is narrowed to one byte, so only the low 8 bits are sent; for example, 300 becomes
	 * 44. The frame is 37 bytes: time at 0, GUID at 4 through 35, and the value at 36.
	 */
	public void setCollision(final Callback<String> callback, int value) {

		if (!connected) {
			Logger.info("CollisionSetting", "服务器连接异常");
			callback.onFailure(-1, null);
			return;
		}

		byte[] datetime = ByteUtils.toBytes(AppUtils.getUtcSeconds());// 时间
		byte[] guid = app.getCarInfo().getGuid().getBytes();// GUID
		byte bValue = (byte) value;
		byte[] bv = new byte[] { bValue };

		byte[] bPlaintext = new byte[37];
		ByteUtils.copyBytes(bPlaintext, 0, datetime, 0, datetime.length);
		ByteUtils.copyBytes(bPlaintext, 4, guid, 0, guid.length);
		ByteUtils.copyBytes(bPlaintext, 36, bv, 0, 1);// 碰撞语法

		byte[] ciphertext = CipherUtil.encrypt(bPlaintext,
				Base64.decodeBase64(app.getUserInfo().getWorkKey()));
		JSONObject jctrlParamJO = new JSONObject();
		try {
			jctrlParamJO.put("ciphertext",
					Base64.encodeBase64String(ciphertext));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(1, null);
			return;
		}

		// A new runnable per submit, so the timeout reaches this submit's callback.
		handler.removeCallbacks(timeoutRunnable);
		timeoutRunnable = new Runnable() {
				@Override
				public void run() {
					callback.onFailure(2, null);
				}
			};
		// After 30 seconds this calls onFailure(2, null) unless an 8201 message or disconnect()
		// removes it first.
		handler.postDelayed(timeoutRunnable, 30 * 1000);
		client.a("mconnector.entryHandler.carcollision",
				jctrlParamJO, new com.netease.pomelo.a() {

					@Override
					public void a(JSONObject ctrlRsp) {
						int code;
						try {
							code = ctrlRsp.getInt("code");
							String token = ctrlRsp.getString("token");
							// The immediate response only confirms the request: code 200 gives
							// onSuccess(token, null), and any other code gives onFailure(1,
							// token). The final result arrives through addMsgListener.
							if (code == 200) {
								callback.onSuccess(token, null);
							} else {
								callback.onFailure(1, token);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callback.onFailure(1, null);
						}
					}
				});
	}

	/**
	 * Requires a client from queryGate; it is null after disconnect(). The handler reacts only to
	 * subject 8201 and forwards the server's errorCode on failure.
	 */
	public void addMsgListener(final Callback<String> callback) {
		if (client.c()) {
			client.a("OnMsg", new com.netease.pomelo.b() {

				@Override
				public void a(DataEvent arg0) {
					JSONObject onMsgRsp = arg0.getMessage();
					JSONObject body = null;
					try {
						body = onMsgRsp.getJSONObject("body");
						if (8201 == body.getInt("subject")) {
							handler.removeCallbacks(timeoutRunnable);
							String token = body.getString("token");
							int code = body.getInt("result");
							int errorCode = body.getInt("errorCode");
							if (200 == code) {
								callback.onSuccess(token, null);
							} else {
								callback.onFailure(errorCode, token);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onFailure(-1, null);
						handler.removeCallbacks(timeoutRunnable);
					}
				}
			});
		}
	}
	
	/**
	 * Sets client to null, so a fresh queryGate is needed before addMsgListener or setCollision
	 * can be used again.
	 */
	public void disconnect() {
        if (null != client && client.c()) {
            client.a("disconnect");
            client.b();
            client = null;
        }
        connected = false;
        if (null != timeoutRunnable && null != handler) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }
}
