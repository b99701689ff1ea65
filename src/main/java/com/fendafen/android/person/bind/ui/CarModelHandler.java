/*
 * On message 1, binds the model rows to the list view, passing a composite selected id so the
 * current model is marked.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;

class CarModelHandler extends ActivityHandler<CarModelActivity> {

    public CarModelHandler(CarModelActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The selected id joins five parts with "##". For example, brand B, sub brand S,
                // series R, year Y and model M give "B##S##R##Y##M".
                activity.adapter =
                        new NormalListAdapter(activity, activity.dataModels, activity.brandId + "##" + activity.subBrandId +
                                "##" + activity.seriesId + "##" + activity.year + "##" + activity.modelId);
                activity.listView.setAdapter(activity.adapter);
                break;
        }
    }
}
