/*
 * Account management screen that shows the user's profile fields and car label and opens an editor
 * screen for each row. initTitleBar fetches the user detail once, with UserDetailCallback holding
 * this activity, and showUserDetail fills the labels from the result. Every resume calls
 * showCarInfo, which reads the app's cached car or fetches it. onClick starts editors, the photo
 * picker or the logout popup with request codes, and onActivityResult writes returned values into
 * userDetail and the matching label. A picked photo is shown, saved to a PNG file and uploaded by
 * its path.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.base.http.model.UserInfo;
import com.fendafen.android.base.widget.circleImage.CircleImage;
import com.fendafen.android.person.account.service.UserInfoService;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.BitmapSaver;
import com.fendafen.android.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 账号管理
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 车辆信息
	 */
	TextView carInfoText ;
	CircleImage photoImage ;
	private View carInfoLayout;
	private View nicknameLayout;
	private View sexLayout;
	private View qqLayout;
	private View wechatLayout;
	private View emailLayout;
	private View securityLayout;
	private TextView nicknameText;
	private TextView sexText;
	private TextView qqText;
	private TextView wechatText;
	private TextView addressText;
	private TextView emailText;
	private View photoLayout;
	private View logoutLayout;
	/**
	 * Read by onClick to pass current values to the editors, and updated in place by
	 * onActivityResult.
	 */
	UserDetailInfo userDetail;
	private TextView phoneText;

	@Override
	protected int getTitleRes() {
		return R.string.title_am_account_manage;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_manage;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initFields() {
		super.initFields();
		
		carInfoLayout = findViewById(R.id.ll_carinfo);
		nicknameLayout = findViewById(R.id.ll_nickname);
		sexLayout = findViewById(R.id.ll_sex);
		qqLayout = findViewById(R.id.ll_qq);
		wechatLayout = findViewById(R.id.ll_wechat);
		emailLayout = findViewById(R.id.ll_email);
		securityLayout = findViewById(R.id.ll_security);
		nicknameText = findViewById(R.id.tv_nickname);
		sexText = findViewById(R.id.tv_sex);
		qqText = findViewById(R.id.tv_qq);
		wechatText = findViewById(R.id.tv_wechat);
		addressText = findViewById(R.id.tv_address);
		emailText = findViewById(R.id.tv_email);
		phoneText = findViewById(R.id.tv_phone);
		carInfoText = findViewById(R.id.tv_carinfo);
		photoLayout = findViewById(R.id.rl_photo);
		photoImage = findViewById(R.id.iv_photo);
		logoutLayout = findViewById(R.id.ll_loginout);
	}
	@Override
	protected void onInitialized() {
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		securityLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		carInfoLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		fetchUserDetail();
	}
	@Override
	protected void onResumeExtra() {
		super.onResumeExtra();
		getLoadingDialog().setLoadType(1);
		// Called on every resume, so the car label is worked out again after returning from the
		// car list screen.
		showCarInfo();
	}

	private void showCarInfo() {
		// Without a bound car, the label says no car is bound and the loading dialog is hidden at
		// once.
		if (!app.hasBoundCar()) {
			carInfoText.setText("未绑定车辆");
			getLoadingDialog().hide();
			return;
		}
		if (app.getCarInfo().isLoadedData()) {
			// The car number is preferred; when it is empty, the series name is shown instead.
			if (!AppUtils.isEmptyString(app.getCarInfo().getCarNo())) {
				carInfoText.setText(app.getCarInfo().getCarNo());
			} else {
				carInfoText.setText(app.getCarInfo().getSeriesName());
			}
			getLoadingDialog().hide();
		} else {
			// Car data is not loaded yet. With no car id there is nothing to fetch; otherwise the
			// fetch is started and this method does not hide the loading dialog itself.
			if (AppUtils.isEmptyString(app.getCarInfo().getCarId())) {
				carInfoText.setText("未绑定车辆");
				getLoadingDialog().hide();
			} else {
				// 获取车辆信息
				ApiService.getInstance().getCarInfo(this, new CarDisplayCallback(this));
			}
		}
	}
	
	private void fetchUserDetail() {
		getLoadingDialog().show();
		ApiService.getInstance().getUserInfo(this, new UserDetailCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// A value of -1 means the row is opened with startActivity instead of for a result; only
		// the security row keeps it.
		int requestCode = -1;
		switch (v.getId()) {
			case R.id.ll_carinfo:
				requestCode = R.id.ll_carinfo;
				intent = new Intent(this, AccountCarListActivity.class);
				break;
			case R.id.rl_photo:
				// Photo and logout use their own request codes and return before the slide
				// transition.
				startActivityForResult(new Intent(this, SelectPhotoPopupWindow.class), 120+1);
				return;
			case R.id.ll_nickname:
				if (userDetail == null) return;
				requestCode = R.id.ll_nickname;
				intent	=	new Intent(this, BaseInfoModifyActivity.class);
				// userDetail is set only by the user detail callback; until then these rows do
				// nothing.
				intent.putExtra("value", userDetail.getNickName());	// 传递当前值
				intent.putExtra("id", R.id.ll_nickname);
				break;
			case R.id.ll_sex:
				if (userDetail == null) return;
				requestCode = R.id.ll_sex;
				intent	=	new Intent(this, SexModifyActivity.class);
				intent.putExtra("value", userDetail.getSex());	// 传递当前值
				break;
			case R.id.ll_qq:
				if (userDetail == null) return;
				requestCode = R.id.ll_qq;
				intent	=	new Intent(this, BaseInfoModifyActivity.class);
				intent.putExtra("value", userDetail.getQq());	// 传递当前值
				intent.putExtra("id", R.id.ll_qq);
				break;
			case R.id.ll_wechat:
				if (userDetail == null) return;
				requestCode = R.id.ll_wechat;
				intent	=	new Intent(this, BaseInfoModifyActivity.class);
				intent.putExtra("value", userDetail.getWeixin());	// 传递当前值
				intent.putExtra("id", R.id.ll_wechat);
				break;
			case R.id.ll_email:
				if (userDetail == null) return;
				requestCode = R.id.ll_email;
				intent	=	new Intent(this, BaseInfoModifyActivity.class);
				intent.putExtra("value", userDetail.getEmail());	// 传递当前值
				intent.putExtra("id", R.id.ll_email);
				break;
			case R.id.ll_security:
				intent	=	new Intent(this, AccountSecurityActivity.class);
				intent.putExtra("modifyType", 2);
				break;
			case R.id.ll_loginout:
				startActivityForResult(new Intent(this, LogoutPopupWindow.class), 120+20);
				return;
			default:
				break;
		}
		if(requestCode>-1){
			// Keeps only the low 16 bits of the view id, so the request code fits in 16 bits. The
			// code delivered to onActivityResult is this masked value.
			startActivityForResult(intent, requestCode&0xFFFF);
		}else{
			startActivity(intent);
		}
		overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
	}
	void showUserDetail(UserDetailInfo userDetailInfo) {
		// The phone label comes from the app's cached user name, not from userDetailInfo.
		setTextIfPresent(phoneText, app.getUserInfo().getUserName());
		setTextIfPresent(addressText, userDetailInfo.getAddress());
		setTextIfPresent(emailText, userDetailInfo.getEmail());
		setTextIfPresent(nicknameText, userDetailInfo.getNickName());
		setTextIfPresent(qqText, userDetailInfo.getQq());
		// An empty value keeps whatever text the layout already shows. Sex is stored as a code and
		// is shown through getGenderName.
		setTextIfPresent(sexText, UserInfoService.getGenderName(userDetailInfo.getSex()));
		setTextIfPresent(wechatText, userDetailInfo.getWeixin());
		if(!AppUtils.isEmptyString(userDetailInfo.getPhoto())){
			ImageLoader.getInstance().displayImage(userDetailInfo.getPhoto(), photoImage);
		}
	}
	private void setTextIfPresent(TextView textView, String value){
		if(!TextUtils.isEmpty(value)){
			textView.setText(value);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			String value = null;
			// A missing or empty value stays null, so each field case below skips its update.
			if(data!=null&&!TextUtils.isEmpty(data.getStringExtra("value"))){
				value = data.getStringExtra("value");
			}
			switch(requestCode){
				case 120+8:	// 昵称
					if(!TextUtils.isEmpty(value)){
						userDetail.setNickName(value);
						nicknameText.setText(value);
						// The nickname is also written into the app's cached UserInfo, so screens
						// that read the cached user see the new name.
						UserInfo userInfo = app.getUserInfo();
						if(userInfo!=null){
							userInfo.setNickName(value);
							app.setUserInfo(userInfo);
						}
					}
					break;
				case 120+10:	// 性别
					if(!TextUtils.isEmpty(value)){
						userDetail.setSex(value);
						sexText.setText(UserInfoService.getGenderName(value));
					}
					break;
				case 120+12:	// QQ
					if(!TextUtils.isEmpty(value)){
						userDetail.setQq(value);
						qqText.setText(value);
					}
					break;
				case 120+14:	// 微信
					if(!TextUtils.isEmpty(value)){
						userDetail.setWeixin(value);
						wechatText.setText(value);
					}
					break;
				case 120+17:	// 邮箱
					if(!TextUtils.isEmpty(value)){
						userDetail.setEmail(value);
						emailText.setText(value);
					}
					break;
				case 120+20:	// 注销
					// Result from the logout popup, which is started with this request code; a
					// confirmed logout closes this screen.
					finish();
					break;
				case 120+1:	// 相册/拍照
					// Result from the photo picker, which is started with this request code in
					// onClick.
					handlePhotoResult(data);
					break;
			}
			
		}
	}
	private void handlePhotoResult(Intent data) {
		if(data==null){
			ToastUtils.showToast(this, "处理图片失败");
			return;
		}
		// Each missing step (no intent, no extras, no bitmap under "data") shows the same failure
		// toast and stops.
		Bundle bundle = data.getExtras();
		if(bundle==null){
			ToastUtils.showToast(this, "处理图片失败");
			return;
		}
		Bitmap bitmap = (Bitmap) bundle.getParcelable("data"); // 从Intent获取图片信息
		if(bitmap==null){
			ToastUtils.showToast(this, "处理图片失败");
			return;
		}
		// The picked bitmap is shown before the upload. It is then saved as a PNG because
		// uploadHeadImage takes a file path.
		photoImage.setImageBitmap(bitmap);
		String filepath = BitmapSaver.saveBitmap(this, "person-photo.png", bitmap, Bitmap.CompressFormat.PNG);
		getLoadingDialog().show();
		ApiService.getInstance().uploadHeadImage(new AvatarUploadCallback(this), filepath);
	}

}
