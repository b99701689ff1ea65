/*
 * Toggles one group row open or shut when it is tapped, changing both the data item's expanded
 * flag and the row's visible views. It then collapses the previously selected row in the same two
 * ways. Finally it records the tapped row in the adapter's selectedPosition, which
 * DeleteClickListener also adjusts.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapHistoryData;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {
    final GroupHolder holder;
    final int position;
    final List list;
    final BaseItemBinder owner;
    final OfflineBaiduMapHistoryData data;

    ExpandClickListener(final BaseItemBinder ownerInstance, final OfflineBaiduMapHistoryData data, final GroupHolder holder, final int position, final List list) {
        this.owner = ownerInstance;
        this.data = data;
        this.holder = holder;
        this.position = position;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Flip the data flag and the row's views together so they stay in step.
        if (data.isExpanded()) {
            data.setExpanded(false);
            holder.childContainer.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_down);
        } else {
            data.setExpanded(true);
            holder.childContainer.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_up);
        }

        //collapse others
        if (-1 != owner.adapter.selectedPosition && this.position != owner.adapter.selectedPosition) {
            OfflineBaiduMapHistoryData historyData = (OfflineBaiduMapHistoryData) list.get(owner.adapter.selectedPosition);
            if (historyData != null) {
                historyData.setExpanded(false);
            }
            // When no view comes back for the old position, only its data flag is cleared.
            View view = owner.adapter.visibleViewAt(owner.adapter.selectedPosition);
            if (view != null) {
                GroupHolder holder = (GroupHolder) view.getTag();
                holder.childContainer.setVisibility(View.GONE);
                holder.arrowIcon.setImageResource(R.drawable.icon_arrow_down);
            }
        }

        // This is set even when the row was just collapsed, so selectedPosition names the last
        // tapped row rather than an open one.
        owner.adapter.selectedPosition = this.position;
    }

}
