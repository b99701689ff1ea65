/*
 * Receives firmware info for EmergencyBLEFixActivity through the ApplicationHost callbacks and
 * acts only on the actionObtainOSFileName action. If the OSInfo saved in settings has the same MD5
 * as the one returned, the existing file is rehashed by Md5CheckCallback. Otherwise the firmware
 * is downloaded again. Errors for that action appear as a toast with code and message.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.person.base.model.OSInfo;
import com.fendafen.android.person.base.service2.ApplicationHost;
import com.fendafen.android.util.Md5Util;
import com.fendafen.android.util.ToastUtils;

final class ObtainOsListener implements ApplicationHost {

    final EmergencyBLEFixActivity activity;

    @Override
    public void showError(String action, int errorCode, String errorMsg) {
        if ("actionObtainOSFileName".equals(action))
            ToastUtils.showToast(activity.getApplicationContext(), (new StringBuilder()).append("code:").append(errorCode).append("msg:").append(errorMsg).toString());
    }

    @Override
    public <T> void showData(String action, T data) {
        if ("actionObtainOSFileName".equals(action)) {
            String url;
            String md5;
            OSInfo osInfo = (OSInfo) data;
            url = osInfo.getFileName();
            md5 = osInfo.getMd5();
            // This overwrites activity.osInfo with the saved value before comparing. A null saved
            // value always leads to a fresh download.
            activity.osInfo = activity.settings.getOsInfo();
            if (activity.osInfo != null && activity.osInfo.getMd5().equals(md5)) {
                // Parts are joined with no separators added. For example, "/sdcard/dl/" + "os/" +
                // "fw.bin" gives "/sdcard/dl/os/fw.bin", so each part must carry its own slashes.
                String path = (new StringBuilder()).append(activity.downloadDir).append(osInfo.getFtp().getPath()).append(url).toString();
                Md5Util.computeFileMd5(path, new Md5CheckCallback(this, md5, path, osInfo));
            } else {
                activity.downloadFirmware(osInfo);
            }
        }
    }

    @Override
    public void hideProgress() {
    }

    ObtainOsListener(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
