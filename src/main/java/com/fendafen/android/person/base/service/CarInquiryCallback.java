/*
 * Handles the server's car list for one fetchCarViolations call. It merges that list with the
 * locally stored cars through binder.mergeCarList, then passes the merged list and every later
 * outcome to the external callback that the binder registered under the same tag.
 */
package com.fendafen.android.person.base.service;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.person.base.model.ViolationInquiry;

import java.util.ArrayList;
import java.util.List;

class CarInquiryCallback extends Callback<List<CarInfo>> {
    final ViolationInquiryBinder binder;
    final String tag;

    CarInquiryCallback(ViolationInquiryBinder binder, String tag) {
        this.binder = binder;
        this.tag = tag;
    }

    @Override
    public void onSuccess(List<CarInfo> data, String msg) {
        // Null data ends here with an exception, so neither the merge nor the external callback
        // runs.
        if (data == null) throw new RuntimeException("data is null");
        //合并服务器车辆和本地车辆
        ArrayList<ViolationInquiry> updateList = binder.mergeCarList(data);
        // fetchCarViolations stores this tag's callback before the request starts, so the lookup
        // depends on that entry still being in the map.
        Callback callback = binder.callbacks.get(tag);
        callback.onSuccess(updateList, msg);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        Callback callback = binder.callbacks.get(tag);
        callback.onFailure(errorNo, strMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Callback callback = binder.callbacks.get(tag);
        callback.onFinish();
    }
}
