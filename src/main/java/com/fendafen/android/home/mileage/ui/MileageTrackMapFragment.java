/*
 * Shows one trip's driving track on a Baidu map. onCreateView reads the Mileage argument and
 * centers the map on the trip's end or start point, or else on the stored person location, then
 * requests the track. TrackRequestCallback answers with the server snapshots, a one-point fallback
 * built from the trip, or a call to locate(), whose LocateCallback draws the device position.
 * drawTrack splits the points into GPS-valid and invalid runs drawn as coloured polylines, and the
 * map-loaded listener redraws the stored points once the map is ready.
 */
package com.fendafen.android.home.mileage.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

// 用于显示行驶轨迹
public class MileageTrackMapFragment extends Fragment {
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Holds the last points built by showSnapshots, which TrackMapLoadedListener redraws when the
     * map loads. It stays null while nothing has been shown.
     */
    ArrayList<TrackPoint> points;
    private String driverGuid;
    private Application app;
    /**
     * Created lazily by locate(). LocateCallback stops it after the first usable fix, and
     * onDestroy stops it if it is still running.
     */
    LocationClient locationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = Application.getInstance();
        View rootView = inflater.inflate(R.layout.fragment_drive_track_map, null);
        mapView = (MapView) rootView.findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        Bundle args = getArguments();
        // Without arguments no track is requested and the map keeps its default view.
        if (args != null) {
            Mileage mileage = args.getParcelable("weeklyDriveTrack");
            String mileageIndex = mileage.getIndex();
            String startTime = mileage.getStartTime();
            String endTime = mileage.getEndTime();
            MileageSnapshot snapshot = toSnapshot(mileage);
            if (snapshot != null) {
                // Snapshot positions are in degrees, with Y as latitude and X as longitude, shown
                // at zoom level 18.
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(snapshot.getCorrectPosY()),
                        Double.parseDouble(snapshot.getCorrectPosX())), 18);
                baiduMap.animateMapStatus(update);
            } else if (app.getDataSource().getPersonLocation() != null){
                PersonLocation personLocation = app.getDataSource().getPersonLocation();
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(personLocation.getLatitude(),
                        personLocation.getLongitude()), 18);
                baiduMap.animateMapStatus(update);
            }
            // The request is made even when snapshot is null; the callback then falls back to
            // locating the device.
            requestTrack(snapshot, mileageIndex, startTime, endTime);
        }
        // If the track is drawn before the map finishes loading, this listener draws the stored
        // points again once loading is done.
        baiduMap.setOnMapLoadedCallback(new TrackMapLoadedListener(this));
        return rootView;
    }

    @NonNull
    private MileageSnapshot toSnapshot(Mileage mileage) {
        MileageSnapshot snapshot = null;
        String endPosX = mileage.getEndPosX();
        String endPosY = mileage.getEndPosY();
        String startPosX = mileage.getStartPosX();
        String startPosY = mileage.getStartPosY();
        if ((TextUtils.isEmpty(endPosX)) || TextUtils.isEmpty(endPosY)
                || Double.parseDouble(endPosX)/1000000 == 0 || Double.parseDouble(endPosY)/1000000 == 0) {
            if (!TextUtils.isEmpty(startPosX) && !TextUtils.isEmpty(startPosY)
                    && Double.parseDouble(startPosX)/1000000 != 0 && Double.parseDouble(startPosY)/1000000 != 0) {
                double x = Double.parseDouble(startPosX)/1000000;
                double y = Double.parseDouble(startPosY)/1000000;
                snapshot = new MileageSnapshot();
                snapshot.setCorrectPosX(x+"");
                snapshot.setCorrectPosY(y+"");
            }
        } else {
            double x = Double.parseDouble(endPosX)/1000000;
            double y = Double.parseDouble(endPosY)/1000000;
            snapshot = new MileageSnapshot();
            snapshot.setCorrectPosX(x+"");
            snapshot.setCorrectPosY(y+"");
        }
        return snapshot;
    }

    private void requestTrack(MileageSnapshot snapshot, String mileageIndex,
                              String startTime, String endTime) {
        // The driver GUID comes from the app's car info rather than from the trip argument.
        driverGuid = app.getCarInfo().getGuid();

        // The callback keeps the fallback snapshot so it can draw it when the server returns no
        // track.
        TrackRequestCallback callback = new TrackRequestCallback(this, snapshot);

        DrivingTrackPresenter presenter = new DrivingTrackPresenter(callback);
        presenter.loadDrivingTrack(app, driverGuid, mileageIndex, startTime, endTime);
    }

    void showSnapshots(ArrayList<MileageSnapshot> snapshots) {
        // Replaces the stored points so that the map-loaded listener redraws the newest track.
        points = new ArrayList<>();

        int N = snapshots.size();
        for (int i = 0; i < N; i++) {
            MileageSnapshot snapshot = snapshots.get(i);
            // Server positions are used as degrees without scaling. A gpsValid value of 1 marks a
            // valid fix; any other value marks it invalid.
            TrackPoint p = new TrackPoint(new LatLng(Double.parseDouble(snapshot.getCorrectPosY()),
                    Double.parseDouble(snapshot.getCorrectPosX())), snapshot.getGpsValid() == 1);
            points.add(p);
        }
        drawTrack(points);
    }

    /**
     * Draws the markers, polylines and camera move for the given points; a null or empty list
     * draws nothing.
     */
    final void drawTrack(ArrayList<TrackPoint> points) {
        if (!AppUtils.isEmptyList(points)) {
            int size = points.size();

            // A single point gets only the end icon, and the map center is placed 0.002 degrees of
            // latitude south of it so the marker sits above the center.
            if (size == 1) {
                TrackPoint point = points.get(0);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                MarkerOptions options = new MarkerOptions().position(point.position).icon(icon);
                baiduMap.addOverlay(options);
                LatLng center = new LatLng(point.position.latitude - 0.002, point.position.longitude);
                HomeViewBinder.moveMapTo(baiduMap, center);
            } else {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                ArrayList<TrackSegment> segments = new ArrayList<>();
                ArrayList<TrackPoint> currentPoints = null;
                TrackPoint lastPoint = null;
                boolean currentValid = true;

                // Points are cut into segments, and each new segment starts with the last point of
                // the previous one so the polylines join. For example, validity V V I I V V gives
                // [p0,p1] valid, closed at p2; then [p1..p4] invalid, closed at p5; then a final
                // [p4,p5] valid.
                for (int i = 0; i < size; i++) {
                    TrackPoint point = points.get(i);
                    boundsBuilder.include(point.position);

                    if (i == 0 || i == size - 1) {
                        boolean start = i == 0;
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(start
                                ? R.drawable.icon_st : R.drawable.icon_en);
                        MarkerOptions options = new MarkerOptions().position(point.position).icon(icon);
                        baiduMap.addOverlay(options);
                    }

                    // The first point opens a segment whose validity is that point's own flag.
                    if (currentPoints == null) {
                        currentPoints = new ArrayList<>();
                        currentPoints.add(point);
                        currentValid = point.gpsValid;
                    } else if (currentPoints.size() == 1) {
                        currentPoints.add(point);
                        currentValid = point.gpsValid && lastPoint.gpsValid;
                    } else if (currentValid) {
                        if (point.gpsValid) {
                            currentPoints.add(point);
                        } else {
                            segments.add(new TrackSegment(currentPoints, true));
                            currentPoints = new ArrayList<>();
                            currentPoints.add(lastPoint);
                            currentPoints.add(point);
                        }
                        currentValid = point.gpsValid;
                    } else {
                        if (lastPoint.gpsValid) {
                            if (point.gpsValid) {
                                segments.add(new TrackSegment(currentPoints, false));
                                currentPoints = new ArrayList<>();
                                currentPoints.add(lastPoint);
                                currentPoints.add(point);
                            } else {
                                currentPoints.add(point);
                            }
                            currentValid = point.gpsValid;
                        } else {
                            currentPoints.add(point);
                        }
                    }

                    lastPoint = point;
                }

                // Closes the open segment, which holds at least two points here because size is at
                // least 2.
                segments.add(new TrackSegment(currentPoints, currentValid));

                // Fits the camera to the bounds of every point included above.
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
                baiduMap.animateMapStatus(update);

                // Valid segments are drawn in #38bbe6 and invalid ones in the theme orange, both
                // at width 10.
                PolylineOptions poly1 = new PolylineOptions().width(10).color(Color.parseColor("#38bbe6"));
                PolylineOptions poly2 = new PolylineOptions().width(10).color(getResources().getColor(R.color.base_theme_color_orange));
                for (TrackSegment segment : segments) {
                    List<TrackPoint> segmentPoints = segment.points;
                    List<LatLng> latLngs = new ArrayList<>();
                    for (TrackPoint point : segmentPoints) {
                        latLngs.add(point.position);
                    }
                    if (segment.valid) {
                        baiduMap.addOverlay(poly1.points(latLngs));
                    } else {
                        baiduMap.addOverlay(poly2.points(latLngs));
                    }
                }
            }
        }
    }

    /**
     * Starts a device location lookup. The client is created once with LocateCallback and is
     * started only when it is not already running.
     */
    final void locate() {
        if (locationClient == null) {
            locationClient = HomeViewBinder.createLocationClient(new LocateCallback(this));
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the map view and stops any running location client before the base teardown.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
