/*
 * Drives the sequential upload. The head of the pending list is the image being uploaded. Each
 * successful result reports that image, removes it and starts the next image with this same
 * callback instance.
 */
package com.fendafen.android.base.scanner.upload;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.callback.ApiService;

import java.util.List;

final class UploadCallback extends Callback<String> {
    final UploadListener listener;
    final List pendingUrls;

    UploadCallback(UploadListener l, List url) {
        listener = l;
        pendingUrls = url;
    }

    /**
     * Null data ends the chain without reporting or removing anything, and a null next entry also
     * stops it. Example: with the list [a, b], success for a reports a, leaves [b] and uploads b.
     * Success for b then reports b, leaves the list empty and stops.
     */
    @Override
    public void onSuccess(String data, String msg) {
        if(data != null) {
            if(listener != null) {
                listener.onUploadSuccess((String) pendingUrls.get(0), data);
            }
            pendingUrls.remove(0);
            if(pendingUrls.size() > 0) {
                String nextUrl = (String) pendingUrls.get(0);
                if(nextUrl != null) {
                    ApiService.getInstance().uploadImage(nextUrl, this);
                }
            }
        }
    }

    /**
     * Reports the head URL as failed and starts no further upload; the failed entry stays at the
     * head of the list.
     */
    @Override
    public void onFailure(int aCode, String message) {
        if(listener != null) {
            listener.onUploadError((String) pendingUrls.get(0), aCode, message);
        }
    }
}
