/*
 * Collects the photos an accident report needs, then passes the report on for confirmation. The
 * insuranceType extra sets two or three required slots. The camera button sends the current slot's
 * file name to CameraActivity, and a positive result swaps that slot's placeholder for the saved
 * file. A location client fills in the report's position meanwhile. Pager setup, photo updates and
 * location display arrive as numbered messages through TakePhotoHandler.
 */
package com.fendafen.android.insurance.ui;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.insurance.adapter.PhotoPagerAdapter;
import com.fendafen.android.insurance.helper.InsuranceResHelper;
import com.fendafen.android.insurance.model.InsuranceReport;
import com.fendafen.android.insurance.model.InsuranceReport.Photo;
import com.fendafen.android.insurance.model.PhotoDataModel;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ToastUtils;
import com.viewpagerindicator.PageIndicator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InsuranceTakePhotoActivity extends BaseActivity implements OnClickListener{

	private Button takePhotoButton;
	private TextView titleText;
	private TextView submitButton;
	private TextView locationText;
	private View goBackView;
	private ViewPager photoPager;
	private PageIndicator pageIndicator;
	private ArrayList<PhotoDataModel> photoModels;
	private PhotoPagerAdapter photoPagerAdapter;
	/**
	 * Required photo count: 3 for type 1 and 2 otherwise; it bounds both the pager slots and the
	 * submit check.
	 */
	private int photoCount;
	/**
	 * 1-based index of the visible slot, updated by PhotoPageChangeListener and used to index
	 * photoModels and photoPaths.
	 */
	int currentPage = 1;
	private String photoDir;
	private Application application;
	/**
	 * Maps slot number to saved file path; a retaken slot overwrites its entry, so size() counts
	 * distinct slots photographed.
	 */
	private SparseArray<String> photoPaths = new SparseArray<String>();
	/**
	 * File name only, joined to photoDir when the photo is recorded.
	 */
	String photoPath;
	int insuranceType;
	Handler handler;
	InsuranceReport report;
	LocationClient locationClient;
	
	BDLocation location;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_insurance_takephoto;
	}

	@Override
	protected void initFields() {
		super.initFields();
		this.application = Application.getInstance();
		this.takePhotoButton = (Button) findViewById(R.id.takephoto);
		this.titleText = (TextView)findViewById(R.id.common_title_tv);
		this.submitButton = (TextView)findViewById(R.id.btn_submit);
		this.locationText = (TextView)findViewById(R.id.currentLocation);
		this.goBackView = findViewById(R.id.common_goback);
		this.photoPager = (ViewPager)findViewById(R.id.pager);
		this.pageIndicator = (PageIndicator)findViewById(R.id.indicator);
		this.handler = new TakePhotoHandler(this);
		// The listener is registered inside createLocationClient before start; the client stops
		// after the first good fix or in onDestroy.
		this.locationClient = createLocationClient();
		this.report = new InsuranceReport();
		this.report.setUploaderPhoneID(application.getPhoneDeviceId());
		photoDir = Environment.getExternalStorageDirectory()+"/examplecar/insurance/";
		insuranceType = getIntent().getIntExtra("insuranceType", 1);
		// type 1 (single-party accident) needs three photos, the other type two
		if( insuranceType == 1) {
			photoCount = 3;
		} else {
			photoCount = 2;
		}
		photoPath = InsuranceResHelper.getSinglePicName(insuranceType, currentPage);
		locationClient.start();
	}

	@Override
	protected void onInitialized() {
		takePhotoButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		pageIndicator.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	@Override
	protected void initTitleBar() {
		titleText.setText("在线拍照");
		goBackView.setOnClickListener(this);
		// Old photos are deleted on the thread pool, off the UI thread.
		Application.getInstance().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				clearPhotoDir();
			}
		});
		initPhotoModels();
		report.setInsuranceType(insuranceType);
		// The notification time is stamped when this screen initializes, not when the report is
		// submitted.
		report.setNotificationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date()));
		initCarInfo();
	}

	private void initCarInfo() {
		// The server is queried only when the cached plate is empty; CarInfoCallback then sets the
		// plate on the report.
		report.setCarId(application.getCarInfo().getCarId());
		if (!AppUtils.isEmptyString(application.getCarInfo().getCarNo())) {
			report.setCarNo(application.getCarInfo().getCarNo());
		} else {
			ApiService.getInstance().getCarInfo(this, new CarInfoCallback(this));
		}
	}

	/**
	 * A missing directory or an empty listing makes this a no-op; otherwise each directory entry
	 * is deleted and the result is logged.
	 */
	final void clearPhotoDir() {
		File dir = new File(photoDir);
		if(dir.isDirectory()) {
			File[] files = dir.listFiles();
			if(files != null && files.length != 0) {
				for(int i = 0, length = files.length;i < length;i ++) {
					File f = files[i];
					Logger.info("ITPA", ""+f.delete());
				}
			}
		}
	}
	
	private void initPhotoModels() {
		ArrayList<PhotoDataModel> photos = new ArrayList<PhotoDataModel>();
		String[] names = insuranceType == 1?InsuranceResHelper.coverPicNames
				:InsuranceResHelper.showPicNames;
		// Slot ids are 1-based to match currentPage; e.g. type 2 builds slots 1 and 2, each
		// holding its placeholder drawable id as a string.
		for(int i = 1;i <= photoCount;i ++){
			PhotoDataModel p = new PhotoDataModel();
			p.setId(i);
			p.setTitle(names[i-1]);
			// 1: drawable resource
			p.setType(1);
			p.setPhoto(InsuranceResHelper.getShowPicResId(this, insuranceType, i)+"");
			photos.add(p);
		}
		this.photoModels = photos;
		// Message 1 makes TakePhotoHandler call setupPager once the list is complete.
		handler.sendEmptyMessage(1);
	}

	final void setupPager() {
		this.photoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoModels);
		this.photoPager.setAdapter(photoPagerAdapter);
		pageIndicator.setViewPager(this.photoPager);
	}

	/**
	 * Runs through message 2 after a successful capture; e.g. on page 2 it switches photoModels
	 * index 1 to the saved file and stores that path under key 2.
	 */
	final void onPhotoTaken() {
		PhotoDataModel p = this.photoModels.get(currentPage - 1);
		// 2: local file
		p.setType(2);
		p.setPhoto(photoDir + photoPath);
		photoPagerAdapter.updatePhotos(photoModels, currentPage-1);
		photoPaths.put(currentPage, photoDir + photoPath);
	}
	
	void updateLocation(boolean suc) {
		if(suc) {
			// Position is stored as longitude and latitude joined by a hyphen, in the bd09ll
			// coordinates requested in createLocationClient.
			report.setNotificationIngAndLat(location.getLongitude()+"-"+location.getLatitude());
			report.setNotificationArea(location.getAddrStr());
			locationText.setText(location.getAddrStr());
		} else {
			locationText.setText("获取当前位置失败!请打开定位和网络并按左侧按钮刷新.");
		}
	}
	
	private void submitReport() {
		// Submission needs every slot photographed and an address from a location fix; until a fix
		// arrives, the notification area stays empty and the submit stays blocked.
		if(photoPaths.size() < photoCount) {
			ToastUtils.showToast(this, "请拍全所有必要的照片!");
			return;
		}
		if(AppUtils.isEmptyString(report.getNotificationArea())) {
			ToastUtils.showToast(this, "还没有定位到现场位置, 请稍后!");
			return;
		}
		Intent i = new Intent(this, InsuranceConfirmActivity.class);
		List<Photo> photos = new ArrayList<Photo>();
		// valueAt walks the SparseArray in key order, so once all slots are filled, index j is
		// slot j+1; imgType takes that 0-based position.
		for(int j = 0;j < photoCount;j ++) {
			Photo p = new Photo();
			p.setImgType(j);
			p.setImgPath(photoPaths.valueAt(j));
			photos.add(p);
		}
		report.setAccidentImgs(photos);
		i.putExtra("insurance", report);
		startActivity(i);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takephoto:
			Intent intent = new Intent(this, CameraActivity.class);
			intent.putExtra("fileDir", photoDir);
			intent.putExtra("filePath", photoPath);
			// The camera overlay is chosen by type and 1-based slot; request code 1 ties the
			// result back to onActivityResult.
			intent.putExtra("coverImage", InsuranceResHelper.getCoverPicResId(this, insuranceType, currentPage));
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_submit:
			submitReport();
			break;
		case R.id.common_goback:
			finishWithAnimation();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Only a result carrying taken=true updates the slot; missing data or a false flag
			// leaves it unchanged.
			if(data != null && data.getBooleanExtra("taken", false)) {
				handler.sendEmptyMessage(2);
			}
			break;
		default:
			break;
		}
	}
	
	// handle the back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_in_left2right, R.anim.slide_out_left2right);
	}

	@Override
	protected void onDestroy() {
		// Ends location updates if no good fix arrived before the screen closed.
		locationClient.stop();
		super.onDestroy();
	}
	
	/**
	 * High-accuracy mode with GPS and address lookup, since submitReport requires the address
	 * before it proceeds.
	 */
	private LocationClient createLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		LocationClient client = new LocationClient(getApplicationContext(), option);
		client.registerLocationListener(new LocationReceiver(this));
		return client;
	}
}
