/*
 * Checks the MD5 of a freshly downloaded firmware file against the value in the OSInfo held by
 * OsDownloadCallback. Only on a case-insensitive match does it record that OSInfo on the activity
 * and pass the path and hash to onFileReady.
 */
package com.fendafen.android.person.base.ui;

import android.text.TextUtils;

import com.fendafen.android.util.FileHashCallback;

class FileDownloadCallback implements FileHashCallback {

    final OsDownloadCallback owner;
    final String url;

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String hash) {
        String expected = owner.info.getMd5();
        // An empty hash, an empty expected value or any mismatch goes to onFailure, which does
        // nothing, so osInfo is not updated.
        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(expected) || !expected.equalsIgnoreCase(hash)) {
            onFailure();
            return;
        }
        owner.activity.osInfo = owner.info;
        owner.activity.onFileReady(url, hash);
    }

    FileDownloadCallback(OsDownloadCallback downloadcallback, String url) {
        owner = downloadcallback;
        this.url = url;
    }
}
