/*
 * Handles taps on group rows of the offline city list. For groups of type 1002, it passes the
 * group's record and row view to the fragment's onCityClicked, which acts only on city types 0 and
 * 2.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapListData;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final OfflineMapListFragment fragment;

    GroupClickListener(OfflineMapListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        OfflineBaiduMapListData bean = (OfflineBaiduMapListData)adapter.getGroup(groupPosition);
        if (1002 == bean.getType()) {
            DXMKOLSearchRecord item = bean.getDxmkolSearchRecord();
            fragment.onCityClicked(v, item);
        }

        // Returning false leaves the event unconsumed, so the list still expands or collapses the
        // group.
        return false;
    }
}
