/*
 * Shows the Uris passed in the "uris" extra in a ViewPager, plus the time and place of the photo
 * record held by photoManager. When no place name is stored but non-zero coordinates are, it asks
 * ApiService to reverse geocode them through PreviewPlaceListener. The navigation button returns
 * RESULT_OK only when the record has a location, which MapShareWindow turns into a navigation
 * request.
 */
package com.fendafen.android.home.map.ui;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.home.map.model.CarLocation;
import com.fendafen.android.home.map.model.CarPhotoPosition;
import com.fendafen.android.util.CollectionUtils;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 查看拍照界面
 */
public class PreviewPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager photoPager;
    private View navButton ;
    /**
     * Unlike the other fields, this one is package-private, so code in this package can reach it.
     */
    TextView positionText ;
    private TextView timeText;

    @Override
    protected int getTitleResId() {
        return R.string.car_position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        navButton = findViewById(R.id.btn_nav);
        positionText = (TextView) findViewById(R.id.tv_carposition);
        timeText = (TextView) findViewById(R.id.tv_time);
        // 展示拍摄的照片
        ArrayList<Uri> uriList = getIntent().getParcelableArrayListExtra(
                "uris");
        photoPager = (ViewPager) findViewById(R.id.viewPager);
        PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter(this,uriList);
        photoPager.setAdapter(photoAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        navButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        CarPhotoPosition position = photoManager.getCarPhotoPosition();
        if (position != null) {
            Date time = position.getTime();//时间
            String place = position.getPlace();
            CarLocation carLocation = position.getCarLocation();
            // The Date is passed as a format argument to the takephoto_time string resource, which
            // decides how it is printed.
            timeText.setText(getString(R.string.takephoto_time,time));
            // A stored place name is shown directly. Only when it is empty does the code fall back
            // to geocoding, which leaves the text unset until the listener replies.
            if(!CollectionUtils.isEmpty(place)){
                positionText.setText(place);
            }else{
                if(carLocation!=null&&carLocation.getLatitude()!=0&&carLocation.getLongitude()!=0){
                    // This activity is passed as the context, whereas MapShareWindow passes null
                    // for the same call.
                    ApiService.getInstance().reverseGeocode(this, new LatLng(carLocation.getLatitude(), carLocation.getLongitude()),new PreviewPlaceListener(this, position));
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Only navButton is registered, so the clicked view is not checked. The record is re-read
        // on each click instead of being cached from initData.
        CarPhotoPosition position = photoManager.getCarPhotoPosition();
        if (position == null || position.getCarLocation()==null) {
            ToastUtils.show(this, "未记录下拍摄位置，不能导航!");
        } else {
            // setResult must come before closeWindow so the result is attached when the activity
            // finishes.
            setResult(RESULT_OK);
            closeWindow();
        }
    }
}
