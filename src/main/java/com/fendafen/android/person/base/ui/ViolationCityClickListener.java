/*
 * Opens SelectViolationCityActivity for result under request code 3. It hands over the activity's
 * city list under "extra_violation_city_list" and slides the new screen in from the right.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;

class ViolationCityClickListener implements View.OnClickListener {

    final ViolationInputActivity activity;

    ViolationCityClickListener(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity,
                SelectViolationCityActivity.class);
        // The elements of cityList must be Parcelable for this extra.
        it.putParcelableArrayListExtra(
                "extra_violation_city_list", activity.cityList);
        activity.startActivityForResult(it, 3);
        activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }
}
