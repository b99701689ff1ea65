/*
 * Turns the car model reply into list rows for CarModelActivity and sends message 1 to display
 * them. The message is sent after success and after failure alike.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.person.bind.model.CarModel;

import java.util.ArrayList;

class CarModelCallback extends Callback<ArrayList<CarModel>> {
    final CarModelActivity activity;

    CarModelCallback(CarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<CarModel> data, String description) {
        activity.dataModels = activity.convertToDataModels(data);
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(int status, String e) {
        // After a failure the list is emptied rather than left unset, so the adapter built by
        // message 1 always has data to bind.
        activity.dataModels = new ArrayList<DataModel>();
        activity.handler.sendEmptyMessage(1);
    }
}
