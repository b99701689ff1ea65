/*
 * Handles the pause-all button for the owning OfflineHistoryFragment. With no network it only
 * shows an error toast; otherwise it pauses every download through the fragment and then rebinds
 * its action buttons.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.view.View;

import com.fendafen.android.base.Application;
import com.fendafen.android.util.ToastUtils;

/**
 * Checks only for network type 0. Every other type, including 2, proceeds without a confirmation
 * dialog.
 */
class PauseAllClickListener implements View.OnClickListener {

    final OfflineHistoryFragment owner;
    final View anchorView;

    PauseAllClickListener(OfflineHistoryFragment owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // The type is read again on every click, so the state at tap time decides. It comes from
        // Application, not from NetworkUtil.
        int networkType = ((Application)owner.rootView.getContext().getApplicationContext()).getNetworkType();
        if (networkType == 0) {
            ToastUtils.showToast(owner.rootView.getContext(), "网络异常，请先检查网络后再试");
        } else {
            // pauseAll runs before rebindActionButtons, the same order the update and download
            // handlers use.
            owner.pauseAll();
            OfflineHistoryFragment.rebindActionButtons(owner, anchorView);
        }
    }
}
