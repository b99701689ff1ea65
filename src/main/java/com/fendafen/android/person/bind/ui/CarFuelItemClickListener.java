/*
 * Handles a tap on a fuel grade row. The row is marked as selected, its id and name are copied
 * into carInfo, and both carInfo and the fetched fuel list are returned with RESULT_OK before the
 * screen closes.
 */
package com.fendafen.android.person.bind.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.normalListview.DataModel;

class CarFuelItemClickListener implements AdapterView.OnItemClickListener {
    final CarFuelActivity activity;

    CarFuelItemClickListener(CarFuelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        DataModel dataModel = (DataModel) activity.adapter.getItem(i);
        activity.adapter.setSelectedId(dataModel.getId());
        activity.adapter.notifyDataSetChanged();
        Intent cIntent = new Intent();
        activity.carInfo.setFuelGradeId(dataModel.getId());
        activity.carInfo.setFuelGradeName(dataModel.getName());
        // The grade list goes back alongside carInfo, so the caller gets the list this screen
        // loaded.
        cIntent.putParcelableArrayListExtra("fuels", activity.fuels);
        cIntent.putExtra("carInfo", activity.carInfo);
        activity.setResult(Activity.RESULT_OK, cIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
    }
}
