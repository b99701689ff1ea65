/*
 * Handles a tap on a model row. The row is marked as selected, and its entity supplies the model
 * id and fuel grade id for carInfo. The name comes from the row itself, and carInfo is returned
 * with RESULT_OK before the screen closes.
 */
package com.fendafen.android.person.bind.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.normalListview.DataModel;

class CarModelItemClickListener implements AdapterView.OnItemClickListener {
    final CarModelActivity activity;

    CarModelItemClickListener(CarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        DataModel dataModel = (DataModel) activity.adapter.getItem(i);
        activity.adapter.setSelectedId(dataModel.getId());
        activity.adapter.notifyDataSetChanged();
        Intent cIntent = new Intent();
        // The entity text must contain at least two "##" parts. For example, "abc##xyz" gives
        // model id abc and fuel grade id xyz; with fewer parts, entity[1] throws.
        String[] entity = dataModel.getEntity().toString().split("##");
        activity.carInfo.setModelId(entity[0]);
        activity.carInfo.setModelName(dataModel.getName());
        activity.carInfo.setFuelGradeId(entity[1]);
        cIntent.putExtra("carInfo", activity.carInfo);
        activity.setResult(Activity.RESULT_OK, cIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
    }
}
