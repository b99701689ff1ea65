/*
 * Handles a tap in the default-car list. It reads the row's id and entity (the guid that
 * CarListCallback stores), marks the row selected and redraws the list at once. It then asks the
 * API to make that car the default, and SetDefaultCarCallback handles the reply.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.normalListview.DataModel;

class CarSelectClickListener implements AdapterView.OnItemClickListener {
    final SelectDefaultCarPopupWindow window;
    
    CarSelectClickListener(SelectDefaultCarPopupWindow window) {
        this.window = window;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DataModel item = (DataModel) window.carAdapter.getItem(position);
        String carId = item.getId();
        // A null entity is sent as an empty guid.
        String guid = item.getEntity() == null ? "" : item.getEntity().toString();
        window.carAdapter.setSelectedId(item.getId());
        window.carAdapter.notifyDataSetChanged();
        
        ApiService.getInstance().updateDefaultEquipment(guid, carId, new SetDefaultCarCallback(this));
    }
}
