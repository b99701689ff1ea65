/*
 * Opens the fuel grade picker from the select info screen, passing the current bind data and any
 * fuel grades already loaded. CarFuelItemClickListener's result comes back under request code 5.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;

class FuelSelectClickListener implements View.OnClickListener {
    final BindSelectInfoActivity activity;

    FuelSelectClickListener(BindSelectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent fIntent = new Intent(activity, CarFuelActivity.class);
        fIntent.putExtra("carInfo", activity.bindData);
        // The grades are sent only once FuelGradeCallback has filled them; otherwise the extra is
        // omitted.
        if (activity.fuelGrades != null) {
            fIntent.putParcelableArrayListExtra("fuels", activity.fuelGrades);
        }
        // Request code 5 is the code the caller's result handling sees for this picker.
        activity.startActivityForResult(fIntent, 5);
        activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }
}
