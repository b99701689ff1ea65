/*
 * On message 1, which CarBrandCallback sends once the list is sorted, binds the sorted brand list
 * to the list view. The currently selected brand id is passed so that entry is marked.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.widget.sortIndexListview.SortAdapter;

class CarBrandHandler extends ActivityHandler<CarBrandActivity> {


    public CarBrandHandler(CarBrandActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //设置列表适配器
                activity.adapter =
                        new SortAdapter(activity, activity.sortModels, activity.selectedBrandId);
                activity.listView.setAdapter(activity.adapter);
                break;
        }
    }
}
