/*
 * Drives the select info screen through handler messages. Message 1 requests fuel grades with
 * FuelGradeCallback, which stores the list on the activity and sends message 2. Message 2 then
 * fills the fuel text with the name whose code equals the bind data's fuel id.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

public class BindSelectInfoHandler extends ActivityHandler<BindSelectInfoActivity> {


    public BindSelectInfoHandler(BindSelectInfoActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Req freq = new Req();
                activity.apiClient.post(ServerConfig.getIntfUrl("/carBrand/getFuelGrade"), freq, new FuelGradeCallback(this));
                break;
            // Does nothing until fuelGrades is filled. An empty or missing list leaves the fuel
            // text untouched.
            case 2:
                if (!AppUtils.isEmptyList(activity.fuelGrades)) {
                    for (CarFuelGrade fuel : activity.fuelGrades) {
                        // There is no break, so when several codes match, the last matching name
                        // wins.
                        if (fuel.getCode().equals(activity.bindData.getFuelId())) {
                            activity.fuelText.setText(fuel.getCodeName());
                        }
                    }
                }
                break;
        }
    }
}
