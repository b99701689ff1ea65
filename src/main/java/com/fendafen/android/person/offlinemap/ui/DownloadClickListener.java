/*
 * Starts downloading all offline maps from the history screen, depending on the application's
 * network type. Type 0 shows a network error toast, type 2 asks first through the shared tip
 * dialog, and any other value downloads at once. Each download path then calls rebindActionButtons
 * with the anchor view.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.view.View;

import com.fendafen.android.base.Application;
import com.fendafen.android.util.ToastUtils;

class DownloadClickListener implements View.OnClickListener {

    final OfflineHistoryFragment owner;
    final View anchorView;

    DownloadClickListener(OfflineHistoryFragment owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        int networkType = ((Application)owner.rootView.getContext().getApplicationContext()).getNetworkType();
        if (networkType == 0) {
            ToastUtils.showToast(owner.rootView.getContext(), "网络异常，请先检查网络后再试");
        } else if (2 == networkType) {
            owner.tipDialog.setMessageText("当前处于数据连接，是否确定下载离线地图？");
            // The tip dialog is shared, so both buttons are reassigned on every click to act for
            // this listener and its anchor view.
            owner.tipDialog.setPositiveButton(new DownloadConfirmListener(DownloadClickListener.this));
            owner.tipDialog.setNegativeButton("取消", new DownloadCancelListener(DownloadClickListener.this));

            owner.tipDialog.show();
        } else {
            owner.downloadAll();
            OfflineHistoryFragment.rebindActionButtons(owner, anchorView);
        }
    }
}
