/*
 * Verifies a firmware file already on disk before reusing it. If its computed MD5, lower-cased,
 * equals the expected md5, the path and hash go to onFileReady. An empty hash, a mismatch or a
 * hashing failure each fall back to downloadFirmware with the same OSInfo.
 */
package com.fendafen.android.person.base.ui;

import android.text.TextUtils;

import com.fendafen.android.person.base.model.OSInfo;
import com.fendafen.android.util.FileHashCallback;

class Md5CheckCallback implements FileHashCallback {

    final ObtainOsListener owner;
    final String url;
    final OSInfo info;
    final String md5;

    @Override
    public void onFailure() {
        owner.activity.downloadFirmware(info);
    }

    @Override
    public void onSuccess(String hash) {
        // Only the computed hash is lower-cased, so a match needs md5 already in lower case.
        if (TextUtils.isEmpty(hash) || !md5.equals(hash.toLowerCase())) {
            owner.activity.downloadFirmware(info);
        } else {
            owner.activity.onFileReady(url, hash);
        }
    }

    Md5CheckCallback(ObtainOsListener obtainoslistener, String md5, String url, OSInfo info) {
        owner = obtainoslistener;
        this.md5 = md5;
        this.url = url;
        this.info = info;
    }
}
