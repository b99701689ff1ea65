/*
 * Turns loopj replies into typed callbacks for one request. parseResponse reads the body through
 * the subclass's parseJson, and the library passes the resulting Resp to onSuccess or onFailure.
 * handleSuccess then dispatches on the reply code: 1 goes to onSuccess(data, msg), auth codes also
 * force a logout, and anything else goes to onError. handleFailureResponse logs transport and
 * parse failures and shows a toast. Both paths end in one onFinish call, which handleMessage keeps
 * the library's own finish message from duplicating.
 */
package com.fendafen.android.base.http.handler;

import android.content.Intent;
import android.os.Message;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.util.GsonProvider;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ToastUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

public abstract class JsonResponseHandler<DATA_TYPE> extends BaseJsonHttpResponseHandler {

	public JsonResponseHandler() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object resp) {
		// The object is whatever parseResponse returned, which may be null.
		handleSuccess(statusCode, headers, response, (Resp) resp);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object resp) {
		handleFailureResponse(statusCode, headers, throwable, response, (Resp) resp);
	}

	/**
	 * onFinish runs from handleSuccess and handleFailureResponse once the reply is handled, so the
	 * library's own finish message (which may come before the parsed reply) is not passed on.
	 */
	@Override
	protected void handleMessage(Message message) {
		if (message.what != FINISH_MESSAGE) {
			super.handleMessage(message);
		}
	}

	public abstract Resp<DATA_TYPE> parseJson(String response);

	public abstract void onSuccess(DATA_TYPE data, String msg);

	public abstract void onError(int code, String msg);

	/* 数据成功接收，并解析. */
	public final void handleSuccess(int statusCode, Header[] headers,
			String response, Resp<DATA_TYPE> resp) {
		if(Logger.isEnabled()){
			Logger.info("DXHttpClient", "Response-Info:URL=[" + getRequestURI() + "], Response-Data=" + response);
		}
		// Null comes from parseResponse when the body had no usable code field, and it is reported
		// as error 2222.
		if (resp == null) {
			String errorMsg = "\u670d\u52a1\u5668\u8fd4\u56de\u5185\u5bb9\u5f02\u5e38\uff1aresponse=null";
			onError(2222, errorMsg);
			onFinish();
		} else {
			int rescode = resp.getCode();
			if (rescode == 1) {
				onSuccess(resp.getData(), resp.getMsg());
			} else {
				// For 1008, 1005 or 1002 the token is dropped and the login screen is opened; for
				// example, a 1005 reply starts LoginActivity with logoutType 1005. onError below
				// still runs.
				if (logoutOnAuthError
						&& (rescode == 1008
								|| rescode == 1005
								|| rescode == 1002)
									) {
					Application application = Application.getInstance();
					UserHelper.getInstance().uploadToken(false);
					Intent intent = new Intent(application, LoginActivity.class);
		            // NEW_TASK is needed because the activity is started from the application
		            // context, not from an activity.
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            intent.putExtra("logoutType", rescode);
		            application.getApplicationContext().startActivity(intent);
				} 
				onError(rescode, resp.getMsg());
			}
			onFinish();
		}
	}

	/* 数据请求失败. */
	public final void handleFailureResponse(int statusCode, Header[] headers,
			Throwable throwable, String response, Resp<DATA_TYPE> resp) {
		// 888 comes from AppHttpClient when no network was found before sending, so there is no
		// reply to log.
		if (statusCode == 888) {// 网路异常
			showNoNetworkToast();
			onFinish();
			return;
		}
		String faileInfo = "Response-Info";
		// A 200 here means the body arrived but parsing threw, for example when parseResponse
		// rethrows for code 1.
		if (statusCode == 200) {
			faileInfo += "(Parse-Json-Error)";
		} else {
			faileInfo += "(Server-Error)";
		}
		faileInfo += ":URL=[" + getRequestURI()
				+ "], statuscode=" + statusCode
				+ ", Response-Data=[" + response + "]";
		if(resp!=null){
			faileInfo += ", code=" + resp.getCode() + ", message="+resp.getMsg();
		}
		Logger.error("DXHttpClient", faileInfo);
		if(throwable!=null){
			throwable.printStackTrace();
		}
		// Subclasses can override handleFailure to replace the default toasts; onFinish still runs
		// after it.
		handleFailure(statusCode, headers, throwable, response);
		onFinish();
	}

	public void showNoNetworkToast() {
		ToastUtils.showToast(Application.getInstance(), "\u8bf7\u5148\u6253\u5f00\u7f51\u7edcWi-Fi\u6216\u8005\u79fb\u52a8\u7f51\u7edc");
	}

	public void onFinish() {
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String response) {
		// Status 0 means no HTTP status was received; a 200 is a parse failure and gets no toast.
		if (statusCode == 0) {
			ToastUtils.showToast(Application.getInstance(), "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
		} else if (statusCode != 200) {
			ToastUtils.showToast(Application.getInstance(), "\u670d\u52a1\u5668\u6b63\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
		}
	}

	private boolean logoutOnAuthError = true;

	/**
	 * When whetherToByteCode is true, nothing is parsed and null is returned. Otherwise parseJson
	 * is tried first, and if it throws, the raw JSON is read as a map for just code and msg.
	 */
	public final Resp<DATA_TYPE> parseResponse(String responseData, boolean whetherToByteCode) {
		Resp<DATA_TYPE> resp = null;
		if (!whetherToByteCode) {
			try {
				resp = parseJson(responseData);
			} catch (Exception e) {
				// 解析失败时，只读取 code 和 msg
				Map<String, Object> map = GsonProvider.getGson()
						.fromJson(responseData, (new MapTypeToken(this)).getType());
				@SuppressWarnings("rawtypes")
				Object codeObj = ((Map) map).get("code");
				@SuppressWarnings("rawtypes")
				Object msgObj = ((Map) map).get("msg");
				if (codeObj != null && !codeObj.toString().equals("")
						&& !codeObj.toString().equals("null")) {
					int intcode = -1;
					try {
						// Gson reads JSON numbers into an Object map as Double, so code 1005
						// arrives as 1005.0 and is parsed this way; a non-numeric code leaves -1.
						intcode = (int) Double.parseDouble(codeObj.toString());
					} catch (Exception e1) {
					}
					// Code 1 whose data parseJson could not read is not treated as a success, so
					// the original exception is rethrown.
					if (intcode == 1) {
						throw e;
					}
					String errormsg = null;
					if (msgObj != null) {
						errormsg = msgObj.toString();
					}
					// This partial Resp sends the reply to onError in handleSuccess, or to logout
					// for auth codes; with no code, resp stays null.
					resp = new Resp<>();
					resp.setCode(intcode);
					resp.setMsg(errormsg);
				}
			}
		}
		return resp;
	}

}
