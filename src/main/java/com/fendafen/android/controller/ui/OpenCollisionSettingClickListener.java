/*
 * Collision-button handler set by OnlineStatusCallback when the car is online and not driving:
 * opens CollisionSettingWindow, then dismisses the popup through the snapshot callback's window.
 */
package com.fendafen.android.controller.ui;

import android.content.Intent;
import android.view.View;

class OpenCollisionSettingClickListener implements View.OnClickListener {
    final OnlineStatusCallback owner;

    OpenCollisionSettingClickListener(OnlineStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.context.startActivity(new Intent(owner.owner.context, CollisionSettingWindow.class));
        owner.owner.dismiss();
    }
}
