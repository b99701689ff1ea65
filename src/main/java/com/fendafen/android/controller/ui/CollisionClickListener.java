/*
 * Collision-button handler attached by applyStates(): opens CollisionSettingWindow, then dismisses
 * the control popup.
 */
package com.fendafen.android.controller.ui;

import android.content.Intent;
import android.view.View;

class CollisionClickListener implements View.OnClickListener {
    final CarControlWindow owner;

    CollisionClickListener(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(owner.context, CollisionSettingWindow.class));
        owner.dismiss();
    }
}
