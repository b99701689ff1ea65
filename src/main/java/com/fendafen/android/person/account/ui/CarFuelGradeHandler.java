/*
 * Loads fuel grades in two steps keyed by message code: 1 posts an empty request whose
 * FuelGradeCallback stores the list on the activity and sends 2 to the activity's handler, and 2
 * shows the matching grade's name.
 */
package com.fendafen.android.person.account.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

public class CarFuelGradeHandler extends ActivityHandler<AccountCarBaseInfoModifyActivity> {
    public CarFuelGradeHandler(AccountCarBaseInfoModifyActivity accountCarAdapActivity) {
        super(accountCarAdapActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Req req = new Req();
                activity.apiClient.post(ServerConfig.getIntfUrl("/carBrand/getFuelGrade"), req, new FuelGradeCallback(this));
                break;
            case 2:
                if (!AppUtils.isEmptyList(activity.fuelGrades)) {
                    for(CarFuelGrade fuelGrade: activity.fuelGrades) {
                        // The loop never breaks, so with duplicate codes the last match's name
                        // wins, and a null fuel grade id matches nothing and leaves the text as it
                        // was.
                        if (fuelGrade.getCode().equals(activity.carInfo.getFuelGradeId())) {
                            activity.fuelText.setText(fuelGrade.getCodeName());
                        }
                    }
                }
                break;
        }
    }
}
