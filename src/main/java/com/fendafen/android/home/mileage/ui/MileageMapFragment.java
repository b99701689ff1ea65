/*
 * Shows a driving track on a Baidu map, or just centres the map when there is no track to show.
 * onCreateView reads the fragment arguments and picks a map-loaded callback; if a Mileage is
 * passed, it also asks DrivingTrackPresenter for the route. onTrackReceived turns the returned
 * snapshots into TrackPoint values and hands them to drawTrack. drawTrack adds start and end
 * markers, fits the camera to the route, and draws GPS and non-GPS stretches in two colours. The
 * map-loaded callbacks reach back into the package-private methods here, and onDestroy releases
 * the map view and the location client.
 */
package com.fendafen.android.home.mileage.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.home.mileage.model.MileageSnapshot;
import com.fendafen.android.home.mileage.request.DrivingTrackPresenter;
import com.fendafen.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 里程地图页面
 */
public class MileageMapFragment extends Fragment {
    BaiduMap mapSDK;
    private MapView mapView;
    Application app;
    LocationClient mLocationClient;

    /**
     * Converted route points, kept here so they can still be drawn when onTrackReceived runs
     * before the map can take overlays.
     */
    ArrayList<TrackPoint> trackPoints;
    boolean dataReady;
    /**
     * onTrackReceived draws the route right away only when this flag is set.
     */
    boolean mapReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = Application.getInstance();
        View contentView = inflater.inflate(R.layout.fragment_drive_track_map, null);
        mapView = (MapView) contentView.findViewById(R.id.bmapView);
        mapSDK = mapView.getMap();
        Bundle bundle = getArguments();
        // There are three cases: no arguments centres on the user, arguments without a mileage use
        // a default centre, and a mileage loads its track and centres on its snapshot, which may
        // be null.
        if (bundle == null) {
            mapSDK.setOnMapLoadedCallback(new CurrentLocationOnLoad(this));
        } else {
            Mileage mileage = bundle.getParcelable("weeklyDriveTrack");
            if (mileage == null) {
                mapSDK.setOnMapLoadedCallback(new DefaultCenterOnLoad(this));
            } else {
                MileageSnapshot snapshot = buildSnapshot(mileage);
                loadTrack(snapshot, mileage);
                mapSDK.setOnMapLoadedCallback(new TrackCenterOnLoad(this, snapshot));
            }
        }

        return contentView;
    }

    /**
     * Does nothing when the data source has no stored person location; otherwise it animates there
     * at zoom 18.
     */
    final void centerOnCurrentLocation() {
        PersonLocation personLocation = app.getDataSource().getPersonLocation();
        if (personLocation != null) {
            MapStatusUpdate up = MapStatusUpdateFactory.newLatLngZoom(
                    new LatLng(personLocation.getLatitude(), personLocation.getLongitude()), 18.0f);
            mapSDK.animateMapStatus(up);
        }
    }

    /**
     * The snapshot keeps latitude in Y and longitude in X, so Y goes first in the LatLng.
     */
    final void moveToSnapshot(MileageSnapshot snapshot) {
        if (snapshot != null) {
            MapStatusUpdate up = MapStatusUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(snapshot.getCorrectPosY()), Double.parseDouble(snapshot.getCorrectPosX())), 18.0f);
            mapSDK.animateMapStatus(up);
        }
    }


    /**
     * Coordinates come as strings scaled by 1e6, so "116397000" becomes "116.397". The end point
     * is used only if both its values are present and non-zero; otherwise the start point is
     * tried, and if that also fails the result is null. A non-numeric string throws
     * NumberFormatException.
     */
    private MileageSnapshot buildSnapshot(Mileage mileage) {
        MileageSnapshot snapshot = null;
        String correctPosX = mileage.getEndPosX();
        String correctPosY = mileage.getEndPosY();
        String startPosX = mileage.getStartPosX();
        String startPosY = mileage.getStartPosY();
        // 优先取终点坐标，否则取起点坐标
        if (!TextUtils.isEmpty(correctPosX) && !TextUtils.isEmpty(correctPosY) && Double.parseDouble(correctPosX) / 1e6 != 0 &&
                Double.parseDouble(correctPosY) / 1e6 != 0) {
            double correctPosXDouble = Double.parseDouble(correctPosX) / 1e6;
            double correctPosYDouble = Double.parseDouble(correctPosY) / 1e6;
            snapshot = new MileageSnapshot();
            snapshot.setCorrectPosX(correctPosXDouble + "");
            snapshot.setCorrectPosY(correctPosYDouble + "");
        } else if (!TextUtils.isEmpty(startPosX) && !TextUtils.isEmpty(startPosY) && Double.parseDouble(startPosX) / 1e6 != 0
                && Double.parseDouble(startPosY) / 1e6 != 0) {
            double startPosXDouble = Double.parseDouble(startPosX) / 1e6;
            double startPosYDouble = Double.parseDouble(startPosY) / 1e6;
            snapshot = new MileageSnapshot();
            snapshot.setCorrectPosX(startPosXDouble + "");
            snapshot.setCorrectPosY(startPosYDouble + "");
        }

        return snapshot;
    }

    private void loadTrack(MileageSnapshot snapshot, Mileage mileage) {
        // The request is keyed by the current car's guid, the mileage index and its start and end
        // times; TrackFetchCallback gets this fragment and the centring snapshot.
        new DrivingTrackPresenter(new TrackFetchCallback(this, snapshot)).loadDrivingTrack(app, app.getCarInfo().getGuid(), mileage.getIndex(), mileage.getStartTime(),
                mileage.getEndTime());
    }

    final void onTrackReceived(ArrayList<MileageSnapshot> pathes) {
        // Each call replaces the earlier point list, and a snapshot counts as GPS only when its
        // gpsValid value equals 1.
        trackPoints = new ArrayList<>();
        int size = pathes.size();
        for (int i = 0; i < size; ++i) {
            MileageSnapshot ms = pathes.get(i);
            TrackPoint trackPoint = new TrackPoint(new LatLng(
                    Double.parseDouble(ms.getCorrectPosY()),
                    Double.parseDouble(ms.getCorrectPosX())),
                    ms.getGpsValid() == 1);
            trackPoints.add(trackPoint);
        }
        dataReady = true;
        if (mapReady)
            drawTrack(trackPoints);

    }

    /**
     * Synchronized on the fragment, so overlays from calls on different threads are never
     * interleaved.
     */
    final synchronized void drawTrack(ArrayList<TrackPoint> trackPoints) {
        if (CollectionUtils.isEmpty(trackPoints))
            return;
        // 显示地图标注
        int size = trackPoints.size();
        // A single point gets only the end marker, and the camera is moved 0.002 degrees of
        // latitude south of it instead of being fitted to bounds.
        if (size == 1) {
            TrackPoint trackPoint = trackPoints.get(0);
            BitmapDescriptor bitmapC = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_en);
            MarkerOptions ooC = new MarkerOptions()
                    .position(trackPoint.position).icon(bitmapC);
            mapSDK.addOverlay(ooC);
            LatLng onlyLatLng = new LatLng(
                    trackPoint.position.latitude - 0.002,
                    trackPoint.position.longitude);
            HomeViewBinder.moveMapTo(mapSDK, onlyLatLng);
        } else {
            // The points are split into runs drawn as separate polylines. Consecutive segments
            // share their boundary point so the line has no gaps.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            ArrayList<TrackSegment> segments = new ArrayList<TrackSegment>();
            ArrayList<TrackPoint> nowSegment = null;
            TrackPoint last = null;
            boolean nowSegmentIsGps = true;
            for (int i = 0; i < size; i++) {
                TrackPoint now = trackPoints.get(i);
                boundsBuilder.include(now.position);
                // 画起点和终点
                if (i == 0 || i == size - 1) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(i == 0 ? R.drawable.icon_st
                                    : R.drawable.icon_en);
                    MarkerOptions ooD = new MarkerOptions()
                            .position(now.position).icon(bitmapDescriptor);
                    mapSDK.addOverlay(ooD);
                }
                // A segment's type is settled by its first two points: it is GPS only if both are
                // GPS. For flags N G G, the segment [p0,p1] is non-GPS; p2 then closes it and
                // starts a GPS segment [p1,p2].
                if (nowSegment == null) {
                    nowSegment = new ArrayList<TrackPoint>();
                    nowSegment.add(now);
                    nowSegmentIsGps = now.gpsValid;
                } else if (nowSegment.size() == 1) {
                    nowSegment.add(now);
                    if (now.gpsValid && last.gpsValid)
                        nowSegmentIsGps = true;
                    else
                        nowSegmentIsGps = false;
                } else {
                    // A GPS segment ends at the first non-GPS point, and the new segment starts
                    // from the last GPS point so the two lines meet.
                    if (nowSegmentIsGps) {
                        if (now.gpsValid) {
                            nowSegment.add(now);
                        } else {
                            segments.add(new TrackSegment(nowSegment, true));
                            nowSegment = new ArrayList<TrackPoint>();
                            nowSegment.add(last);
                            nowSegment.add(now);
                        }
                        nowSegmentIsGps = now.gpsValid;
                    } else {
                        // A non-GPS segment is closed only when two GPS points in a row appear, so
                        // a lone GPS point stays inside it. For example, G G N N G gives GPS
                        // [p0,p1] and non-GPS [p1..p4].
                        if (last.gpsValid) {
                            if (now.gpsValid) {
                                segments.add(new TrackSegment(nowSegment,
                                        false));
                                nowSegment = new ArrayList<TrackPoint>();
                                nowSegment.add(last);
                                nowSegment.add(now);
                            } else {
                                nowSegment.add(now);
                            }
                            nowSegmentIsGps = now.gpsValid;
                        } else {
                            nowSegment.add(now);
                        }
                    }
                }
                last = now;
            }
            // The segment still open when the loop ends is never added inside it, so it is added
            // here with its current type.
            segments.add(new TrackSegment(nowSegment, nowSegmentIsGps));
            MapStatusUpdate mapStatus = MapStatusUpdateFactory
                    .newLatLngBounds(boundsBuilder.build());
            mapSDK.animateMapStatus(mapStatus);
            // One options object per colour is refilled with each segment's points just before
            // that segment's overlay is added.
            PolylineOptions gpsLineOption = new PolylineOptions().width(10)
                    .color(Color.parseColor("#38bbe6"));
            PolylineOptions pointLineOption = new PolylineOptions().width(10)
                    .color(getResources().getColor(R.color.base_theme_color_orange));
            for (TrackSegment segment : segments) {
                List<LatLng> latlngs = new ArrayList<LatLng>();
                for (TrackPoint trackPoint : segment.points)
                    latlngs.add(trackPoint.position);
                if (segment.valid) {
                    gpsLineOption.points(latlngs);
                    mapSDK.addOverlay(gpsLineOption);
                } else {
                    pointLineOption.points(latlngs);
                    mapSDK.addOverlay(pointLineOption);
                }
            }
        }
    }

    final void startLocation() {
        // The client is created once and reused; start is skipped if it is already running.
        if (mLocationClient == null)
            mLocationClient = HomeViewBinder
                    .createLocationClient(new LocationCallback(this));
        if (!mLocationClient.isStarted())
            mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        // Frees the map view's resources and stops location updates before the fragment goes away.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.stop();
        super.onDestroy();
    }

}
