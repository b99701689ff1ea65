/*
 * Wraps the loopj async client as a single app-wide POST client. Every send path first asks the
 * application whether the network is up; if it is not, it reports status 888 to the handler and
 * returns null instead of a request handle. Req models get the application's token and go out as a
 * Gson JSON body through toJsonEntity, while plain objects and maps go out the same way without a
 * token. RequestParams are switched to loopj's JSON streamer. The many post, request and postForm
 * names are thin routes into these few send methods.
 */
package com.fendafen.android.base.http.client;

import android.content.Context;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.Logger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class AppHttpClient extends AsyncHttpClient {
	private Application application;
	/**
	 * Created once by getInstance; later calls return the same client and ignore their Application
	 * argument.
	 */
	private static AppHttpClient instance = null;

	private AppHttpClient(Application application) {
		this.application = application;
	}

	public static final synchronized AppHttpClient getInstance(
			Application application) {
		if (instance == null) {
			instance = new AppHttpClient(application);
		}
		return instance;
	}

	public RequestHandle sendParams(String url,
			RequestParams params,
			final ResponseHandlerInterface responseHandler) {
		if (!application.isNetworkConnected()) {
			// JsonResponseHandler treats 888 as no network, showing a toast and calling onFinish;
			// callers must accept a null handle here.
			responseHandler.sendFailureMessage(888, null, null, null);
			return null;
		}
		if (params != null) {
			// Asks loopj to send the params as a JSON body rather than as a form.
			params.setUseJsonStreamer(true);
		}
		if (Logger.isEnabled()) {
			Logger.info("DXHttpClient", 
					"Request-Info:URL=" + url + ",params={"
							+ (params == null ? "" : params.toString()) + "}");
		}
		// Goes straight to the library's post; calling this.post would be routed through the
		// override back into sendParamsWithContext.
		return super.post(null, url, params, responseHandler);
	}

	public <E> RequestHandle sendModel(String url, Req<E> model,
			final ResponseHandlerInterface responseHandler) {
		return this.sendModelWithContext(null, url, model, responseHandler);
	}

	public <E> RequestHandle sendObject(String url, final E object,
			final ResponseHandlerInterface responseHandler) {
		return this.sendObjectWithContext(null, url, object, responseHandler);
	}

	public RequestHandle sendParamsWithContext(Context context, String url,
			RequestParams params, final ResponseHandlerInterface responseHandler) {
		if (!application.isNetworkConnected()) {
			responseHandler.sendFailureMessage(888, null, null, null);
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
		// Must stay super: this.post(context, ...) is overridden to call sendParamsWithContext, so
		// it would recurse into this method without end.
		return super.post(context, url, params, responseHandler);
	}

	public <E> RequestHandle sendModelWithContext(Context context,
			String url, Req<E> model, final ResponseHandlerInterface responseHandler) {
		if (!application.isNetworkConnected()) {
			responseHandler.sendFailureMessage(888, null, null, null);
			return null;
		}
		if (model == null) {
			// A null model is replaced so the token is still sent; a caller's own model is changed
			// in place by setTokenInfo.
			model = new Req<E>();
		}
		// 设置令牌
		model.setTokenInfo(application.getToken());
		return super.post(context, url, toJsonEntity(url, model),
				"application/json", responseHandler);
	}

	public <E> RequestHandle sendObjectWithContext(
			Context context, String url, final E object,
			final ResponseHandlerInterface responseHandler) {
		if (!application.isNetworkConnected()) {
			responseHandler.sendFailureMessage(888, null, null, null);
			return null;
		}
		// Unlike sendModelWithContext, nothing is added here: the object is serialized as given,
		// with no token.
		return super.post(context, url, toJsonEntity(url, object),
				"application/json", responseHandler);
	}

	public <E> RequestHandle post(String url, Req<E> model, ResponseHandlerInterface responseHandler) {
		return sendModel(url, model, responseHandler);
	}

	public <E> RequestHandle post(Context context, String url, Req<E> model,
			ResponseHandlerInterface responseHandler) {
		return sendModelWithContext(context, url, model, responseHandler);
	}

	/**
	 * Map bodies take the object path, so they carry no token.
	 */
	public RequestHandle post(String url, Map<String, ?> map, ResponseHandlerInterface responseHandler) {
		return sendObject(url, map, responseHandler);
	}

	public RequestHandle post(Context context, String url, Map<String, ?> map,
			ResponseHandlerInterface responseHandler) {
		return sendObjectWithContext(context, url, map, responseHandler);
	}

	/**
	 * Overrides the library's RequestParams posts, so code calling them through the
	 * AsyncHttpClient type still gets the network check and the JSON streamer.
	 */
	@Override
	public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		return sendParams(url, params, responseHandler);
	}

	@Override
	public RequestHandle post(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return sendParamsWithContext(context, url, params, responseHandler);
	}

	public <E> RequestHandle request(String url, Req<E> model, ResponseHandlerInterface responseHandler) {
		return sendModel(url, model, responseHandler);
	}

	public RequestHandle request(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		return sendParams(url, params, responseHandler);
	}

	public RequestHandle requestWithParams(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return sendParams(url, params, responseHandler);
	}

	public RequestHandle postParams(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		return sendParams(url, params, responseHandler);
	}

	public RequestHandle requestWithMap(String url, Map<String, ?> map, ResponseHandlerInterface responseHandler) {
		return sendObject(url, map, responseHandler);
	}

	/**
	 * Sends the params as a plain form (multipart when it holds files), without the JSON streamer
	 * and without a token, for uploads and outside services.
	 */
	public RequestHandle postForm(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		return postForm(null, url, params, responseHandler);
	}

	public RequestHandle postForm(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		if (!application.isNetworkConnected()) {
			responseHandler.sendFailureMessage(888, null, null, null);
			return null;
		}
		// Logged without the Logger.isEnabled() check that the other send paths use.
		Logger.info("DXHttpClient", "Request-Info:URL=" + url + ",form={"
				+ (params == null ? "" : params.toString()) + "}");
		return super.post(context, url, params, responseHandler);
	}

	public RequestHandle submitForm(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return postForm(context, url, params, responseHandler);
	}

	/**
	 * Builds a UTF-8 JSON body with the application's Gson. The body is logged only when
	 * Logger.isEnabled() is true.
	 */
	private HttpEntity toJsonEntity(String url, Object params) {
		// For Req models this runs after setTokenInfo, so the serialized body, and the log line
		// below, include the token.
		String jsonparams = application.getGson().toJson(
				params);
		if (Logger.isEnabled()) {
			Logger.info("DXHttpClient", "Request-Info:URL=" + url + ",params="
					+ jsonparams);
		}
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonparams, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The same content type is also passed to post by both callers.
		entity.setContentType("application/json");
		return entity;
	}
}
