/*
 * Opens MapActivity with extra_request set to 1. applyStates() sets it on the find-car button each
 * time it applies states.
 */
package com.fendafen.android.controller.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.home.base.ui.MapActivity;

class FindCarClickListener implements View.OnClickListener {
    final CarControlWindow owner;

    FindCarClickListener(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, MapActivity.class);
        intent.putExtra("extra_request", 1);
        owner.context.startActivity(intent);
    }
}
