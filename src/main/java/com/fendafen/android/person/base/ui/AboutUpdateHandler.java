/*
 * Updates the About screen's version label from messages posted to this handler: message 1 shows a
 * red "click to update" prompt naming activity.currentVersion, message 2 shows an up-to-date
 * notice, and other codes are ignored.
 */
package com.fendafen.android.person.base.ui;

import android.graphics.Color;
import android.os.Message;

import com.fendafen.android.base.ActivityHandler;

class AboutUpdateHandler extends ActivityHandler<AboutActivity> {

    public AboutUpdateHandler(AboutActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.tvNewVersion.setText("请点击更新至 " + activity.currentVersion);
                activity.tvNewVersion.setTextColor(Color.RED);
                break;
            }
            case 2: {
                activity.tvNewVersion.setText("已是最新版本");
                break;
            }
        }
    }
}
