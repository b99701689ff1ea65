/*
 * Slides up as a window over the map with four actions: share a location, take a parking photo,
 * view that photo, or cancel. Sharing builds a Baidu marker URL from the bound car's location, or
 * else the person's location, and hands it to ShareHelper. Taking a photo first checks a valid
 * current location through ApiService.checkLocation; without one it goes straight to the camera.
 * The photo is saved as <userName>.jpg in ParkingPhotoConfig.parkingPhotoDir. onActivityResult
 * handles the camera (request 1) and the preview (request 2), passes a flag back to the caller and
 * finishes the window in both cases.
 */
package com.fendafen.android.home.map.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.share.ShareHelper;
import com.fendafen.android.base.widget.dialog.AlertDialogBuilder;
import com.fendafen.android.base.widget.dialog.BaseDialog;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.home.map.model.CarLocation;
import com.fendafen.android.home.map.model.CarPhotoPosition;
import com.fendafen.android.util.ParkingPhotoConfig;
import com.fendafen.android.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description, 地图分享，拍照记录界面
 *
 */
public class MapShareWindow extends BaseActivity implements View.OnClickListener {

    /**
     * The content layout is given a click listener even though onClick has no case for it. This
     * makes it clickable, so taps inside the content are consumed by the view and never reach
     * onTouchEvent, which would close the window.
     */
    private View contentLayout;
    private View cancelView;
    private View shareView;
    private View takePhotoView;
    private View seePhotoView;

    @Override
    protected int getLayoutId() {
        return R.layout.window_mapshare;
    }

    /**
     * 触摸时关闭窗口并消耗事件
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view handled, so only taps outside
        // the clickable content close the window. Returning true consumes the event.
        closeWindow();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Share closes at once after handing off the URL. Take photo and see photo leave the
        // window open, because onActivityResult finishes it when the started activity returns.
        switch (v.getId()) {
            case R.id.tv_share:
                shareLocation();//分享位置
                closeWindow();
                break;
            case R.id.iv_cancel:
                closeWindow();
                break;
            case R.id.tv_takephoto:
                onTakePhotoClick();//拍照
                break;
            case R.id.tv_seephoto:
                showPhotoPreview();//查看照片
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        contentLayout = findViewById(R.id.ll_content);
        cancelView = findViewById(R.id.iv_cancel);
        shareView = findViewById(R.id.tv_share);
        takePhotoView = findViewById(R.id.tv_takephoto);
        seePhotoView = findViewById(R.id.tv_seephoto);
        // Gives the loading dialog the system dialog animation.
        getLoadingDialog().getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        // The dialog is built once per window and is dismissed in onDestroy. Both button listeners
        // receive this activity.
        shareDialog = new AlertDialogBuilder(this, 3)
                .setMessage("当前位置是贴条高发地，是否继续？")
                .setNegativeButton("挪车", new MoveCarClickListener(this))
                .setPositiveButton("继续", new ContinueTakePhotoClickListener(this))
                .create();
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        seePhotoView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void closeWindow() {
        // overridePendingTransition must follow finish() so the exit uses the slide-out-to-bottom
        // animation instead of the default.
        finish();
        overridePendingTransition(R.anim.slide_in_none, R.anim.push_bottom_out);
    }

    /**
     * 查看已拍摄的车辆位置照片
     * */
    private void showPhotoPreview(){
        // Two checks must both pass: a photo record in photoManager and the file on disk. Either
        // one missing shows the same toast.
        if(photoManager.getCarPhotoPosition() == null){
            ToastUtils.show(app,"您还未拍摄过车辆位置");
        }else{
            String pathName = ParkingPhotoConfig.parkingPhotoDir;
            // This is the same name capturePhoto writes, so each user has a single photo that
            // every new capture overwrites.
            String fileName = app.getUserInfo().getUserName() + ".jpg";
            File file = new File(pathName, fileName);
            if (!file.exists()) {
                ToastUtils.show(app,"您还未拍摄过车辆位置");
            }else{
                List<Uri> uriList = new ArrayList<Uri>();
                Uri uri = Uri.fromFile(file);
                uriList.add(uri);
                Intent intent = new Intent(app, PreviewPhotoActivity.class);
                // uriList is created as an ArrayList, so the cast holds.
                intent.putParcelableArrayListExtra("uris", (ArrayList<Uri>) uriList);
                // Request code 2 is matched in onActivityResult, which turns a RESULT_OK from the
                // preview into NEED_NAV_CARPHOTO.
                startActivityForResult(intent,
                        2);
            }
        }
    }

    /**
     * 分享我的位置
     */
    private void shareLocation() {
        LatLng location = null;
        String title = null;
        String content = null;

        // The car's location wins only when a car is bound and has a location. Otherwise the
        // person's location is used. With neither, location stays null and nothing is shared.
        CarLocation carLocation = app.getDataSource().getCarLocation();
        PersonLocation personLocation = app.getDataSource().getPersonLocation();
        if (app.hasBoundCar() && carLocation != null) {
            location = new LatLng(carLocation.getLatitude(), carLocation.getLongitude());
            title = "我的车的位置";
            content = "想一起玩耍的小伙伴赶快过来吧";
        } else if (personLocation != null) {
            location = new LatLng(personLocation.getLatitude(), personLocation.getLongitude());
            title = "我的位置";
            content = "想一起玩耍的小伙伴赶快过来吧";
        } else {
            ToastUtils.show(getApplication(), "位置还没准备好，请稍后再试");
        }

        if (location != null) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            Map<String,String> param = new HashMap<String,String>();
            // Latitude 39.9 and longitude 116.4 give "39.9,116.4". URLEncodedUtils.format then
            // encodes the comma as %2C. Parameter order in the query follows HashMap iteration,
            // not insertion order.
            param.put("location", location.latitude+","+location.longitude);//坐标
            param.put("title",title); //坐标点的标题
            param.put("content",content); //坐标点的内容
            param.put("output","html");
            for(Map.Entry<String,String> map:param.entrySet()){
                params.add(new BasicNameValuePair(map.getKey(),map.getValue()));
            }
            String query = URLEncodedUtils.format(params, "UTF-8");
            String url = "http://api.map.baidu.com/marker?";
            url+=query;
            // The same fixed image is sent as the share thumbnail for every share.
            String imgUrl = "http://img.share.example/group1/M00/00/0F/eBjWu1b-IvmAayI1AACH8T2Vz9M703.jpg";
            ShareHelper.share(app, title, content, imgUrl, url);
        }
    }

    /**
     * 拍照按钮点击事件
     */
    private void onTakePhotoClick() {
        // A null location, or one with a latitude or longitude of zero or below, counts as no
        // location. In that case the server check is skipped and the camera opens directly.
        PersonLocation location = locationManager.getCurrentLocation();
        if (location == null || location.getLatitude() <= 0
                || location.getLongitude() <= 0) {
            // 没有有效位置时直接拍照
            capturePhoto();
        } else {
            // The loading dialog is shown before the asynchronous check. TakePhotoCheckListener
            // receives this activity for the reply.
            getLoadingDialog().show("正在处理");
            ApiService.getInstance().checkLocation(this, location.getLongitude(),location.getLatitude(), new TakePhotoCheckListener(this));
        }
    }

    /**
     * 提示当前位置是贴条高发地
     */
    BaseDialog shareDialog;

    /**
     * 拍照
     */
    final void capturePhoto() {
        // Package-private and final, so other classes in this package can start the capture. Any
        // exception is only printed, so a failed start opens no camera and shows no message.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String pathName = ParkingPhotoConfig.parkingPhotoDir;
            String fileName = app.getUserInfo().getUserName()+".jpg";
            File saftyDir = new File(pathName);
            if (!saftyDir.exists()) {
                // The mkdirs result is not checked. A directory that cannot be created surfaces
                // only when the camera tries to write.
                saftyDir.mkdirs();
            }
            File file = new File(saftyDir, fileName);
            // EXTRA_OUTPUT makes the camera app write the full image to this file instead of
            // returning a thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The time and location are taken when the camera returns, not when it was opened. A
            // null location stores a null CarLocation.
            case 1: {//拍照返回
                if (resultCode == RESULT_OK) {
                    CarPhotoPosition carPhoto = new CarPhotoPosition();
                    PersonLocation location = locationManager.getCurrentLocation();
                    carPhoto.setTime(new Date());
                    CarLocation carLocation = null;
                    if (location != null) {
                        carLocation = new CarLocation();
                        carLocation.setLongitude(location.getLongitude());
                        carLocation.setLatitude(location.getLatitude());
                    }
                    carPhoto.setCarLocation(carLocation);
                    // Reverse geocoding runs only when both coordinates are non-zero. It is passed
                    // a null context, and PhotoPlaceListener receives the new CarPhotoPosition.
                    if(carLocation!=null&&carLocation.getLatitude()!=0&&carLocation.getLongitude()!=0){
                        ApiService.getInstance().reverseGeocode(null, new LatLng(carLocation.getLatitude(), carLocation.getLongitude()),new PhotoPlaceListener(this, carPhoto));
                    }

                    Intent intent = new Intent();
                    intent.putExtra("TAKEPHOTO_SUCCESS", true);
                    setResult(RESULT_OK, intent);
                }
                // finish() runs for any result code. A cancelled camera closes the window too,
                // with no result set, so the caller sees RESULT_CANCELED.
                finish();
                break;
            }
            case 2:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("NEED_NAV_CARPHOTO", true);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it is not left attached to a destroyed activity window.
        if(shareDialog!=null){
            shareDialog.dismiss();
        }
    }
}
