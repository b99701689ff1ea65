/*
 * Handles the reply to one violation query. It stores the outcome through repository.updateResults
 * for the queried input, then forwards it to the callback found in binder.inquiryCallbacks under
 * the tag. If no callback is found, the result is stored and nobody is notified.
 */
package com.fendafen.android.person.base.service;

import com.fendafen.android.base.Callback;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.model.ViolationResults;

/**
 * 查询服务器获得车辆违章结果的回调。做持久化和数据更新
 */
class ViolationResultsCallback extends Callback<ViolationResults> {
    final ViolationInquiryBinder binder;
    final ViolationInput input;
    final String tag;

    ViolationResultsCallback(ViolationInquiryBinder binder, ViolationInput input, String tag) {
        this.binder = binder;
        this.input = input;
        this.tag = tag;
    }

    @Override
    public void onSuccess(ViolationResults data, String msg) {
        // A success is stored with status 1 and the server message, ahead of the update that
        // returns the stored inquiry.
        data.setStatus(1);
        data.setMsg(msg);

        ViolationInquiry inquiry = binder.repository.updateResults(input, data);
        Callback<ViolationInquiry> callback = binder.inquiryCallbacks.get(tag);
        if (callback != null) {
            callback.onSuccess(inquiry, msg);
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // A failure is also stored: the results carry the error number as their status, so the
        // saved record shows what went wrong.
        ViolationResults failureResults = new ViolationResults();
        failureResults.setStatus(errorNo);
        failureResults.setMsg(strMsg);
        binder.repository.updateResults(input, failureResults);
        //外部使用者同样收到failure回调
        Callback<ViolationInquiry> callback = binder.inquiryCallbacks.get(tag);
        if (callback != null) {
            callback.onFailure(errorNo, strMsg);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Forwards onFinish after the base handling, and only when a callback is still registered.
        Callback<ViolationInquiry> callback = binder.inquiryCallbacks.get(tag);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
