/*
 * On message 1, binds the sorted year rows to the list view, marking the activity's current year
 * as selected.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;

class CarYearHandler extends ActivityHandler<CarYearActivity> {

    public CarYearHandler(CarYearActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.adapter = new NormalListAdapter(activity, activity.dataModels, activity.year);
                activity.listView.setAdapter(activity.adapter);
                break;
        }
    }
}
