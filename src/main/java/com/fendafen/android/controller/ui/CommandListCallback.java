/*
 * Installs the command list into the CarControlWindow reached through GateConnectedRunnable's
 * outer callback. A non-empty list replaces commandMap, rebuilds enabledStates from each item's
 * resource id and enabled flag, and refreshes the buttons.
 */
package com.fendafen.android.controller.ui;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.fendafen.android.controller.helper.ControlItem;
import com.fendafen.android.controller.helper.ControlItemsCallback;
import com.fendafen.android.util.ToastUtils;

class CommandListCallback implements ControlItemsCallback<SparseArray<ControlItem>> {
    final GateConnectedRunnable owner;

    CommandListCallback(GateConnectedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SparseArray<ControlItem> commands) {
        if (commands != null && commands.size() > 0) {
            owner.outer.owner.commandMap = commands;
            owner.outer.owner.enabledStates = new SparseBooleanArray();
            int size = commands.size();

            for (int i = 0; i < size; i++) {
                ControlItem ci = commands.valueAt(i);
                owner.outer.owner.enabledStates.put(ci.getResId(), ci.isEnabled());
            }
            owner.outer.owner.refreshButtons();
        }
        // Hidden for a null or empty list too; the map and the buttons then keep their previous
        // state.
        owner.outer.owner.loadingDialog.hide();
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(owner.outer.owner.context, "获取车辆控制命令异常");
        owner.outer.owner.loadingDialog.hide();
    }
}
