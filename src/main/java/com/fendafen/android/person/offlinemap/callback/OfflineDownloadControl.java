/*
 * Starts a checked city download, or shows the management tab; both return a flag.
 */
package com.fendafen.android.person.offlinemap.callback;

public interface OfflineDownloadControl {
    public boolean startDownloadChecked(int cityId);
    public boolean showManagementTab();
}
