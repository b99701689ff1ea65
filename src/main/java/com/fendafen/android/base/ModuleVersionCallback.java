/*
 * Handles the module version list fetched by MainActivity. Only the NEW_EXPLORER entry counts:
 * when the helper reports that version as outdated, it stores the version in newExplorerVersion
 * and shows the discovery tab's new-version mark, and selectTab saves the version when the tab is
 * opened. A failure leaves everything unchanged.
 */
package com.fendafen.android.base;

import android.view.View;

import com.fendafen.android.base.http.model.ModuleVersion;

import java.util.List;

class ModuleVersionCallback extends Callback<List<ModuleVersion>> {

    final MainActivity activity;

    ModuleVersionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ModuleVersion> result, String msg) {
        for (ModuleVersion ver : result) {
            final String code = ver.getFuncCode();
            if (!"NEW_EXPLORER".equals(code)) {
                continue;
            }
            boolean outdated = activity.helper.isModuleOutdated("NEW_EXPLORER", ver.getFuncVersion().intValue());
            if (outdated) {
                // 当这个值大于0时，用户点击发现页卡时记录这个版本值到本地存储中。
                activity.newExplorerVersion = ver.getFuncVersion();
                activity.newVersionView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int what, String msg) {
    }

}
