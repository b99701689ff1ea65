/*
 * Shows a Baidu map with the user's own location and, when a car is bound, a car marker fed by
 * polling the server. Resuming starts the location client for logged-in users, plus a 3 s
 * car-position timer if a car is bound; pausing stops both, and destroying unregisters the
 * location listener and cancels this activity's requests. The four left-side filter buttons act as
 * a toggle group through updateFilterSelection. A result with request code 1 carries an action id
 * that triggers sharing a map link, taking a parking photo or viewing that photo. The listener
 * classes all receive this activity and work on its package-visible fields.
 */
package com.fendafen.android.home.base.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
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
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.share.ShareUtils;
import com.fendafen.android.base.widget.bubble.DialogBuilder;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.base.helper.MapHelper;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ParkingPhotoConfig;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("MagicConstant")
public class MapActivity extends BaseActivity {

    /**
     * Read from the "extra_request" intent extra; -1 means no request and 1 preselects the
     * find-car filter.
     */
    int requestMode = -1;

    LatLng carLatLng;
    /**
     * Reset to -1 by dispatchTouchEvent whenever a touch lands outside both show-position buttons.
     */
    int selectedPosition = -1;
    boolean autoRefresh = true;

    private MapView mapView;

    BaiduMap baiduMap;

    /**
     * Created once in initFields at (0, 0) so it is never null later; placeCarMarker moves it and
     * checkUserAndRefresh hides it when no car is bound.
     */
    Marker carMarker;

    private ImageView backButton, // 返回

    gasStationButton,/* 加油站 */

    highRiskButton,// 出险地点

    carParkButton,// 停车地点

    findCarButton;// 找车

    ImageView showCarPositionButton,
            showPersonPositionButton;

    private ImageView zoomInButton, // 放大
            zoomOutButton;

    ImageView shareButton;

    private LocationClient locationClient;

    MapHelper mapHelper;

    LatLng lastLatLng;

    boolean isVisible;

    private MapLocationListener locationListener;

    /**
     * One callback instance handles the reply to every polling request.
     */
    JsonResponseHandler<CarLocation> carPositionCallback;

    ConfirmDialog gpsDialog;

    boolean isFirstFix;

    DialogBuilder sharePopup;

    /**
     * timer and timerTask are non-null together or null together; scheduleCarPositionRequests
     * replaces them and stopCarPolling clears them.
     */
    private Timer timer;

    private TimerTask timerTask;

    @Override
    protected int[] getPaddingViewIds() {
        return new int[] { R.id.layout_navigation_bar };
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Locating, and through startLocating the car polling, only begins for logged-in users.
        if (app.checkLoggedIn()) {
            startLocating();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // stop is called only when the client was started, since onResume skips starting it for
        // logged-out users.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        // Cancelling the timer here means no car-position requests are sent while the map is not
        // in the foreground.
        stopCarPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapHelper.destroy();
        locationClient.unRegisterLocationListener(locationListener);
        mapView.onDestroy();
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        // Cancels requests sent with this activity as context, which includes every polling
        // request from GetCarPosiTask.
        app.getApiClient().cancelRequests(this, true);
    }

    private void startLocating() {

        locationClient.start();
        if (app.hasBoundCar()) {
            // Polling only runs when a car is bound, with a 3000 ms period.
            scheduleCarPositionRequests(3000);
        }
    }

    /**
     * Schedules car-position requests. Any earlier timer is cancelled first, so repeated resumes
     * never leave two timers polling. With 3000 the requests go out at about 0, 3 and 6 s; with 0
     * or less there is one immediate request.
     */
    private void scheduleCarPositionRequests(int delayMillis) {
        if (timer != null && timerTask != null)// 如果Timer不为空
        {
            timerTask.cancel();// 将原任务从队列中移除，将自身的timerTsak置为空
            timer.cancel();// 结束实现定时计划的线程，将自身的Timer置为空
            timerTask = null;
            timer = null;

        }
        timer = new Timer();
        timerTask = new GetCarPosiTask();

        if (delayMillis > 0) {

            // schedule(task, 0, period) fires at once and then repeats on the Timer's own
            // background thread, not the UI thread.
            timer.schedule(timerTask, 0, delayMillis);
        } else {
            // 只获取一次车的位置
            timer.schedule(timerTask, 0);
        }
    }

    // 定时请求车的位置
    class GetCarPosiTask extends TimerTask {
        /**
         * Runs on the Timer thread: sends the car guid and user name to the getCarPosition
         * endpoint with this activity as context, so cancelRequests can drop it and
         * carPositionCallback receives the reply.
         */
        @Override
        public void run() {
            String guid = app.getCarInfo().getGuid();
            String userAccount = app.getUserInfo().getUserName();// 添加uid信息
            Map<String, String> params = new HashMap<>();
            params.put("guid", guid);
            params.put("userAccount", userAccount);
            Req<Map<String, String>> req = new Req<>(params);
            app.getApiClient().sendModelWithContext(MapActivity.this,
                    ServerConfig.getIntfUrl("/carPosition/getCarPosition"),
                    req, carPositionCallback);
        }
    }

    private void stopCarPolling() {
        // Same paired check as in scheduleCarPositionRequests; both fields are nulled so a later
        // schedule starts a fresh Timer, because a cancelled Timer cannot be reused.
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }

    private void showCarMarker(LatLng ll) {
        // zIndex 9 keeps the car marker above overlays with a lower z index; addOverlay returns an
        // Overlay, hence the cast.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_position);
        MarkerOptions markerOptions = new MarkerOptions().position(ll)
                .icon(bitmap).zIndex(9);
        carMarker = (Marker) baiduMap.addOverlay(markerOptions);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initFields() {
        super.initFields();

        // view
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
        // The location client is built here, before onInitialized registers its listener and
        // onResume starts it.
        initLocationClient();

        // Built up front and shown later by checkGpsEnabled; both buttons' listeners receive this
        // activity.
        gpsDialog = new ConfirmDialogBuilder(this).setMessage("打开GPS定位更准确，是否去打开?")
                .setCheckBoxVisible(true).setTitle("GPS未打开")
                .setNegativeButton("关闭", new LocationDialogCancelListener(this))
                .setPositiveButton("去设置", new LocationSettingsDialogListener(this)).create();

        // Map
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // The my-location layer must be enabled for showPersonLocation to draw; the configuration
        // uses NORMAL mode, turns direction display on and uses the person icon.
        baiduMap.setMyLocationEnabled(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_person_position);
        MyLocationConfiguration locationConfigeration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                Boolean.valueOf(true), mCurrentMarker);
        baiduMap.setMyLocationConfigeration(locationConfigeration);
        baiduMap.getUiSettings().setCompassEnabled(false);
        // MapHelper needs the BaiduMap obtained above, so it is created only after getMap.
        mapHelper = new MapHelper(baiduMap, this);
        locationListener = new MapLocationListener(this);
        carPositionCallback = new CarLocationCallback(this);

        // A placeholder at (0, 0) guarantees carMarker exists before initTitleBar or a polled
        // position tries to move it.
        showCarMarker(new LatLng(0, 0));
        // Runs after the MapView has been found, since it walks the MapView's child views.
        hideMapControls();

        // 处理图标点击
        requestMode = getIntent().getIntExtra("extra_request", -1);

        // Only mode 1 changes anything; any other value leaves all filters unselected.
        if (-1 != requestMode) {
            if (requestMode == 1) {
                updateFilterSelection(findCarButton);
            }
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // The GPS prompt is checked once while the title bar is set up.
        checkGpsEnabled();

        // A cached person location, if any, centers the map and draws the user before a fresh fix
        // arrives.
        PersonLocation location = app.getDataSource().getPersonLocation();
        if (location != null) {
            // 转移中心
            HomeViewBinder.moveMapTo(
                    baiduMap,
                    new LatLng(location.getLatitude(), location.getLongitude()));

            HomeViewBinder.showPersonLocation(baiduMap, location);
        }

        // A cached car position is drawn only when a car is bound and a position has been stored.
        if (app.hasBoundCar()) {
            CarLocation carPosition = app.getDataSource().getCarLocation();
            if (carPosition != null) {

                HomeViewBinder.placeCarMarker(baiduMap, carMarker, carPosition);
            }
        }

        // The share bubble appears only on the first launch of this screen for the current version
        // code, posted 500 ms later and anchored to shareButton.
        if (settings.isFirstLaunch(this.getClass().getSimpleName(),
                AppUtils.getVersionCode(this))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sharePopup = mapHelper.createShareBubble(
                            MapActivity.this, shareButton,
                            new MapRefreshListener(MapActivity.this));

                    sharePopup.show();
                }
            }, 500);
        }
    }

    @Override
    protected void onInitialized() {
        // 添加触碰监听
        super.onInitialized();

        MapToolbarClickListener toolbarClickListener = new MapToolbarClickListener(
                this);
        baiduMap.setOnMapTouchListener(new MapTouchListener(this));
        // 百度地图注册监听
        locationClient.registerLocationListener(locationListener);

        backButton.setOnClickListener(new MapBackClickListener(this));

        // 左侧功能栏
        highRiskButton.setOnClickListener(toolbarClickListener);
        gasStationButton.setOnClickListener(toolbarClickListener);
        carParkButton.setOnClickListener(toolbarClickListener);
        findCarButton.setOnClickListener(toolbarClickListener);

        // toggleListener is a field initializer, so it already exists when onInitialized runs.
        showCarPositionButton.setOnClickListener(toggleListener);
        showPersonPositionButton.setOnClickListener(toggleListener);
        // 放大缩小
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

        // share

        shareButton.setOnClickListener(new ShareClickListener(this));

    }

    /**
     * Clears the other three filters and then toggles the tapped one. Example: with gas station
     * selected, tapping car park deselects gas station and selects car park; tapping gas station
     * again leaves all four unselected.
     */
    void updateFilterSelection(View v) {
        if (v.getId() == R.id.img_gas_station) {
            highRiskButton.setSelected(false);
            carParkButton.setSelected(false);
            findCarButton.setSelected(false);
        } else if (v.getId() == R.id.img_high_risk) {
            gasStationButton.setSelected(false);
            carParkButton.setSelected(false);
            findCarButton.setSelected(false);
        } else if (v.getId() == R.id.img_car_park) {
            gasStationButton.setSelected(false);
            highRiskButton.setSelected(false);
            findCarButton.setSelected(false);
        } else if (v.getId() == R.id.img_find_car) {
            gasStationButton.setSelected(false);
            highRiskButton.setSelected(false);
            carParkButton.setSelected(false);
        }

        v.setSelected(v.isSelected() ? false : true);

    }

    @NonNull
    private View.OnClickListener toggleListener = new MapFollowClickListener(
            this);

    /**
     * The photo is written to the parking photo directory as the user name plus ".jpg", the same
     * path reviewPhoto reads, so each new photo replaces the previous one. The directory is
     * created if it does not exist, and any exception during this is only printed.
     */
    private void takePhoto() {
        // 打开摄像头
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String parkingPhotoDir = ParkingPhotoConfig.parkingPhotoDir;
            String photoName = app.getUserInfo().getUserName() + ".jpg"; // 照片名以用户名命名
            File file = new File(parkingPhotoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri imageUri = Uri.fromFile(new File(file, photoName)); // 照片命名
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 指定图片输出地址
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The review screen opens only if the photo file exists; otherwise a toast asks the user to
     * take one first.
     */
    private void reviewPhoto() {
        String parkingPhotoDir = ParkingPhotoConfig.parkingPhotoDir;
        String photoName = app.getUserInfo().getUserName() + ".jpg";
        File parkingPhoto = new File(parkingPhotoDir, photoName);
        if (parkingPhoto.exists()) {
            List<Uri> uris = new ArrayList<Uri>();// 存放Uri的列表
            uris.add(Uri.fromFile(parkingPhoto));
            Intent intent = new Intent(this,
                    ReviewPhotoActivity.class);
            intent.putParcelableArrayListExtra("uris", (ArrayList<Uri>) uris);
            startActivity(intent);
        } else {
            ToastUtils.showToast(this, "请先拍照保存车辆位置");
        }
    }

    /**
     * Prefers the bound car's stored position and falls back to the person location; with neither,
     * it shows a toast and shares nothing.
     */
    private void shareLocation() {
        CarLocation carLocation = app.getDataSource().getCarLocation(); // 获取车经纬度
        PersonLocation personLocation = app.getDataSource().getPersonLocation(); // 获取个人经纬度
        LatLng latLng = null;
        String title = null;
        String desc = null;
        if (app.hasBoundCar() && carLocation != null) {
            // Latitude is parsed from posY1 and longitude from posX1, matching LatLng's (latitude,
            // longitude) order.
            latLng = new LatLng(Double.parseDouble(carLocation.getPosY1()),
                    Double.parseDouble(carLocation.getPosX1()));
            title = "我的车的位置";
            desc = "想一起玩耍的小伙伴赶快过来吧";

        } else if (personLocation != null) {
            latLng = new LatLng(personLocation.getLatitude(),
                    personLocation.getLongitude());
            title = "我的位置";
            desc = "想一起玩耍的小伙伴赶快过来吧";

        } else {
            ToastUtils.showToast(getApplication(), "位置还没准备好，请稍后再试");

        }
        if (latLng != null) {
            List<NameValuePair> params = new ArrayList<>();
            Map<String, String> paramsData = new HashMap<>();
            // Example: latitude 39.9 and longitude 116.4 give location=39.9%2C116.4 once
            // URLEncodedUtils encodes the comma; parameter order follows HashMap iteration order.
            paramsData.put("location", latLng.latitude + "," + latLng.longitude);
            paramsData.put("title", title);
            paramsData.put("content", desc);
            paramsData.put("output", "html");
            // 通过键值对实现参数条目的获取
            for (Map.Entry<String, String> entry : paramsData.entrySet()) {
                params.add(new BasicNameValuePair(entry.getKey(), entry
                        .getValue()));
            }
            String url = "http://api.map.baidu.com/marker?"
                    + URLEncodedUtils.format(params, "UTF-8");
            ShareUtils.share(this, title, desc,
                    "http://img.share-host.example/group1/M00/00/0F/eBjWu1b-IvmAayI1AACH8T2Vz9M703.jpg",
                    url);
        }
    }

    /**
     * Requests high-accuracy fixes using GPS, in bd09ll coordinates, every 1000 ms, including
     * address and device heading.
     */
    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setOpenGps(true);// 是否打开GPS
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// true表明返回的位置包含有（省-市-区县-街道毛）就依靠这个属性，不然默认就是返回经纬度
        option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向

        locationClient = new LocationClient(getApplicationContext(), option);// 创建定位客户端
    }

    /**
     * Throws when there is no user info, hides the car marker when no car is bound, then removes
     * the route, car-park and gas-station overlays.
     */
    final void checkUserAndRefresh() {

        if (app.getUserInfo() == null) {
            throw new RuntimeException("userInfo is null ");
        }

        if (!app.hasBoundCar() && null != carMarker) {

            carMarker.setVisible(false);
        }

        mapHelper.clearRoute();
        mapHelper.clearCarPark();
        mapHelper.clearGasStation();

    }

    void hideMapControls() {
        // 隐藏地图自带的缩放控件和图标
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);

            if (child instanceof ZoomControls || child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        // Runs for every touch event in the window, including moves, so any touch outside both
        // show-position buttons resets their icons and selectedPosition.
        Rect rect = new Rect();
        showPersonPositionButton.getGlobalVisibleRect(rect);
        Rect rect_ = new Rect();
        showCarPositionButton.getGlobalVisibleRect(rect_);

        if (!rect.contains((int) evt.getX(), (int) evt.getY())
                && !rect_.contains((int) evt.getX(), (int) evt.getY())) {
            selectedPosition = -1;
            showPersonPositionButton
                    .setImageResource(R.drawable.ic_show_person_position);
            showCarPositionButton
                    .setImageResource(R.drawable.ic_show_car_position);
        }
        return super.dispatchTouchEvent(evt);
    }

    private void checkGpsEnabled() {
        // The GPS prompt only appears if the settings still allow this screen's dialog and the
        // "gps" provider is off.
        if (settings.isDialogEnabled(MapActivity.class.getSimpleName())) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled("gps")) {
                gpsDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 carries the tapped action's view id in "action-share"; -1 means
                // none was chosen, and the photo actions run only when a car is bound.
                if (data != null && resultCode == RESULT_OK) {
                    int action = data.getIntExtra("action-share", -1);
                    if (-1 != action) {
                        switch (action) {
                            case R.id.tv_share:
                                shareLocation();
                                break;
                            case R.id.tv_takephoto:
                                if (app.hasBoundCar()) {
                                    takePhoto();
                                }
                                break;
                            case R.id.tv_seephoto:
                                if (app.hasBoundCar()) {
                                    reviewPhoto();
                                }
                                break;
                        }
                    }
                }
                break;
        }
    }
}
