/*
 * Handles a tap in the short-name list. It marks the tapped DataModel as selected and redraws the
 * list. It then returns that model's id to the caller under "citysn" with RESULT_OK and closes
 * with the activity's animation.
 */
package com.fendafen.android.person.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.base.widget.normalListview.DataModel;

class CityShortNameItemClickListener implements AdapterView.OnItemClickListener {
    final CityShortNameListActivity activity;

    CityShortNameItemClickListener(CityShortNameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        DataModel model = (DataModel) activity.adapter
                .getItem(position);
        activity.adapter.setSelectedId(model.getId());
        // Redraws the list so that the new selection is visible before the screen closes.
        activity.adapter.notifyDataSetChanged();

        Intent it = new Intent();
        it.putExtra("citysn", model.getId());
        activity.setResult(Activity.RESULT_OK, it);
        activity.finishWithAnimation();
    }
}
