/*
 * Binds a section row by writing the section title of the list item at the given position into the
 * holder's title text.
 */
package com.fendafen.android.person.offlinemap.adapter;

import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapHistoryData;

import java.util.List;

class SectionBinder implements ViewBinder {

    final OfflineMapListAdapter owner;

    SectionBinder(final OfflineMapListAdapter ownerInstance) {
        this.owner = ownerInstance;
    }

    @Override
    public void bind(List<OfflineBaiduMapHistoryData> list, int position, Object holder) {
        OfflineBaiduMapHistoryData historyData = list.get(position);
        ((SectionHolder) holder).titleText.setText(historyData.getSection());
    }

}
