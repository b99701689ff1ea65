/*
 * Close-button handler that dismisses the control popup, which disconnects its helper and removes
 * its network listener.
 */
package com.fendafen.android.controller.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CarControlWindow owner;

    DismissClickListener(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
