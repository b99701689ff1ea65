/*
 * Opens MapActivity with extra_request set to 1, the same intent as FindCarClickListener.
 * initPopup() sets it on find-car when a car is bound, and a later applyStates() replaces it.
 */
package com.fendafen.android.controller.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.home.base.ui.MapActivity;

class GoMapClickListener implements View.OnClickListener {
    final CarControlWindow owner;

    GoMapClickListener(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, MapActivity.class);
        intent.putExtra("extra_request", 1);
        owner.context.startActivity(intent);
    }
}
