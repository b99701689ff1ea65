/*
 * Download listener for a firmware file. On success it hashes the downloaded file and lets
 * FileDownloadCallback compare the hash with the OSInfo given at construction. On failure the
 * exception message is shown in the activity's status text.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.person.base.model.OSInfo;
import com.fendafen.android.util.DownloadCallback;
import com.fendafen.android.util.Md5Util;

class OsDownloadCallback implements DownloadCallback {

    final EmergencyBLEFixActivity activity;
    final OSInfo info;

    @Override
    public void onSuccess(String url) {
        String urls = url;
        Md5Util.computeFileMd5(url, new FileDownloadCallback(this, urls));
    }

    @Override
    public void onFailure(Exception e) {
        activity.tvInfo.setText(e.getMessage());
    }

    OsDownloadCallback(EmergencyBLEFixActivity activity, OSInfo info) {
        this.activity = activity;
        this.info = info;
    }
}
