/*
 * Stores the sharing info on ShareActivity, clears it on failure, and completes one of the loading
 * dialog's two tasks when the request ends.
 */
package com.fendafen.android.person.share.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.model.SharingInfo;

class SharingInfoCallback extends Callback<SharingInfo> {

    final ShareActivity activity;

    SharingInfoCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SharingInfo result, String message) {
        activity.sharingInfo = result;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Clearing it makes onRefresh and the share buttons refuse to share.
        activity.sharingInfo = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Pairs with InvitationInfoCallback's completeTask; together the two account for
        // setTaskCount(2).
        activity.getLoadingDialog().completeTask();
    }

}
