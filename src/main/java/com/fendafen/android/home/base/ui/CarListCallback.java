/*
 * Turns the cars fetched for the default-car picker into list rows and hands them to the popup
 * window. The window is told through its handler, with message 1 on success and 2 on failure. The
 * window's loading dialog is hidden in onFinish.
 */
package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class CarListCallback extends Callback<List<CarInfo>> {

    final SelectDefaultCarPopupWindow window;
    
    CarListCallback(SelectDefaultCarPopupWindow window) {
        this.window = window;
    }
    
    @Override
    public void onSuccess(List<CarInfo> carList, String message) {
        List<DataModel> carModels = new ArrayList<DataModel>();
        // An empty list still yields an empty row list, so the window gets message 1 with no rows
        // rather than a failure.
        if (!AppUtils.isEmptyList(carList)) {
            for (CarInfo car : carList) {
                DataModel dm = new DataModel();
                dm.setId(car.getCarId());
                
                // The label is "number | series" when a car number exists, else just the series;
                // e.g. number A123 and series X5 give "A123 | X5".
                String name = AppUtils.isEmptyString(car.getCarNo()) ? 
                        car.getSeriesName() : 
                        car.getCarNo() + " | " + car.getSeriesName();
                dm.setName(name);
                dm.setEntity(car.getGuid());
                
                carModels.add(dm);
            }
        }
        // The rows are assigned before the message is sent, so the handler sees the new list.
        window.carModels = carModels;
        window.handler.sendEmptyMessage(1);
    }
    
    @Override
    public void onFailure(int errorCode, String message) {
        window.handler.sendEmptyMessage(2);
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
        window.getLoadingDialog().hide();
    }
}
