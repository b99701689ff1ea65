/*
 * Password change (modifyType 2, for the logged-in user) and password reset (modifyType 3, the
 * default when the extra is missing) share one form with phone, verification code and new password
 * fields. sendAuthCode requests a code and locks its button for a 60-second countdown driven by a
 * Timer. The submit button runs the saripaar Validator, whose listener is
 * SecurityValidationListener, while submitForm checks for empty fields and picks the request by
 * modifyType. Both submit paths pack the code, a timestamp and the password's MD5 into a 32-byte
 * buffer, encrypt it and post it Base64-encoded.
 */
package com.fendafen.android.person.account.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.http.model.UserInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.EncryptUtils;
import com.fendafen.android.util.Md5Util;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;

/**
 * 安全设置
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * This 6–15 length rule is checked by validator.validate() when submit is pressed.
	 */
	@Length(min=6,max=15, message="请输入6-15位密码")
	private EditText passwordEdit ;
	private EditText phoneEdit ;
	private EditText authCodeEdit ;
	/**
	 * Taken from the cached user name in mode 2, or read from phoneEdit in mode 3, both when a
	 * code is sent and again on submit.
	 */
	String phone ;	// 验证手机号
	private String newPassword;
	private String authCode;
	/**
	 * 信息提示
	 */
	TextView infoText ;
	/**
	 * 发送验证码
	 */
	Button authCodeButton ;
	private Button submitButton;
	private ToggleButton showPasswordToggle;
	private Validator validator;
	private int modifyType ;	// 2 修改密码, 3 忘记密码
	@Override
	protected int getTitleRes() {
		return R.string.title_am_security;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_security;
	}
	
	@Override
	protected void initFields(){
		super.initFields();
		modifyType = getIntent().getIntExtra("modifyType", 3);
		passwordEdit = findViewById(R.id.password);
		phoneEdit = findViewById(R.id.et_phone);
		authCodeEdit = findViewById(R.id.et_authcode);
		authCodeButton = findViewById(R.id.btn_authcode);
		infoText = findViewById(R.id.tv_info);
		submitButton = findViewById(R.id.btn_submit);
		showPasswordToggle = findViewById(R.id.tb_displaypwd);
		switch (modifyType) {
			case 2:
				phoneEdit.setVisibility(View.GONE);
				// Change-password mode hides the phone field and uses the logged-in account.
				phone = app.getUserInfo().getUserName();
				break;

			case 3:
				phoneEdit.setVisibility(View.VISIBLE);;
				break;
			default:
				break;
		}
		validator = new Validator(this);
	}
	@Override
	protected void onInitialized() {
		authCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		showPasswordToggle.setOnCheckedChangeListener(this);
		validator.setValidationListener(new SecurityValidationListener(this));
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}
	
	@Override
	public void finishWithAnimation() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			validator.validate();
			break;
		case R.id.btn_authcode:
			sendAuthCode();
			break;

		default:
			break;
		}
	}
	/**
	 * 获取验证码
	 */
	private void sendAuthCode() {
		if(modifyType== 3){
			// Reset mode reads the phone when the code is sent; change mode already has it from
			// initFields.
			phone = phoneEdit.getText().toString();
			if(AppUtils.isEmptyString(phone)){
				ToastUtils.showLongToast(this, "请输入手机号");
				phoneEdit.requestFocus();
				return;
			}
		}
		// 获取验证码
		getLoadingDialog().setMessage("正在发送").show();
		ApiService.getInstance().sendVerificationCode(this, new SendCodeCallback(this), phone, modifyType);
		// The button is locked right after the request is sent, before any response arrives.
		authCodeButton.setClickable(false);
		authCodeButton.setEnabled(false);
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			int i = 60;
			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so the button changes are posted
				// to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(i<=0){
							authCodeButton.setText("发送验证码");
							authCodeButton.setClickable(true);
							authCodeButton.setEnabled(true);
							infoText.setText(null);
							timer.cancel();
						}else{
							// The post-decrement shows 60 first and 1 last. The next tick, about
							// 60 seconds after sending, re-enables the button and cancels the
							// timer.
							authCodeButton.setText("重新发送(" + i--+ ")");
						}
					}
				});
			}
		};
		// A zero delay makes the first tick immediate, and the period is one second.
		timer.schedule(timerTask, 0L, 1000L);
	}
	/**
	 * 提交表单
	 */
	void submitForm() {
		newPassword = passwordEdit.getText().toString();
		authCode = authCodeEdit.getText().toString();
		switch (modifyType) {
			case 3:
				phone = phoneEdit.getText().toString();
				break;
		}
		// Checks run in the order phone, password, code; the first empty one gets a toast and
		// focus.
		if(AppUtils.isEmptyString(phone)){
			ToastUtils.showLongToast(this, "请输入手机号");
			phoneEdit.requestFocus();
		}else if(AppUtils.isEmptyString(newPassword)){
			ToastUtils.showLongToast(this, "请输入新密码");
			passwordEdit.requestFocus();
		}else if(AppUtils.isEmptyString(authCode)){
			ToastUtils.showLongToast(this, "请输入验证码");
			authCodeEdit.requestFocus();
		}else{
			switch (modifyType) {
			case 2:
				submitChangePassword();
				break;
			case 3:
				resetPassword();
				break;
			}
		}
	}
	/**
	 * 提交修改密码
	 */
	private void submitChangePassword() {
		byte[] loginData = encryptPassword(authCode, newPassword);
		// Null means encryption threw, so the dialog is hidden and nothing is posted.
		if(loginData==null){
			getLoadingDialog().hide();
			ToastUtils.showLongToast(this, "提交失败，请重试");
			return;
		}
		UserInfo userInfo = app.getUserInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccount", userInfo.getUserName());
		params.put("appType", "1");
		params.put("appUUID", app.getPhoneDeviceId());
		// The encrypted bytes are Base64-encoded so they travel as a string field.
		params.put("loginData", Base64.encodeBase64String(loginData));
		params.put("isNewVerCode", "Y");
		app.getApiClient().post(
				ServerConfig.getIntfUrl("/account/changepassword"), 
				new Req(params), 
				new PasswordModifyCallback(this));
	}
	/**
	 * 提交重置密码
	 */
	private void resetPassword() {
		byte[] loginData = encryptPassword(authCode, newPassword);
		if(loginData==null){
			getLoadingDialog().hide();
			ToastUtils.showLongToast(this, "提交失败，请重试");
			return;
		}
		RequestParams params = new RequestParams();
		// Reset posts loopj form parameters with the typed phone as the account. Change sends a
		// map wrapped in Req with the cached user name and the device id.
		params.put("userAccount", phone) ;
		params.put("appType", 1) ;
		params.put("loginData", Base64.encodeBase64String(loginData)) ;
		params.put("isNewVerCode", "Y") ;
		app.getApiClient().postParams(
				ServerConfig.getIntfUrl("/account/resetpassword"), 
				params, 
				new SecurityChangeCallback(this));
	}
	/**
	 * 密码签名加密
	 */
	private byte[] encryptPassword(String authCode, String password) {
		byte[] result = new byte[32];
		byte[] startBuffer = authCode.getBytes();
		byte[] verifycode = new byte[8];
		// The array starts zeroed, so a code shorter than 8 bytes is padded with zeros. For
		// example, a 6-digit code fills 6 ASCII bytes followed by 2 zero bytes.
		ByteUtils.copyBytes(verifycode, 0, startBuffer, 0, startBuffer.length);
		byte[] timestampBuffer = ByteUtils.longToBytes(System.currentTimeMillis());
		// The MD5 hex string is turned into its 16 raw bytes, which fill the last part of the
		// buffer.
		byte[] bufferMd5Bytes = ByteUtils.hexToBytes(Md5Util.md5(password), 16);
		// 前8位是验证码
		ByteUtils.copyBytes(result, 0, verifycode, 0, verifycode.length);
		// 紧接着8位是时间戳
		ByteUtils.copyBytes(result, 8, timestampBuffer, 0, timestampBuffer.length);
		// 紧接着16位是MD5加密密码
		ByteUtils.copyBytes(result, 16, bufferMd5Bytes, 0, bufferMd5Bytes.length);
		try {
			// The whole 32-byte buffer is encrypted; any exception gives null, which both callers
			// report with a toast.
			result = EncryptUtils.encrypt(this, result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	String maskPhone(String phone) {
		if(AppUtils.isEmptyString(phone))
			return "";
		// Keeps the first 3 characters and everything from index 7 on, so 13800001111 becomes
		// 138****1111. The input must have at least 7 characters.
		return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// Checked shows the password as plain text; unchecked masks it again.
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Puts the cursor back at the end of the text after the transformation is switched.
		passwordEdit.setSelection(passwordEdit.getText().toString().length());
	}
}
