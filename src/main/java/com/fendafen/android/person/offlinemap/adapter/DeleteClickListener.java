/*
 * Handles a delete tap on a row. It first keeps the adapter's selected position pointing at the
 * same row, then passes the row's city ID to the controller.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;

class DeleteClickListener implements View.OnClickListener {
    final BaseItemBinder owner;
    final int position;

    DeleteClickListener(final BaseItemBinder ownerInstance, final int position) {
        this.owner = ownerInstance;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DXMKOLUpdateElement element = (DXMKOLUpdateElement) v.getTag();
        // Deleting a row above the selection shifts the selection up one. For example, with
        // selection 3, deleting row 1 gives 2. Deleting the selected row itself clears the
        // selection to -1.
        if (this.position < owner.adapter.selectedPosition) {
            owner.adapter.selectedPosition--;
        } else if (this.position == owner.adapter.selectedPosition) {
            owner.adapter.selectedPosition = -1;
        }
        if (owner.adapter.controller != null) {
            int id = element.getCityID();
            owner.adapter.controller.onItemRemove(id);
        }
    }

}
