/*
 * Map screen that shows the user, the car and nearby places, and draws routes through MapHelper.
 * initViews builds the map, the location client, the helper and a car marker. loadData draws
 * cached positions and may show the intro, and initListeners then wires the buttons. initListeners
 * relies on the location client and views that initViews creates. onResume starts location updates
 * and, when a car is bound, a Timer that posts a car-position request every 3000 ms; onPause stops
 * both. Package-visible fields such as carMarker, myLocation and selectedButton are shared with
 * the listener classes, each built with this activity.
 */
package com.fendafen.android.home.map.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ResponseCallback;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.dialog.AlertDialogBuilder;
import com.fendafen.android.base.widget.dialog.BaseDialog;
import com.fendafen.android.base.widget.intro.IntroGuide;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.home.map.helper.MapHelper;
import com.fendafen.android.home.map.model.CarLocation;
import com.fendafen.android.home.map.model.CarPhotoPosition;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MapActivity extends BaseActivity {
    private MapView mapView;

    private ImageView backButton;
    private ImageView gasStationButton;
    private ImageView highRiskButton;
    private ImageView carParkButton;
    private ImageView findCarButton;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;

    BaiduMap baiduMap;

    ImageView showCarPositionButton;
    ImageView showPersonPositionButton;
    Marker carMarker;

    ImageView shareButton;
    IntroGuide introPopup;

    MapHelper mapHelper;

    BaseDialog gpsDialog;
    private LocationClient locationClient;
    private MyLocationListener locationListener;
    private Timer carPosTimer;
    private TimerTask carPosTask;
    ResponseCallback<CarLocation> carPosCallback;

    boolean mapLoaded;

    LatLng carPhotoTarget;
    LatLng myLocation;
    boolean carPhotoNavPending;

    /**
     * the request passed in with the "extra_request" intent extra. a value of -1 means none.
     */
    int request = -1;

    /**
     * -1 means no position button is selected; dispatchTouchEvent resets it to -1 on any touch
     * outside both position buttons.
     */
    int selectedButton = -1;
    boolean autoCenter = true;


    @Override
    protected int[] getNavigationBarIds() {
        return new int[]{R.id.layout_navigation_bar};
    }

    @Override
    protected boolean hasNavigationBar() {
        return true;
    }

    /**
     * Location and polling start only when logged in; onPause stops them without that check, so
     * each resume starts them again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (appManager.isLoggedIn()) {
            startLocating();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // The isStarted check skips stopping a client that was never started, as happens when the
        // user is not logged in.
        if (locationClient.isStarted()) locationClient.stop();
        stopCarPolling();
    }

    /**
     * mapHelper.destroy runs before mapView.onDestroy, so overlays are removed while the map still
     * exists; pending API requests tagged with this activity are then cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapHelper.destroy();
        locationClient.unRegisterLocationListener(locationListener);
        mapView.onDestroy();
        if (gpsDialog != null) gpsDialog.dismiss();
        appManager.getApiClient().cancelRequests(this, true);
    }

    /**
     * Polls every 3000 ms, and the first request fires at once because scheduleCarPolling uses an
     * initial delay of 0.
     */
    private void startLocating() {
        locationClient.start();
        if (appManager.isCarBound())
            scheduleCarPolling(3000);
    }

    /**
     * Any running task and timer are cancelled first, so at most one poll runs; a cancelled Timer
     * cannot be rescheduled, hence the new one. Example: delay 3000 runs now and then every 3000
     * ms; delay 0 or less runs once, now.
     */
    private void scheduleCarPolling(int delay) {
        if (carPosTimer != null && carPosTask != null) {
            carPosTask.cancel();
            carPosTimer.cancel();
            carPosTask = null;
            carPosTimer = null;
        }
        carPosTimer = new Timer();
        carPosTask = new GetCarPosiTask(this);
        if (delay > 0) {
            carPosTimer.schedule(carPosTask, 0, delay);
        } else {
            carPosTimer.schedule(carPosTask, 0);
        }
    }

    /**
     * Task and timer are always set and cleared together, so checking both covers the not-started
     * case.
     */
    private void stopCarPolling() {
        if (carPosTimer != null && carPosTask != null) {
            carPosTask.cancel();
            carPosTimer.cancel();
            carPosTask = null;
            carPosTimer = null;
        }
    }
    /**
     * Each call adds a new marker and leaves any earlier one on the map; it is called once, from
     * initViews.
     */
    private void showCarMarker(LatLng position) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_position);
        MarkerOptions carMarkerOption = new MarkerOptions().position(position).icon(bitmap).zIndex(9);
        carMarker = (Marker) baiduMap.addOverlay(carMarkerOption);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * The car marker is created at (0, 0) here so that loadData has a non-null carMarker to hand
     * to HomeViewBinder.
     */
    @Override
    protected void initViews() {
        super.initViews();

        backButton = (ImageView) findViewById(R.id.ib_back);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        gasStationButton = (ImageView) findViewById(R.id.img_gas_station);
        highRiskButton = (ImageView) findViewById(R.id.img_high_risk);
        carParkButton = (ImageView) findViewById(R.id.img_car_park);
        findCarButton = (ImageView) findViewById(R.id.img_find_car);
        showCarPositionButton = (ImageView) findViewById(R.id.img_show_car_position);
        showPersonPositionButton = (ImageView) findViewById(R.id.img_show_person_position);
        zoomInButton = (ImageView) findViewById(R.id.img_zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.img_zoom_out);

        initLocationClient();

        gpsDialog = new AlertDialogBuilder(this, 3)
                .setMessage("打开GPS定位更准确，是否去打开?")
                .setCancelable(true)
                .setTitle("GPS未打开")
                .setNegativeButton("关闭", new GpsCancelListener(this))
                .setPositiveButton("去设置", new GpsSettingsListener(this)).create();

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        baiduMap.setMyLocationEnabled(true);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_person_position);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, descriptor);
        baiduMap.setMyLocationConfigeration(configuration);
        baiduMap.getUiSettings().setCompassEnabled(false);

        mapHelper = new MapHelper(baiduMap, this);
        locationListener = new MyLocationListener(this);
        carPosCallback = new CarPositionCallback(this);

        showCarMarker(new LatLng(0, 0));

        // Runs after the MapView is attached, because it walks that view's children.
        hideZoomControls();

        // A request value of 1 preselects the find-car button; any other value, including the
        // default -1, leaves all buttons unselected.
        request = getIntent().getIntExtra("extra_request", -1);
        if(request!=-1 && request ==1){
            selectButton(findCarButton);
        }
    }

    /**
     * Draws the person and car positions cached in the location store, so the map has content
     * before live updates arrive.
     */
    @Override
    protected void loadData() {
        super.loadData();

        checkGpsEnabled();

        PersonLocation location = appManager.getLocationStore().getPersonLocation();
        if (location != null) {
            HomeViewBinder.bindPersonPosition(baiduMap, new LatLng(location.getLatitude(), location.getLongitude()));
            HomeViewBinder.bindPersonLocation(baiduMap, location);
        }

        if (appManager.isCarBound()) {
            CarLocation carLocation = appManager.getLocationStore().getCarLocation();
            if (carLocation != null) {
                HomeViewBinder.bindCarLocation(baiduMap, carMarker, carLocation);
            }
        }
        // The intro is posted 500 ms later and kept in introPopup; it is built by mapHelper around
        // the share button.
        if (guideManager.shouldShowIntro(getClass().getSimpleName(), AppUtils.getPageKey(this))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    introPopup = mapHelper.showIntroPopup(MapActivity.this, shareButton, new IntroListener(MapActivity.this));
                    introPopup.show();
                }
            }, 500);
        }
    }

    /**
     * One SelectButtonListener instance serves all four feature buttons, and both position buttons
     * share positionClickListener.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        SelectButtonListener selectClickListener = new SelectButtonListener(this);

        baiduMap.setOnMapTouchListener(new MapTouchListener(this));
        locationClient.registerLocationListener(locationListener);
        backButton.setOnClickListener(new BackClickListener(this));
        highRiskButton.setOnClickListener(selectClickListener);
        gasStationButton.setOnClickListener(selectClickListener);
        carParkButton.setOnClickListener(selectClickListener);
        findCarButton.setOnClickListener(selectClickListener);
        showCarPositionButton.setOnClickListener(positionClickListener);
        showPersonPositionButton.setOnClickListener(positionClickListener);
        zoomInButton.setOnClickListener(new ZoomInListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));

    }

    /**
     * Deselects the other three feature buttons, then toggles v. Example: tapping gas station
     * twice selects and then deselects it; an id outside the four only toggles v.
     */
    private void selectButton(View v) {
        if (v.getId() == R.id.img_gas_station) { // 加油站
            highRiskButton.setSelected(false);
            carParkButton.setSelected(false);
            findCarButton.setSelected(false);
        } else if (v.getId() == R.id.img_high_risk) {
            gasStationButton.setSelected(false);
            carParkButton.setSelected(false);
            findCarButton.setSelected(false);
        } else if (v.getId() == R.id.img_car_park) {  // 停车场
            gasStationButton.setSelected(false);
            highRiskButton.setSelected(false);
            findCarButton.setSelected(false);
        } else if (v.getId() == R.id.img_find_car) {  // 寻车
            gasStationButton.setSelected(false);
            highRiskButton.setSelected(false);
            carParkButton.setSelected(false);
        }

        v.setSelected(!v.isSelected());
    }

    /**
     * A field initializer, so it exists once the activity is constructed, before initListeners
     * assigns it.
     */
    @NonNull
    private View.OnClickListener positionClickListener = new PositionClickListener(this);

    /**
     * Asks for high-accuracy bd09ll fixes every 1000 ms, with address and device direction
     * included.
     */
    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        locationClient = new LocationClient(getApplicationContext(), option);
    }

    /**
     * Throws when no user info is loaded. The car marker is only hidden, when no car is bound, and
     * nothing here shows it again; then the route and both POI overlays are cleared.
     */
    final void resetMapOverlays() {
        if (appManager.getUserInfo() == null) {
            throw new RuntimeException("userInfo is null ");
        }
        //重置车图标
        if (!appManager.isCarBound() && carMarker != null) {
            carMarker.setVisible(false);
        }
        mapHelper.clearRoute();
        mapHelper.clearCarParkOverlay();
        mapHelper.clearGasStationOverlay();
    }

    /**
     * Hides only direct children of the MapView that are ZoomControls or ImageViews; nested views
     * are untouched.
     */
    void hideZoomControls() {
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if ((child instanceof ZoomControls) || (child instanceof ImageView)) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Touches inside either position button pass through with the selection kept; any other touch
     * first resets selectedButton and both button icons, then dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect r = new Rect();
        showPersonPositionButton.getGlobalVisibleRect(r);
        Rect r2 = new Rect();
        showCarPositionButton.getGlobalVisibleRect(r2);

        if (r.contains((int) ev.getX(), (int) ev.getY()) || r2.contains((int) ev.getX(), (int) ev.getY())) {
            return super.dispatchTouchEvent(ev);
        }

        // a touch outside both position buttons resets their state
        selectedButton = -1;
        showPersonPositionButton.setImageResource(R.drawable.ic_show_person_position);
        showCarPositionButton.setImageResource(R.drawable.ic_show_car_position);

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Runs on the Timer's background thread each period and posts a request carrying guid and
     * userAccount; the response goes to the activity's carPosCallback.
     */
    static class GetCarPosiTask extends TimerTask {
        private final MapActivity activity;

        GetCarPosiTask(MapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            String guid = activity.appManager.getAccount().getGuid();
            String userAccount = activity.appManager.getUserInfo().getUserName();
            Map<String, String> params = new HashMap<>();
            params.put("guid", guid);
            params.put("userAccount", userAccount);
            activity.appManager.getApiClient().post(activity, ServerConfig.getIntfUrl("/carPosition/getCarPosition"), new Req(params), activity.carPosCallback);
        }
    }

    /**
     * The dialog appears only when the guide manager allows the GPS tip and the GPS provider is
     * off.
     */
    private void checkGpsEnabled() {
        if (guideManager.shouldShowGpsTip(MapActivity.class.getSimpleName())) {
            LocationManager locationManager =
                    (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsDialog.show();
            }
        }
    }

    /**
     * For request code 1, a true NEED_NAV_CARPHOTO wins over TAKEPHOTO_SUCCESS, so navigation
     * replaces the saved-photo toast when both are set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK && data != null) {
                    boolean takeSuccess = data.getBooleanExtra("TAKEPHOTO_SUCCESS", false);
                    boolean navCarPhoto = data.getBooleanExtra("NEED_NAV_CARPHOTO", false);
                    if (navCarPhoto) {
                        navigateToCarPhoto();
                    } else if (takeSuccess) {
                        getToastHelper().show("照片已保存，您可点击 查看车辆位置照片 菜单项查看");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns without routing when there is no saved photo position, no car location, or a
     * latitude or longitude of exactly 0. clearRoute resets routeShown first, so
     * searchWalkingRoute searches rather than just clearing a route already shown.
     */
    private void navigateToCarPhoto() {
        CarPhotoPosition p = carPhotoManager.getCarPhotoPosition();
        if (p != null) {
            CarLocation carLocation = p.getCarLocation();
            if (carLocation != null && carLocation.getLatitude()!=0 && carLocation.getLongitude()!=0) {
                mapHelper.clearRoute();
                mapHelper.searchRouteAlternate(myLocation, new LatLng(carLocation.getLatitude(), carLocation.getLongitude()));
            }
        }
    }
}
