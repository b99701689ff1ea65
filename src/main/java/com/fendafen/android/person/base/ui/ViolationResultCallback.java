/*
 * Fills the violation result list from a query reply. On success it sets the empty-list view to a
 * no-violations message. When the reply holds a non-null violation list, it attaches a new
 * ViolationResultAdapter over that list. On failure it switches the empty view to a failure
 * message and toasts a message chosen by error code. onFinish hides loadingDialog15.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.person.base.adapter.ViolationResultAdapter;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.model.ViolationResult;
import com.fendafen.android.person.base.model.ViolationResults;

import java.util.List;

class ViolationResultCallback extends
        Callback<ViolationInquiry> {

    final ViolationResultListActivity activity;

    ViolationResultCallback(ViolationResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ViolationInquiry result,
                          String message) {
        // The empty view is set before the null checks. A null inquiry, null results or a null
        // list therefore leaves any adapter already attached in place.
        activity.emptyList.setEmpty(R.drawable.ic_violation_no, "干得漂亮！恭喜您无违章！");
        if (result != null) {
            ViolationResults results = result.getViolationResults();
            if (results != null) {
                List<ViolationResult> list = results.getVioList();
                if (list != null) {
                    // A new adapter is built for each reply rather than updating the previous one.
                    activity.resultAdapter = new ViolationResultAdapter(
                            activity.getApplicationContext(),
                            list);
                    activity.resultList.setAdapter(activity.resultAdapter);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMeg) {
        activity.emptyList.setEmpty(R.drawable.ic_emptylist, "查询失败，请稍后再试。");
        // Code 201 toasts a fixed waiting message, and 500 and 501 show fixed texts. Codes 1005,
        // 1008 and 100, and every other code, show the server's own message as a long toast.
        if (errorCode == 201) {
            ToastUtils.showToast(activity.getApplicationContext(),
                    "等待推送");
        } else if (errorCode == 500) {
            ToastUtils.showLongToast(
                    activity.getApplicationContext(), "查询异常，请稍后再试");
        } else if (errorCode == 501) {
            ToastUtils.showLongToast(
                    activity.getApplicationContext(),
                    "查询参数有问题，请重新检查后查询");
        } else if (1005 == errorCode || 1008 == errorCode) {
            ToastUtils.showLongToast(activity.getApplicationContext(),
                    errorMeg);
        } else if (100 == errorCode) {
            ToastUtils.showLongToast(activity.getApplicationContext(),
                    errorMeg);
        } else {
            ToastUtils.showLongToast(activity.getApplicationContext(),
                    errorMeg);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog15.hide();
    }
}
