/*
 * Builds the short-name list once its data is ready. Message 1 creates a NormalListAdapter over
 * activity.dataList, passing activity.cityShortName, and attaches it to the list view. Other
 * messages do nothing.
 */
package com.fendafen.android.person.base.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;

class CityShortNameListHandler extends ActivityHandler<CityShortNameListActivity> {
    public CityShortNameListHandler(CityShortNameListActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {// 初始化listview
                // Replaces any previous adapter. CityShortNameItemClickListener later reads this
                // adapter through activity.adapter.
                activity.adapter = new NormalListAdapter(activity,
                        activity.dataList, activity.cityShortName);
                activity.listView.setAdapter(activity.adapter);
            }
            break;
            default: {
            }
        }
    }
}
