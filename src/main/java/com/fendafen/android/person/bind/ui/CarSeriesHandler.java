/*
 * On message 1, binds the sorted series list to the list view with a section indexer, marking the
 * current series as selected.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.widget.sortIndexListview.SortAdapter;
import com.fendafen.android.base.widget.sortIndexListview.SortModelIndexer;

class CarSeriesHandler extends ActivityHandler<CarSeriesActivity> {

    public CarSeriesHandler(CarSeriesActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Same brandId##subBrandId##seriesId format as the ids built in CarSeriesCallback,
                // so the current series can match one row.
                activity.adapter = new SortAdapter(activity, activity.sortModels, activity.brandId + "##" +
                        activity.subBrandId + "##" + activity.seriesId);
                // The indexer is built over the same sorted list the adapter shows, so section
                // positions line up with rows.
                activity.adapter.setSectionIndexer(new SortModelIndexer(activity.sortModels));
                activity.listView.setAdapter(activity.adapter);
                break;
        }
    }
}
