package com.fendafen.android.base.http.client;

import android.content.Context;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.Logger;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.a;
import com.loopj.android.http.v;
import com.loopj.android.http.x;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Process-wide singleton. The Application given on the first getInstance call is kept for the
 * client's whole lifetime.
 */
public class AppHttpClient extends a {
	private Application application;
	private static AppHttpClient instance = null;

	private AppHttpClient(Application application) {
		this.application = application;
	}

	public static final synchronized AppHttpClient getInstance(
			Application application) {
		// Later calls ignore their argument and return the first instance. Synchronized so that
		// concurrent first calls create only one client.
		if (instance == null) {
			instance = new AppHttpClient(application);
		}
		return instance;
	}

	public v sendParams(String url,
			RequestParams params,
			final x responseHandler) {
		// When offline, no request is made. The handler gets status 888 and the caller gets null,
		// so callers must accept a null return.
		if (!application.isNetworkConnected()) {
			responseHandler.b(888, null, null, null);
			return null;
		}
		// Null params skip the JSON streamer setting and are logged as empty braces.
		if (params != null) {
			params.setUseJsonStreamer(true);
		}
		if (Logger.isEnabled()) {
			Logger.info("DXHttpClient", 
					"Request-Info:URL=" + url + ",params={"
							+ (params == null ? "" : params.toString()) + "}");
		}
		return b(url, params, responseHandler);
	}

	public <E> v sendModel(String url, Req<E> model,
			final x responseHandler) {
		return this.sendModelWithContext(null, url, model, responseHandler);
	}

	public <E> v sendObject(String url, final E object,
			final x responseHandler) {
		return this.sendObjectWithContext(null, url, object, responseHandler);
	}

	public v sendParamsWithContext(Context context, String url,
			RequestParams params, final x responseHandler) {
		if (!application.isNetworkConnected()) {
			responseHandler.b(888, null, null, null);
			return null;
		}
		if (params != null) {
			params.setUseJsonStreamer(true);
		}
		if (Logger.isEnabled()) {
			Logger.info("DXHttpClient", 
					"Request-Info:URL=" + url + ",params={"
							+ (params == null ? "" : params.toString()) + "}");
		}
		return c(context, url, params, responseHandler);
	}

	public <E> v sendModelWithContext(Context context,
			String url, Req<E> model, final x responseHandler) {
		if (!application.isNetworkConnected()) {
			responseHandler.b(888, null, null, null);
			return null;
		}
		// A null model is replaced by an empty Req so the token is still attached.
		if (model == null) {
			model = new Req<E>();
		}
		// 设置令牌
		model.setTokenInfo(application.getToken());
		return a(context, url, toJsonEntity(url, model),
				"application/json", responseHandler);
	}

	public <E> v sendObjectWithContext(
			Context context, String url, final E object,
			final x responseHandler) {
		if (!application.isNetworkConnected()) {
			responseHandler.b(888, null, null, null);
			return null;
		}
		// Unlike sendModelWithContext, no token is added. The object is serialized exactly as
		// given.
		return a(context, url, toJsonEntity(url, object),
				"application/json", responseHandler);
	}

	/**
	 * Builds a UTF-8 JSON body with the application's Gson. The body is logged even when
	 * Logger.isEnabled() would be false.
	 */
	private HttpEntity toJsonEntity(String url, Object params) {
		String jsonparams = application.getGson().toJson(
				params);
		Logger.info("DXHttpClient", "Request-Info:URL=" + url + ",params="
				+ jsonparams);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonparams, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		entity.setContentType("application/json");
		return entity;
	}
}
