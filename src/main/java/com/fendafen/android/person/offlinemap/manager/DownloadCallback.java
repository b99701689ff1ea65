package com.fendafen.android.person.offlinemap.manager;

/**
 * Called with a city ID when that city's download state is reported.
 */
public interface DownloadCallback {
    void onProgress(int cityId);
}
