/*
 * Receives the fragment's track request result and decides what to draw. Results are dropped once
 * the fragment has no activity. For "actionGetDriverTrack" data, a non-empty snapshot list is
 * drawn. Otherwise the trip's fallback snapshot is drawn as one point, and without it the device
 * is located instead.
 */
package com.fendafen.android.home.mileage.ui;

import com.fendafen.android.home.mileage.model.MileageResponse;
import com.fendafen.android.home.mileage.model.MileageSnapshot;
import com.fendafen.android.home.mileage.request.TrackView;

import java.util.ArrayList;

class TrackRequestCallback implements TrackView {

    /**
     * May be null when the trip had no usable start or end coordinates.
     */
    private MileageSnapshot snapshot;

    final MileageTrackMapFragment fragment;

    public TrackRequestCallback(MileageTrackMapFragment fragment, MileageSnapshot snapshot) {
        this.fragment = fragment;
        this.snapshot = snapshot;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public <T> void showData(String tag, T t) {
        if (fragment.getActivity() != null) {
            if ("actionGetDriverTrack".equals(tag)) {
                MileageResponse response = (MileageResponse) t;
                ArrayList<MileageSnapshot> list = response.getSnapshots();
                if (list != null && list.size() > 0) {
                    fragment.showSnapshots(list);
                } else if (snapshot != null) {
                    ArrayList<MileageSnapshot> s = new ArrayList<>();
                    s.add(snapshot);
                    // A one-element list reaches drawTrack as a single end marker rather than a
                    // polyline.
                    fragment.showSnapshots(s);
                } else {
                    fragment.locate();
                }
            }
        }
    }

    @Override
    public void showError(String tag, int errorNo, String strMsg) {
        if (fragment.getActivity() != null) {
            if ("actionGetDriverTrack".equals(tag)) {
                // Only error number 100 uses the fallback snapshot; every other error locates the
                // device instead.
                if (100 == errorNo && snapshot != null) {
                    ArrayList<MileageSnapshot> s = new ArrayList<>();
                    s.add(snapshot);
                    fragment.showSnapshots(s);
                } else {
                    fragment.locate();
                }
            }
        }
    }
}
