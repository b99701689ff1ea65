/*
 * Handles a URL-shortening reply using the async-http library's BaseJsonHttpResponseHandler rather
 * than the project's JsonResponseHandler. parseResponse reads the body as a bare List<ShortenUrl>
 * with the app object's Gson. The success path builds a map keyed by long URL. Both outcomes end
 * with the listener's onFinish, called from this class itself.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.ShortenUrl;
import com.fendafen.android.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

class ShortenUrlCallback extends BaseJsonHttpResponseHandler<List<ShortenUrl>> {

    final ApiService owner;
    final Callback listener;

    ShortenUrlCallback(ApiService apiClient, Callback taskListener) {
        this.owner = apiClient;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String str, List<ShortenUrl> list) {
        // Only HTTP 200 with a non-empty list counts as success. Any other status, or an empty
        // list, goes to onFailure(-1, null).
        if (i != 200 || AppUtils.isEmptyList(list)) {
            this.listener.onFailure(-1, null);
        } else {
            // Key each shortened entry by its long URL
            Map hashMap = new HashMap();
            for (ShortenUrl shortenUrl : list) {
                // If two entries share a long URL, HashMap.put keeps only the later one.
                hashMap.put(shortenUrl.getUrl_long(), shortenUrl);
            }
            this.listener.onSuccess(hashMap, null);
        }
        this.listener.onFinish();
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable th, String str, List<ShortenUrl> list) {
        // The failure path gives a fixed code -1 and null message, then finishes, just as the
        // success path does.
        this.listener.onFailure(-1, null);
        this.listener.onFinish();
    }

    @Override
    protected List<ShortenUrl> parseResponse(String str, boolean z) {
        // The isFailure flag is ignored, so error bodies are parsed the same way as success
        // bodies.
        return (List) this.owner.app.getGson().fromJson(str, new ShortenUrlListType(this).getType());
    }
}
