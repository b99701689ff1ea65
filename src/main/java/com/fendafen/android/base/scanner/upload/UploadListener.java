/*
 * Receives one call per image from UploadCallback, carrying the image URL and either the server
 * result or an error code and message.
 */
package com.fendafen.android.base.scanner.upload;

public interface UploadListener {
    void onUploadSuccess(String url, String result);

    void onUploadError(String url, int aCode, String message);
}
