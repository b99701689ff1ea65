/*
 * Builds one CarSnapshot per map entry, in the map's iteration order, stores the list on the
 * activity and calls onDataReady; a failure only shows a toast, and onFinish hides the loading
 * dialog.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.controller.model.CarSnapshot;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the snapshot map (item code to raw value) into the list the activity shows.
 */
class SnapshotCallback extends Callback<Map<String, String>> {
	final CarSnapshotActivity activity;

	SnapshotCallback(CarSnapshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Map<String, String> attrs, String msg) {
		List<CarSnapshot> list = new ArrayList<CarSnapshot>();
		// A null map still produces an empty list, so onDataReady runs anyway.
		if (attrs != null) {
			for (Map.Entry<String, String> entry : attrs.entrySet()) {
				list.add(new CarSnapshot(entry.getKey(), entry.getValue()));
			}
		}
		activity.snapshots = list;
		activity.onDataReady();
	}

	@Override
	public void onFailure(int what, String msg) {
		ToastUtils.showToast(activity, msg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.getLoadingDialog().hide();
	}
}
