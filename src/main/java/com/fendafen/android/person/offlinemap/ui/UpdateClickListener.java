/*
 * Starts updating all offline maps from the history screen, depending on the application's network
 * type. Type 0 shows a network error toast, type 2 asks first through the shared tip dialog, and
 * any other value updates at once. Each update path then calls rebindActionButtons with the anchor
 * view.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.view.View;

import com.fendafen.android.base.Application;
import com.fendafen.android.util.ToastUtils;

class UpdateClickListener implements View.OnClickListener {

    final OfflineHistoryFragment owner;
    final View anchorView;

    UpdateClickListener(OfflineHistoryFragment owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        int networkType = ((Application)owner.rootView.getContext().getApplicationContext()).getNetworkType();
        if (networkType == 0) {
            ToastUtils.showToast(owner.rootView.getContext(), "网络异常，请先检查网络后再试");
        } else if (2 == networkType) {
            owner.tipDialog.setMessageText("当前处于数据连接，是否确定更新离线地图？");
            // The shared tip dialog gets both buttons reassigned on every click so they act for
            // this listener and its anchor view.
            owner.tipDialog.setPositiveButton(new UpdateConfirmListener(UpdateClickListener.this));
            owner.tipDialog.setNegativeButton("取消", new UpdateCancelListener(UpdateClickListener.this));

            owner.tipDialog.show();
        } else {
            owner.updateAll();
            OfflineHistoryFragment.rebindActionButtons(owner, anchorView);
        }
    }
}
