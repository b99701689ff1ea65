/*
 * Relays the applyInvitationCode result to the DiscountActivity it was built with. Success fills
 * the discount layout, failure shows the error layout, and onFinish hides the loading dialog that
 * onClick showed.
 */
package com.fendafen.android.home.discount.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.discount.model.InvitationResp;

class DiscountCallback extends Callback<InvitationResp> {

    final DiscountActivity activity;

    DiscountCallback(DiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InvitationResp model, String message) {
        activity.showDiscount(model);
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        activity.showError(errorMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.hide();
    }
}
