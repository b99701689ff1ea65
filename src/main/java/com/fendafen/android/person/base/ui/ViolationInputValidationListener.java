/*
 * Acts on the result of validating the violation input form. On success it copies the trimmed
 * fields, the current time and the selected city into activity.input. A new entry is then checked
 * against the existing inquiries to block duplicates before saveAndQuery runs. Editing an existing
 * inquiry saves straight away. On failure, only the first error's message is shown.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.List;

class ViolationInputValidationListener implements Validator.ValidationListener {

    final ViolationInputActivity activity;

    ViolationInputValidationListener(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidationSucceeded() {
        activity.input
                .setCityShortName(activity.cityShortText.getText()
                        .toString().trim());
        activity.input.setPlateNumber(activity.plateNumberEdit
                .getText().toString().trim());
        activity.input.setVIN(activity.frameNumberEdit.getText()
                .toString().trim());
        activity.input.setEngineNumber(activity.engineNumberEdit
                .getText().toString().trim());
        // Stores the time as a string of epoch milliseconds.
        activity.input.setLastInquiryTime("" + System.currentTimeMillis());
        activity.input.setViolationCity(activity.selectedCity);
        // Without the bound history store nothing is saved, and the user is asked to try again.
        if (activity.historyStore == null) {
            ToastUtils.showToast(
                    activity.getApplicationContext(), "服务还未准备好，请稍后再试");
        } else if (activity.inquiry == null) {
            // 判断是否是登录状态
            if (activity.app.checkLoggedIn()) {
                activity.loadingDialog.show();
                // Logged-in users are checked against the server's list.
                // ViolationListFetchCallback runs the duplicate check in its onFinish.
                activity.historyStore.fetchCarViolations(
                        activity.app.getUserInfo().getUserName(),
                        new ViolationListFetchCallback(this));
            } else {
                // Guests are checked against the locally stored list instead.
                ArrayList<ViolationInquiry> list = activity.historyStore
                        .getViolationInquiries();
                if (!activity.containsInput(activity.input, list)) {
                    activity.saveAndQuery();
                } else {
                    ToastUtils.showToast(
                            activity.getApplicationContext(), "已存在此车辆信息，请不要重复录入同一车辆");
                }
            }
        } else {
            activity.saveAndQuery();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is reported, so the user fixes the fields one at a time.
        ValidationError firstError = errors.get(0);
        String message = firstError
                .getCollatedErrorMessage(activity
                        .getApplicationContext());
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }

}
