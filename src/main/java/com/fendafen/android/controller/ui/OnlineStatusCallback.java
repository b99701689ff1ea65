/*
 * Turns the car snapshot into the popup's initial state, keyed by onlineState: 0 offline, 1 online
 * protection, 2 sleeping protection. Only state 1 with a non-empty driving status other than "1"
 * goes on to loadCommands(), which leaves the loading dialog up for the command-list step. The
 * other paths hide the dialog here, including a null map, an empty state, an empty driving status
 * and a failure. The exception is an onlineState outside 0 to 2, which changes nothing.
 */
package com.fendafen.android.controller.ui;

import android.text.TextUtils;

import com.fendafen.android.base.widget.ShieldAnimator;
import com.fendafen.android.controller.helper.SnapCallback;
import com.fendafen.android.util.ToastUtils;

import java.util.Map;

class OnlineStatusCallback implements SnapCallback<Map<String, String>> {
    final CarControlWindow owner;

    OnlineStatusCallback(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Map<String, String> attrs) {
        if (attrs != null) {
            // Kept on the window as a string because refreshButtons() parses it again; a
            // non-numeric value makes parseInt throw.
            owner.onlineState = attrs.get("onlineState");
            if (!TextUtils.isEmpty(this.owner.onlineState)) {
                switch (Integer.parseInt(owner.onlineState)) {
                    case 0:
                        owner.shieldView.setEnabled(false);
                        owner.infoText.setText("爱车处于离线状态");
                        owner.infoText.setEnabled(false);
                        owner.collisionView.setEnabled(false);
                        owner.loadingDialog.hide();
                        break;

                    case 1:
                        // Online: the shield and text are activated rather than enabled, and the
                        // animator starts with true.
                        owner.shieldView.setActivated(true);
                        owner.infoText.setText("爱车处于在线保护状态");
                        owner.infoText.setActivated(true);
                        owner.shieldAnimator = new ShieldAnimator(owner.context, owner.shieldView);
                        owner.shieldAnimator.start(true);
                        String drivingStatus = attrs.get("drivingStatus");

                        // An empty driving status leaves isDriving as it was and the collision
                        // button untouched.
                        if (!TextUtils.isEmpty(drivingStatus)) {
                            // Only the exact string "1" counts as driving.
                            owner.isDriving = "1".equals(drivingStatus);
                            if (!owner.isDriving) {
                                owner.collisionView.setEnabled(true);
                                owner.collisionView.setOnTouchListener(owner);
                                owner.collisionView.setOnClickListener(new OpenCollisionSettingClickListener(this));
                                // The dialog stays up; the command-list step hides it.
                                owner.loadCommands();
                            } else {
                                owner.collisionView.setOnTouchListener(null);
                                owner.collisionView.setOnClickListener(null);
                                owner.collisionView.setEnabled(false);
                                owner.loadingDialog.hide();
                            }
                        } else {
                            owner.loadingDialog.hide();
                        }
                        break;
                    case 2:
                        // Sleeping: the shield is enabled and animated with false, and collision
                        // is turned off.
                        owner.shieldView.setEnabled(true);
                        owner.collisionView.setEnabled(false);
                        owner.shieldAnimator = new ShieldAnimator(owner.context, this.owner.shieldView);
                        owner.shieldAnimator.start(false);
                        owner.infoText.setText("爱车处于休眠保护状态");
                        owner.infoText.setEnabled(true);
                        owner.loadingDialog.hide();
                        break;
                    default:
                        break;
                }
            } else {
                owner.loadingDialog.hide();
            }
        } else {
            owner.loadingDialog.hide();
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(owner.context, "获取车辆状态异常");
        owner.loadingDialog.hide();
    }
}
