/*
 * Fetches the logged-in user's saved inquiries for the duplicate check before a new entry is
 * saved. onSuccess only records the list, and the decision waits for onFinish. onFinish hides the
 * loading dialog. Then, if a list arrived, it either saves and queries the input or warns that the
 * car is already recorded.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.person.base.model.ViolationInquiry;

import java.util.ArrayList;

class ViolationListFetchCallback extends
        Callback<ArrayList<ViolationInquiry>> {

    final ViolationInputValidationListener owner;

    private ArrayList<ViolationInquiry> inquiries;
    /**
     * Stays false after a failure, in which case onFinish only hides the dialog.
     */
    private boolean hasResult = false;

    ViolationListFetchCallback(
            ViolationInputValidationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(
            ArrayList<ViolationInquiry> result,
            String message) {
        hasResult = true;
        inquiries = result;
    }

    @Override
    public void onFailure(int errorCode, String errorMeg) {
        ToastUtils.showToast(owner.activity.getApplicationContext(),
                errorMeg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.activity.loadingDialog.hide();
        if (hasResult)
            if (!owner.activity.containsInput(
                    owner.activity.input, inquiries)) {
                owner.activity.saveAndQuery();
            } else {
                ToastUtils.showToast(owner.activity
                                .getApplicationContext(),
                        "已存在此车辆信息，请不要重复录入同一车辆");
            }
    }
}
