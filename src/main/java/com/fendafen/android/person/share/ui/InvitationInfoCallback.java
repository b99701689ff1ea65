/*
 * Stores the invitation summary on ShareActivity and, when the request ends, fills the header
 * texts from it whether or not the request succeeded.
 */
package com.fendafen.android.person.share.ui;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.person.share.model.InvitationInfo;

class InvitationInfoCallback extends Callback<InvitationInfo> {

    final ShareActivity activity;

    InvitationInfoCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InvitationInfo result, String message) {
        // Failure leaves the previous value, which is null on the first load, so onFinish falls
        // back to zeros.
        activity.invitationInfo = result;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // With no summary the header shows zero amounts and zero invites, and the share dialog
        // keeps the 0.0 message set in initFields.
        if (activity.invitationInfo == null) {
            activity.totalMoneyText.setText(activity.getString(R.string.format_cn_money0, 0.0f));
            activity.descText.setText(activity.getString(R.string.share_recommend_desc, 0));
            activity.amountText.setText(activity.getString(R.string.format_cn_money0, 0.0f));
        } else {
            activity.totalMoneyText.setText(activity.getString(R.string.format_cn_money0,
                    activity.invitationInfo.getTotalAmount()));
            activity.descText.setText(activity.getString(R.string.share_recommend_desc,
                    activity.invitationInfo.getNumOfInvited()));
            activity.amountText.setText(activity.getString(R.string.format_cn_money0,
                    activity.invitationInfo.getAmount()));
            activity.shareDialog.setMessageText(activity.getString(R.string.share_desc_detail,
                    activity.invitationInfo.getAmount()));
        }
        // Counts this request against the loading dialog's task count of 2; SharingInfoCallback
        // completes the other task.
        activity.getLoadingDialog().completeTask();
    }

}
