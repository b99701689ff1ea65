/*
 * Handles taps on child rows of the offline city list. When the tapped group has type 1002 and its
 * record has city type 1, it takes the child city at the tapped position from that record's child
 * list. It then passes that city and the row view to the fragment's onCityClicked.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapListData;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final OfflineMapListFragment fragment;

    ChildClickListener(OfflineMapListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        OfflineBaiduMapListData bean = (OfflineBaiduMapListData) adapter.getGroup(groupPosition);
        if ( 1002 == bean.getType() && 1 == bean.getDxmkolSearchRecord().getCityType() ) {
            DXMKOLSearchRecord record = bean.getDxmkolSearchRecord().getChildCities().get(childPosition);

            fragment.onCityClicked(v, record);
        }

        // Returning false reports the tap as not consumed by this listener.
        return false;
    }

}
