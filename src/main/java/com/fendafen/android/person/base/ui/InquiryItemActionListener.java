/*
 * Reacts to the two actions on a row of the inquiry list. Editing a row tied to a saved car first
 * fetches that car's details from the server, and CarInfoFetchCallback then picks the next screen.
 * A row with no car ID opens ViolationInputActivity directly for result under code 1. Tapping the
 * result opens ViolationResultListActivity for that inquiry.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;

import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.base.adapter.InquiryActionListener;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

class InquiryItemActionListener implements InquiryActionListener {

    final ViolationInquiryListActivity activity;

    InquiryItemActionListener(ViolationInquiryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputClicked(int pos, ViolationInquiry data) {
        final ViolationInput input = data.getViolationInput();
        if (data.getCarID() != null) {// 档案车辆
            Map<String, Object> reqParms = new HashMap<String, Object>();
            reqParms.put("carId", data.getCarID());
            // Shown here and hidden in CarInfoFetchCallback.onFinish.
            activity.loadingDialog.show();
            // The Req wraps a map that holds the single key carId.
            activity.app.getApiClient().post(ServerConfig.getIntfUrl("/carBrand/getCarInfoByCarId"), new Req(reqParms), new CarInfoFetchCallback(this, input, data));
        } else {
            Intent it = new Intent(activity,
                    ViolationInputActivity.class);
            it.putExtra("violation_inquiry", data);
            it.putExtra("current_city", input.getCity());
            activity.startActivityForResult(it, 1);
        }
    }

    @Override
    public void onResultClicked(int pos, ViolationInquiry data) {
        Intent it = new Intent(activity,
                ViolationResultListActivity.class);
        it.putExtra("extra_violation_inquiry", data);
        activity.startActivity(it);
    }
}
