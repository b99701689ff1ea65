/*
 * Draws a trip's route on a Baidu map. initFields reads the trip from the extras, hides the map
 * and requests its snapshots through DrivingTrackPresenter, with MileageTrackCallback as the
 * receiver. onSnapshotsLoaded turns each snapshot's corrected position into a LatLng. drawRoute
 * then shows the map, puts markers on the first and last point, fits the camera to all points and
 * draws a polyline through them.
 */
package com.fendafen.android.home.mileage.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.home.mileage.model.MileageSnapshot;
import com.fendafen.android.home.mileage.request.DrivingTrackPresenter;

import java.util.ArrayList;

public class MileageMapActivity extends BaseActivity {
    private MapView mapView;
    private BaiduMap baiduMap;
    private RoutePlanSearch routeSearch;

    private String guid;
    ArrayList<LatLng> points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_drivetrackmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drivertrackmap;
    }

    @Override
    protected void initFields() {
        super.initFields();
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // Kept hidden until drawRoute has points to show.
        mapView.setVisibility(View.INVISIBLE);
        Bundle extras = getIntent().getExtras();

        String index = null;
        String start = null;
        String end = null;
        if (extras != null) {
            Mileage item = extras.getParcelable("weeklyDriveTrack");
            index = item.getIndex();
            start = item.getStartTime();
            end = item.getEndTime();
        }

        // With no extras the index stays null and no request is sent, so the map stays hidden.
        if (index != null) {
            requestSnapshots(index, start, end);
        }
    }

    private void requestSnapshots(String id, String start, String end) {
        guid = app.getCarInfo().getGuid();

        MileageTrackCallback callback = new MileageTrackCallback(this);
        DrivingTrackPresenter presenter = new DrivingTrackPresenter(callback);
        presenter.loadDrivingTrack(app, guid, id, start, end);
    }

    void onSnapshotsLoaded(ArrayList<MileageSnapshot> list) {
        // analyze data, note that both markers and routes are needed
        points = new ArrayList<LatLng>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            final MileageSnapshot snapshot = list.get(i);
            // LatLng takes latitude first, so the Y value is the latitude and X the longitude; a
            // non-numeric value throws.
            LatLng cooridinate = new LatLng(Double.parseDouble(snapshot.getCorrectPosY()), Double.parseDouble(snapshot
                    .getCorrectPosX()));
            points.add(cooridinate);
        }

        drawRoute(points);
    }

    final void drawRoute(ArrayList<LatLng> points) {
        mapView.setVisibility(View.VISIBLE);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng coordinate;

        // start, end markers
        int len = points.size();
        for (int i = 0; i < len; i++) {
            coordinate = points.get(i);
            builder.include(coordinate);

            // With a single point, i is both 0 and len-1, so it gets only the start icon.
            if (i == 0 || i == len - 1) {
                int resId = (i == 0 ? R.drawable.icon_st : R.drawable.icon_en);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(resId);
                MarkerOptions options = new MarkerOptions().position(coordinate).icon(icon);
                baiduMap.addOverlay(options);
            }
        }

        // The camera fits the box that holds every point of the route.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.animateMapStatus(update);

        // route
        int color = Color.parseColor("#38bbe6");
        PolylineOptions options = new PolylineOptions().width(10).color(color);
        options.points(points);
        baiduMap.addOverlay(options);
    }

    @Override
    protected void onInitialized() {
        baiduMap.setOnMapLoadedCallback(new MileageMapLoadedListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the map view before the base class tears the activity down.
        if (mapView != null) {
            mapView.onDestroy();
            if (routeSearch != null)
                routeSearch.destroy();
        }

        super.onDestroy();
    }
}
