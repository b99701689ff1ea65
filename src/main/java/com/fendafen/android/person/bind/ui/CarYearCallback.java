/*
 * Builds the list of distinct model years from the car model reply. The full model list is kept on
 * the activity, each year not already in yearList is appended as a row, and the rows are sorted
 * ascending by number. Message 1 then shows them.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.person.bind.model.CarModel;

import java.util.ArrayList;
import java.util.Collections;

class CarYearCallback extends Callback<ArrayList<CarModel>> {
    final CarYearActivity activity;
    final ArrayList yearList;

    CarYearCallback(CarYearActivity activity, ArrayList yearList) {
        this.activity = activity;
        this.yearList = yearList;
    }

    @Override
    public void onSuccess(ArrayList<CarModel> data, String description) {
        // The full models are kept so CarYearItemClickListener can return them with the chosen
        // year.
        activity.carModels = data;
        for (int i = 0; i < data.size(); i++) {
            CarModel cData = data.get(i);
            boolean isA = false;
            // Later entries are appended only if no existing row has the same year id. For
            // example, years 2015, 2013, 2015 give rows 2015 and 2013, which sort to 2013, 2015.
            if (i != 0) {
                for (Object year : yearList) {
                    if (((DataModel) year).getId().equals(cData.getYear())) {
                        isA = true;
                        break;
                    }
                }
                if (!isA) {
                    DataModel dataModel = new DataModel();
                    dataModel.setId(cData.getYear());
                    dataModel.setName(cData.getYear());
                    yearList.add(dataModel);
                }
            } else {
                DataModel dataModel = new DataModel();
                dataModel.setId(cData.getYear());
                dataModel.setName(cData.getYear());
                yearList.add(dataModel);
            }
        }
        activity.dataModels = yearList;
        // The sort needs every row name to parse as an integer; see CarYearComparator.
        Collections.sort(activity.dataModels, new CarYearComparator(this));
        activity.handler.sendEmptyMessage(1);
    }

    /**
     * A failure sends no message, so the year list is never bound.
     */
    @Override
    public void onFailure(int status, String e) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
