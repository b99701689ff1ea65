/*
 * Runs the fuel grade picker in three chained messages. Message 2 posts the request,
 * CarFuelCallback stores the result and sends 3, and message 3 maps grades to rows and sends 1.
 * Message 1 then binds the rows to the list, with the current fuel grade id marked as selected.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class CarFuelHandler extends ActivityHandler<CarFuelActivity> {

    public CarFuelHandler(CarFuelActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Final step of the chain. It expects dataModels to be set by message 3.
            case 1:
                activity.adapter =
                        new NormalListAdapter(activity, activity.dataModels, activity.fuelGradeId);
                activity.listView.setAdapter(activity.adapter);
                break;
            // First step of the chain. The request body is an empty Req.
            case 2:
                Req freq = new Req();
                activity.apiClient.post(ServerConfig.getIntfUrl("/carBrand/getFuelGrade"), freq, new CarFuelCallback(this));
                break;
            // Each grade becomes a row with id set to its code and name set to its code name. For
            // example, a grade with code C and name N gives the row C/N.
            case 3:
                List<DataModel> dataModels = new ArrayList<DataModel>();
                if (!AppUtils.isEmptyList(activity.fuels)) {
                    for (CarFuelGrade fuel : activity.fuels) {
                        DataModel dataModel = new DataModel();

                        dataModel.setId(fuel.getCode());
                        dataModel.setName(fuel.getCodeName());
                        dataModels.add(dataModel);
                    }
                } else {
                    // The empty case still falls through and shows an empty list.
                    ToastUtils.showToast(activity, "未获取到油标信息");
                }
                // Set in both branches, so message 1 never sees a stale list.
                activity.dataModels = dataModels;
                activity.handler.sendEmptyMessage(1);
                break;
        }
    }
}
