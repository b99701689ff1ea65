package com.fendafen.android.person.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.base.widget.normalListview.DataModel;

/**
 * Marks the tapped item selected at once and sets the RESULT_OK "value" result before the save
 * request goes out. A failed save sets the result back to RESULT_CANCELED.
 */
class SexItemClickListener implements AdapterView.OnItemClickListener {
    final SexModifyActivity activity;

    SexItemClickListener(SexModifyActivity accountSexModifyActivity) {
        this.activity = accountSexModifyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DataModel selectItem = (DataModel) activity.optionAdapter.getItem(position);
        activity.optionAdapter.setSelectedId(selectItem.getId());
        activity.optionAdapter.notifyDataSetChanged();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("value", selectItem.getId());
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.saveSex(selectItem.getId());
    }
}
