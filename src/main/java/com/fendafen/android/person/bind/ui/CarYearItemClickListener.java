/*
 * Handles a tap on a year row. The year is set on carInfo, and both carInfo and the full car model
 * list from CarYearCallback are returned with RESULT_OK before the screen closes.
 */
package com.fendafen.android.person.bind.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.normalListview.DataModel;

class CarYearItemClickListener implements AdapterView.OnItemClickListener {
    final CarYearActivity activity;

    CarYearItemClickListener(CarYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        DataModel dataModel = (DataModel) activity.adapter.getItem(i);
        activity.adapter.setSelectedId(dataModel.getId());
        activity.adapter.notifyDataSetChanged();
        Intent cIntent = new Intent();
        activity.carInfo.setYear(dataModel.getId());
        // The models are sent back with the year, so the caller gets the same list this screen
        // fetched.
        cIntent.putParcelableArrayListExtra("carModels", activity.carModels);
        cIntent.putExtra("carInfo", activity.carInfo);
        activity.setResult(Activity.RESULT_OK, cIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
    }
}
