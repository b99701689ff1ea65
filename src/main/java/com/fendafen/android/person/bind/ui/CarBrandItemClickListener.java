/*
 * Handles a tap on a brand row. The brand is marked as selected, its id and name are written into
 * the shared carInfo, and carInfo is returned to the caller with RESULT_OK before the screen
 * closes with a slide-out animation.
 */
package com.fendafen.android.person.bind.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
    final CarBrandActivity activity;

    CarBrandItemClickListener(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        SortModel sortModel = (SortModel) activity.adapter.getItem(i);
        // The adapter is refreshed before finish so the selection mark shows during the exit
        // animation.
        activity.adapter.setSelectedId(sortModel.getId());
        activity.adapter.notifyDataSetChanged();
        Intent cIntent = new Intent();
        activity.carInfo.setBrandId(sortModel.getId());
        activity.carInfo.setBrandName(sortModel.getName());
        // The caller reads the updated car under the "carInfo" key.
        cIntent.putExtra("carInfo", activity.carInfo);
        activity.setResult(Activity.RESULT_OK, cIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
    }
}
