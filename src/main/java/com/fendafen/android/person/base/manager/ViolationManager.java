/*
 * Thin front over the shared ViolationService singleton: saveInput stores an edited query input in
 * the local list, dropping the old entry first when its city short name plus plate number changed,
 * removeInquiry deletes a local entry, and queryCities forwards a city-list request.
 */
package com.fendafen.android.person.base.manager;

import com.fendafen.android.base.Callback;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.service2.ViolationService;

import java.util.ArrayList;

public class ViolationManager {

    private ViolationService service;

    public ViolationManager() {
        service = ViolationService.getInstance();
    }

    /**
     * 保存输入，查询结果重置为查询中
     */
    public ViolationInquiry saveInput(ViolationInput oldInput,
                                      ViolationInput newInput) {
        ViolationInquiry inquiry;
        if (oldInput == null) {
            inquiry = service.refreshInquiry(newInput);
        } else {
            String oldPlateNo = oldInput.getCityShortName()
                    + oldInput.getPlateNumber();
            String newPlateNo = newInput.getCityShortName()
                    + newInput.getPlateNumber();
            // Keys are compared as concatenated strings, so old "A"+"B123" and new "A"+"B123" keep
            // one entry, while a new "A"+"B124" removes the old entry before the refresh adds the
            // new one.
            if (oldPlateNo.equals(newPlateNo)) {
                inquiry = service.refreshInquiry(newInput);
            } else {
                service.removeFromLocal(oldInput);
                inquiry = service.refreshInquiry(newInput);
            }
        }
        return inquiry;
    }

    public ViolationInquiry removeInquiry(ViolationInput input) {
        return service.removeFromLocal(input);
    }

    /**
     * 查询所有城市
     */
    public void queryCities(Callback<ArrayList<ViolationCity>> listener) {
        service.queryCities(listener);
    }

}
