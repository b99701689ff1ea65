/*
 * Runs the additional car info screen's background steps as numbered messages on the activity's
 * handler. Message 1 posts the fuel grade request, message 2 shows the name of the grade whose
 * code matches the car's stored fuel grade id, and message 6 saves the car and closes the screen.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

public class BindAdditionalCarInfoHandler extends ActivityHandler<BindAdditionalCarInfoActivity> {

    public BindAdditionalCarInfoHandler(BindAdditionalCarInfoActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Req freq = new Req();
                activity.apiClient.post(ServerConfig.getIntfUrl("/carBrand/getFuelGrade"), freq, new AdditionalInfoFuelGradeCallback(this));
                break;
            case 2:
                if (!AppUtils.isEmptyList(activity.fuels)) {
                    for (CarFuelGrade fuel : activity.fuels) {
                        // The loop does not stop at a match, so if several grades share the code,
                        // the last one's name is shown. With no match the text stays as it was.
                        if (fuel.getCode().equals(activity.carInfo.getFuelGradeId())) {
                            activity.fuelText.setText(fuel.getCodeName());
                        }
                    }
                }
                break;
            // BindCarInfoCallback sends this message once the server returns the car id.
            case 6:
                activity.saveCarAndFinish();
                break;
        }
    }
}
