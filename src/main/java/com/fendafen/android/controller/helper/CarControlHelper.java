/*
 * Fetches the car's control button states and status snapshot over HTTP, and sends encrypted
 * control commands over a two-stage socket connection. loadControlItems builds the button table,
 * and applyCmdStatus enables each button from one bit of the server's "cmd" mask. connectGate asks
 * the gate for a host and port, then enterGate signs in there and sets connected. sendControlCmd
 * needs that connection: it encrypts a 38-byte frame and arms a 30-second timeout. The timeout is
 * cancelled when addMsgListener receives a subject 8200 message, or when disconnect is called.
 * Every network method returns without calling back when no car is bound.
 */
package com.fendafen.android.controller.helper;

import android.os.Handler;
import android.util.SparseArray;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.controller.ui.ControlErrorCodes;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.CipherUtil;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.netease.pomelo.DataEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CarControlHelper {

    Application app;
    /**
     * Replaced during connection: the gate-query client is set to null once the query succeeds,
     * and enterGate then creates a new one for the returned host and port.
     */
    com.netease.pomelo.c client;
    final Handler handler = new Handler();
    static String TAG = "CarControl";
    /**
     * Set true only when the enter route answers code 200; cleared by the enter-stage disconnect
     * handler and by disconnect(). sendControlCmd refuses to send while it is false.
     */
    boolean connected;
    /**
     * Rebuilt on every loadControlItems call; applyCmdStatus iterates over it, so it must only run
     * after the table is built.
     */
    private SparseArray<ControlItem> controlItems;
    /**
     * The single pending timeout of the most recent command. It is replaced by the next send and
     * removed by a subject 8200 message or by disconnect.
     */
    Runnable timeoutRunnable;

    public CarControlHelper() {
        init();
    }

    private void init() {
        app = Application.getInstance();
    }

    /**
     * Returns without invoking the callback when no car is bound, so callers must not wait on it
     * in that case.
     */
    public void loadControlItems(final ControlItemsCallback<SparseArray<ControlItem>> callback) {
        if (!app.hasBoundCar()) {
            return;
        }
        // Keyed by view id. The close-door, open-door and collision items all use bit 7, so they
        // are always enabled or disabled together.
        controlItems = new SparseArray<ControlItem>();
        controlItems.put(R.id.nc_whistle, new ControlItem(1, R.id.nc_whistle));
        controlItems.put(R.id.nc_gohome, new ControlItem(3, R.id.nc_gohome));
        controlItems.put(R.id.nc_closedoor, new ControlItem(7, R.id.nc_closedoor));
        controlItems.put(R.id.nc_opendoor, new ControlItem(7, R.id.nc_opendoor));
        controlItems.put(R.id.nc_collision, new ControlItem(7, R.id.nc_collision));

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("guid", app.getCarInfo().getGuid());
        // The request body carries only the car guid. A server error code and a transport failure
        // both end in callback.onFailure(), and the button table stays all disabled.
        app.getApiClient().sendModel(ServerConfig.getIntfUrl("/carControl/getCarControlCmd"), new Req(bodyMap), new JsonResponseHandler<Map<String, Integer>>() {

            @Override
            public void onSuccess(Map<String, Integer> data, String msg) {
                applyCmdStatus(callback, data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure();
            }

            @Override
            public void handleFailure(int arg0, Header[] arg1,
                                      Throwable throwable, String info) {
                callback.onFailure();
            }

            @Override
            public Resp<Map<String, Integer>> parseJson(String json) {
                // The TypeToken keeps the generic Map<String, Integer> type so Gson can build the
                // nested Resp value.
                final Type respType = new TypeToken<Resp<Map<String, Integer>>>() {
                }.getType();
                return app.getGson().fromJson(json, respType);
            }
        });
    }

    /**
     * Each item's 1-based bit index selects one bit of the "cmd" mask. For example, with cmd = 5
     * (binary 101), whistle (bit 1) gives (5>>0)&1 = 1 and is enabled, go-home (bit 3) gives
     * (5>>2)&1 = 1 and is enabled, and the bit 7 items give (5>>6)&1 = 0 and are disabled.
     */
    final void applyCmdStatus(ControlItemsCallback<SparseArray<ControlItem>> callback, Map<String, Integer> data) {
        if (null != data && data.size() > 0) {
            Integer t1 = data.get("cmd");
            // A missing "cmd" key counts as 0, which disables every item.
            Integer result = t1 == null ? 0 : t1;
            for (int i = 0; i < controlItems.size(); i++) {
                ControlItem ci = controlItems.valueAt(i);
                int bit = ci.getBitIndex();
                int r = (result >> (bit - 1)) & (1);
                ci.setEnabled(r);
            }
        }
        // Reached even when data is null or empty; items then keep their default enabled = false.
        callback.onSuccess(controlItems);
    }

    /**
     * Passes the server's string map straight to the caller without interpreting it; an error code
     * and a transport failure both call onFailure().
     */
    public void loadCarSnap(final SnapCallback<Map<String, String>> callback) {
        if (!app.hasBoundCar()) {
            return;
        }
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("guid", app.getCarInfo().getGuid());
        app.getApiClient().sendModel(ServerConfig.getIntfUrl("/carControl/getCarSnap"), new Req(bodyMap), new JsonResponseHandler<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> data, String msg) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure();
            }

            @Override
            public void handleFailure(int arg0, Header[] arg1, Throwable arg2,
                                      String arg3) {
                callback.onFailure();
            }

            @Override
            public Resp<Map<String, String>> parseJson(String json) {
                final Type respType = new TypeToken<Resp<Map<String, String>>>() {
                }.getType();
                return app.getGson().fromJson(json, respType);
            }
        });
    }

    /**
     * Stage one of the connection. It sends the device's clientId to the gate query route and
     * expects code 200 with a host and port, which it hands to enterGate.
     */
    public void connectGate(final GateConnectCallback callback) {
        if (!app.hasBoundCar()) {
            return;
        }
        Logger.info(TAG, "初始化网关queryGate");
        client = new com.netease.pomelo.c(ServerConfig.getGateHost(),
                ServerConfig.getGatePort());
        // While this gate client is in use, a "disconnect" event reports onFailed.
        client.a("disconnect", new com.netease.pomelo.b() {

            @Override
            public void a(DataEvent arg0) {
                Logger.info(TAG, "onDisconnect");
                callback.onFailed();
            }
        });
        client.a();

        JSONObject jgateParamJO = new JSONObject();
        try {
            jgateParamJO.put("clientId", app.getPhoneDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailed();
        }

        client.a("mgate.gateHandler.query", jgateParamJO,
                new com.netease.pomelo.a() {
                    @Override
                    public void a(JSONObject arg0) {
                        try {
                            Logger.info(TAG, "QueryGate-Request: " + arg0);
                            // Any code other than 200, or a missing field (which raises
                            // JSONException), ends in onFailed and enterGate is not attempted.
                            if (arg0.getInt("code") == 200) {
                                String host = arg0.getString("host");
                                int port = arg0.getInt("port");
                                Logger.info(TAG, "QueryGate-Response: " + host + ":"
                                        + port);
                                // The gate client is discarded before enterGate builds a new
                                // client for the returned address.
                                client.a("disconnect");
                                client.b();
                                client = null;
                                enterGate(host, port, callback);
                            } else {
                                callback.onFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * Stage two. It signs in with the user name, type 0, the login salt data and the clientId, and
     * connected becomes true only on code 200.
     */
    private void enterGate(String host, int port, final GateConnectCallback callback) {
        try {
            client = new com.netease.pomelo.c(host, port);
            client.a("disconnect", new com.netease.pomelo.b() {

                // Unlike the gate stage, this handler also clears connected, so sends stop after
                // the session drops.
                @Override
                public void a(DataEvent arg0) {
                    Logger.info(TAG, "onDisconnect");
                    connected = false;
                    callback.onFailed();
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
                            Logger.info(TAG, "Enter-Request: "
                                    + jenterRsp);
                            try {
                                if (jenterRsp.getInt("code") == 200) {
                                    connected = true;
                                    Logger.info(TAG, "Enter-Response: 服务器连接成功");
                                    callback.onConnected();
                                } else {
                                    callback.onFailed();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailed();
        }
    }

    /**
     * Preconditions are checked in order (logged in, then bound car). Each failure shows a toast
     * and returns without invoking the callback.
     */
    public void sendControlCmd(byte cmd, byte value, final CarControlCallback callback) {
        if (!app.checkLoggedIn()) {
            ToastUtils.showToast(app, "您还未登录!");
            return;
        }
        if (!app.hasBoundCar()) {
            ToastUtils.showToast(app, "您还未绑定任何车辆!");
            return;
        }
        byte[] datetime = ByteUtils.toBytes(AppUtils.getUtcSeconds());// 时间
        byte[] guid = app.getCarInfo().getGuid().getBytes();// GUID
        byte[] bCmd = new byte[]{cmd};
        byte[] bValue = new byte[]{value};

        // Frame layout: the UTC seconds start at byte 0, the GUID at byte 4 through 35, the
        // command at 36 and the value at 37. Any byte not copied into stays zero.
        byte[] bPlaintext = new byte[38];
        ByteUtils.copyBytes(bPlaintext, 0, datetime, 0, datetime.length);
        ByteUtils.copyBytes(bPlaintext, 4, guid, 0, guid.length);
        ByteUtils.copyBytes(bPlaintext, 36, bCmd, 0, 1);
        ByteUtils.copyBytes(bPlaintext, 37, bValue, 0, 1);
        Logger.info(TAG, "datetime:" + ByteUtils.bytesToHexUpper(datetime));
        Logger.info(TAG, "guid:" + ByteUtils.bytesToHexUpper(guid));
        Logger.info(TAG, "cmd:" + ByteUtils.bytesToHexUpper(bCmd));
        Logger.info(TAG, "value:" + ByteUtils.bytesToHexUpper(bValue));
        Logger.info(TAG, "ciphertext:" + ByteUtils.bytesToHexUpper(bPlaintext));

        String workKey = app.getUserInfo().getWorkKey();
        // The stored work key is Base64 text; its decoded bytes are the encryption key, and the
        // encrypted frame is Base64-encoded again for the "ciphertext" JSON field.
        byte[] ciphertext = CipherUtil.encrypt(bPlaintext, Base64.decodeBase64(workKey));
        JSONObject jctrlParamJO = new JSONObject();
        try {
            jctrlParamJO.put("ciphertext", Base64.encodeBase64String(ciphertext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When not connected, only a toast reports the problem; the callback is never invoked.
        if (!connected) {
            Logger.info(TAG, "服务器连接异常");
            ToastUtils.showToast(app, "发送失败");
        } else {
            // Removing the earlier timeout means a previous command can no longer receive its
            // onError(-1, ""); only the latest command's callback can time out.
            if (timeoutRunnable != null){
                handler.removeCallbacks(timeoutRunnable);
            }
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1, "");
                }
            };
            // After 30 seconds this calls onError(-1, "") unless a subject 8200 message or
            // disconnect() removes it first.
            handler.postDelayed(timeoutRunnable, 30 * 1000);
            client.a("mconnector.entryHandler.pushctrl",
                    jctrlParamJO, new com.netease.pomelo.a() {

                        @Override
                        public void a(final JSONObject ctrlRsp) {
                            // The response is handled on a freshly started thread, so
                            // CarControlCallback methods run off the Handler's thread and must
                            // post any UI work.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    Logger.info(TAG, "ctrl response: " + ctrlRsp);
                                    int code;
                                    try {
                                        code = ctrlRsp.getInt("code");
                                        String token = ctrlRsp.getString("token");
                                        // Code 200 becomes onSuccess(token), code 500 becomes
                                        // onError(500, token), any other code becomes onError(-2,
                                        // token), and a missing code or token becomes onError(-2,
                                        // null). The timeout stays armed here, because the final
                                        // result comes through addMsgListener.
                                        if (code == 200) {
                                            Logger.info(TAG, "命令控制发送成功");
                                            callback.onSuccess(token);
                                        } else if (code == 500) {
                                            String msg = ctrlRsp.getString("msg");
                                            Logger.error(TAG, "发送失败：" + msg);
                                            callback.onError(code, token);
                                        } else {
                                            Logger.error(TAG, "发送失败：" + ctrlRsp.getString("msg"));
                                            callback.onError(-2, token);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.onError(-2, null);
                                    }
                                }
                            }).start();
                        }
                    });
        }
    }

    /**
     * Requires a client created by connectGate. The "OnMsg" handler is added only when client.c()
     * returns true.
     */
    public void addMsgListener(final CarControlResultListener listener) {
        if (client.c()) {
            client.a("OnMsg", new com.netease.pomelo.b() {

                @Override
                public void a(DataEvent arg0) {
                    JSONObject onMsgRsp = arg0.getMessage();
                    JSONObject body = null;
                    try {
                        body = onMsgRsp.getJSONObject("body");
                        // Only subject 8200 is handled; other subjects are ignored and leave the
                        // timeout armed. For example, result 200 gives onSuccess(token, 200), and
                        // result 500 with errorCode 3 gives onFailure(token, 3).
                        if (8200 == body.getInt("subject")) {
                            handler.removeCallbacks(timeoutRunnable);
                            String token = body.getString("token");
                            int code = body.getInt("result");
                            int errorCode = body.getInt("errorCode");
                            if (200 == code) {
                                listener.onSuccess(token, code);
                            } else {
                                listener.onFailure(token, errorCode);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed message is reported as PARSE_ERROR with a null token, and
                        // the pending timeout is cancelled so it does not report a second failure.
                        listener.onFailure(null, ControlErrorCodes.PARSE_ERROR);
                        handler.removeCallbacks(timeoutRunnable);
                    }
                }
            });
        }
    }

    /**
     * Clearing connected first makes any later sendControlCmd refuse. The client field is kept
     * rather than set to null, and the pending timeout is cancelled so its onError never fires.
     */
    public void disconnect() {
        connected = false;
        if (null != client && client.c()) {
            client.a("OnMsg");
            client.a("disconnect");
            client.b();
        }
        if (null != timeoutRunnable && null != handler) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

}
