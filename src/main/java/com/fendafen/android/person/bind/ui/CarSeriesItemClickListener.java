/*
 * Handles a tap on a series row. The composite id is split to get the series id, the entity gives
 * the sub brand id, and both go into carInfo along with the name. carInfo is returned with
 * RESULT_OK before the screen closes.
 */
package com.fendafen.android.person.bind.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;

class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {
    final CarSeriesActivity activity;

    CarSeriesItemClickListener(CarSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        SortModel sortModel = (SortModel) activity.adapter.getItem(i);
        activity.adapter.setSelectedId(sortModel.getId());
        activity.adapter.notifyDataSetChanged();
        Intent cIntent = new Intent();
        // Expects the three-part id built in CarSeriesCallback. For example, "B##S##7" gives
        // series id "7".
        String[] ids = sortModel.getId().split("##");
        activity.carInfo.setSeriesId(ids[2]);
        activity.carInfo.setSeriesName(sortModel.getName());
        // The entity holds the sub brand set in CarSeriesCallback.
        activity.carInfo.setSubBrandId(sortModel.getEntity().toString());
        cIntent.putExtra("carInfo", activity.carInfo);
        activity.setResult(Activity.RESULT_OK, cIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
    }
}
