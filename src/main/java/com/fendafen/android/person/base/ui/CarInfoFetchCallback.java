/*
 * Handles the reply to the car-info request that InquiryItemActionListener sends for an inquiry
 * tied to a saved car. Gson turns the JSON into Resp<CarInfo>. On success, the fetched VIN and
 * engine number are written into the given ViolationInput. The activity then opens either the
 * bound-car inquiry screen or the car profile editor. onFinish hides the loading dialog that the
 * listener showed before posting.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.account.ui.AccountCarInfoActivity;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.util.GsonProvider;
import com.fendafen.android.util.ToastUtils;

class CarInfoFetchCallback extends
        JsonResponseHandler<CarInfo> {

    final InquiryItemActionListener parentListener;
    final ViolationInput input;
    final ViolationInquiry inquiry;

    CarInfoFetchCallback(InquiryItemActionListener parentListener, ViolationInput input, ViolationInquiry inquiry) {
        this.parentListener = parentListener;
        this.input = input;
        this.inquiry = inquiry;
    }

    @Override
    public void onSuccess(CarInfo result, String descMessage) {
        // Overwrites the fields of the input passed in by the listener before the validity check
        // below reads them.
        input.setVIN(result.getCarVIN());
        input.setEngineNumber(result.getEngineNo());
        if (parentListener.activity.isInputValid(input)) {
            Intent it = new Intent(parentListener.activity, ViolationInput4BindCarActivity.class);
            it.putExtra("extra_violation_inquiry", inquiry);
            it.putExtra("extra_current_city", input.getCity());
            it.putExtra("VIOLATION_CAR_ID", inquiry.getCarID());
            // Uses request code 0, which differs from the 1 that the path without a car ID uses.
            parentListener.activity.startActivityForResult(it, 0);
        } else {
            // Incomplete identity data sends the user to the car profile screen, which is started
            // without requesting a result.
            ToastUtils.showToast(parentListener.activity.getApplication(),"请先完善车辆身份信息");
            Intent carInfoIntent = new Intent(parentListener.activity, AccountCarInfoActivity.class);
            carInfoIntent.putExtra("carId", inquiry.getCarID());
            parentListener.activity.startActivity(carInfoIntent);
        }
    }

    @Override
    public void onError(int statusCode, String errorName) {
        ToastUtils.showToast(parentListener.activity.getApplicationContext(), errorName);
    }

    @Override
    public Resp<CarInfo> parseJson(String json) {
        return GsonProvider.getGson()
                .fromJson(json, new CarInfoRespTypeToken(this).getType());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        parentListener.activity.loadingDialog.hide();
    }
}
