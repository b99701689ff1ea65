/*
 * Opens the detail screen for the trip at one list position when its row is clicked.
 */
package com.fendafen.android.home.mileage.adapter;

import android.view.View;

import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.home.mileage.ui.MileageActivity;

class ItemClickListener implements View.OnClickListener {
    final MileageAdapter adapter;
    final int position;

    ItemClickListener(MileageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The trip is read at click time, so a list swapped in by setMileages is used. The
        // adapter's context must be a MileageActivity or the cast throws ClassCastException.
        Mileage mileage = adapter.mileages.get(position);
        ((MileageActivity) adapter.context).openDetail(mileage);
    }
}
