/*
 * Implements TrackView for the drive-track request. showData and showError act only on the
 * "actionGetDriverTrack" tag, and only while the fragment has an activity. Both paths end in
 * onTrackReceived or startLocation. The fallback wraps the snapshot in a one-item list, so a
 * single point goes through the same path as a full track.
 */
package com.fendafen.android.home.mileage.ui;

import com.fendafen.android.home.mileage.model.MileageResponse;
import com.fendafen.android.home.mileage.model.MileageSnapshot;
import com.fendafen.android.home.mileage.request.TrackView;

import java.util.ArrayList;

/**
 * Receives the drive track for MileageMapFragment. An empty track or an error falls back to the
 * drive's end (or start) point, and without one to the device location.
 */
class TrackFetchCallback implements TrackView {

    private MileageSnapshot snapshot;

    final MileageMapFragment fragment;

    TrackFetchCallback(MileageMapFragment fragment, MileageSnapshot snapshot) {
        this.fragment = fragment;
        this.snapshot = snapshot;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public <T> void showData(String tag, T t) {
        // A null activity means the fragment is no longer attached, so late answers are dropped.
        if (fragment.getActivity() != null && "actionGetDriverTrack".equals(tag)) {
            // For this tag the payload must be a MileageResponse, or the cast fails.
            ArrayList<MileageSnapshot> list = ((MileageResponse) t).getSnapshots();
            if (list != null && list.size() > 0) {
                fragment.onTrackReceived(list);
            } else {
                showFallback();
            }
        }
    }

    @Override
    public void showError(String tag, int errorNo, String strMsg) {
        if (fragment.getActivity() != null && "actionGetDriverTrack".equals(tag)) {
            showFallback();
        }
    }

    private void showFallback() {
        if (snapshot != null) {
            ArrayList<MileageSnapshot> s = new ArrayList<>();
            s.add(snapshot);
            fragment.onTrackReceived(s);
        } else {
            // Without a snapshot there is no point to show, so the fragment falls back to locating
            // the device.
            fragment.startLocation();
        }
    }
}
