/*
 * Receives the trip track response for the map activity and reacts only to the
 * "actionGetDriverTrack" tag. A non-null snapshot list is handed to the activity, even when it is
 * empty. A null list or an error for that tag shows a toast and finishes the activity. Progress
 * hiding does nothing.
 */
package com.fendafen.android.home.mileage.ui;

import com.fendafen.android.home.mileage.model.MileageResponse;
import com.fendafen.android.home.mileage.model.MileageSnapshot;
import com.fendafen.android.home.mileage.request.TrackView;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

class MileageTrackCallback implements TrackView {

    final MileageMapActivity activity;

    MileageTrackCallback(MileageMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public <T> void showData(String tag, T t) {
        if ("actionGetDriverTrack".equals(tag)) {
            // The cast assumes the presenter delivers a MileageResponse for this tag; any other
            // type throws ClassCastException.
            MileageResponse response = (MileageResponse) t;
            ArrayList<MileageSnapshot> list = response.getSnapshots();
            if (list != null) {
                activity.onSnapshotsLoaded(list);
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), "没有获取到行程轨迹");
                activity.finish();
            }
        }
    }

    @Override
    public void showError(String tag, int errorNo, String strMsg) {
        if ("actionGetDriverTrack".equals(tag)) {
            ToastUtils.showToast(activity.getApplicationContext(), strMsg);
            activity.finish();
        }
    }
}
