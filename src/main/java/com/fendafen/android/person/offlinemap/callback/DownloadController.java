/*
 * Download commands, keyed by city ID, that a host activity carries out for its fragments, either
 * for one city or for a list of cities.
 */
package com.fendafen.android.person.offlinemap.callback;

import java.util.List;

public interface DownloadController {
    void updateDownloads(List<Integer> updatable);
    void startDownload(int cityId);
    void startDownloads(List<Integer> waits);
    void removeDownload(int cityId);
    void pauseDownloads(List<Integer> cityIds);
    void pauseDownload(int cityId);
    void updateDownload(int cityId);
}
