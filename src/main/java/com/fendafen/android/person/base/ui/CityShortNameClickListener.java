/*
 * Opens CityShortNameListActivity for result under request code 2 and passes the activity's
 * current short name under "citysn". CityShortNameItemClickListener returns the chosen entry under
 * the same key.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;

class CityShortNameClickListener implements View.OnClickListener {

    final ViolationInputActivity activity;

    CityShortNameClickListener(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity,
                CityShortNameListActivity.class);
        it.putExtra("citysn", activity.cityShortName);
        activity.startActivityForResult(it, 2);
        activity.overridePendingTransition(R.anim.slide_in_up2down, R.anim.slide_out_none);
    }
}
