/*
 * Registers a new account with a phone number, an SMS code and a password. Saripaar checks the
 * annotated fields when the register button is pressed; success builds a UserReq and sends it to
 * "/account/register" while a loading dialog is shown. A separate button requests a code after a
 * local phone check and runs a 60-second countdown on that button. The register button follows the
 * protocol checkbox, and a toggle shows or hides the password.
 */
package com.fendafen.android.person.account.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.AppInfo;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.base.webview.CommonWebViewHelper;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.account.model.UserReq;
import com.fendafen.android.util.Md5Util;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.baidu.receiver.PushReceiver;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册Activity
 * 
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, Validator.ValidationListener {
	@Length(message = "请输入4位验证码", min = 4, max = 4)
	@Order(4)
	private EditText authCodeInput;
	@Password(message = "请输入6-15位密码", min = 6)
	@Length(message = "请输入6-15位密码", max = 15)
	@Order(2)
	private EditText passwordInput;
	@Length(message = "请输入11位手机号码", min = 11, max = 11)
	@Order(1)
	private EditText phoneInput;
	Button sendCodeButton;
	private CheckBox protocolCheck;

	private View protocolView;
	private Button registerButton;
	private LoadingDialog progressDialog;
	private Validator validator;
	private ToggleButton showPasswordToggle;
	private String phoneNumber;
	private String authCode;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_regist;
	}

	@Override
	protected void initFields() {
		super.initFields();
		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.password);
		authCodeInput = (EditText) findViewById(R.id.auth_code);
		registerButton = (Button) findViewById(R.id.btn_register);
		sendCodeButton = (Button) findViewById(R.id.btn_sendAuthCode);
		protocolCheck = (CheckBox) findViewById(R.id.cb_protocol);
		showPasswordToggle = (ToggleButton) findViewById(R.id.tb_displaypwd);
		protocolView = findViewById(R.id.tv_protocol);
		validator = new Validator(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		((TextView) findViewById(R.id.common_title_tv)).setText("注册");
		progressDialog = getLoadingDialog();
	}

	@Override
	protected void onInitialized() {
		registerButton.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		validator.setValidationListener(this);
		protocolCheck.setOnCheckedChangeListener(this);
		showPasswordToggle.setOnCheckedChangeListener(this);
	}

	private UserReq buildRegisterRequest() {
		// These values are read untrimmed here, unlike sendAuthCode, which trims the phone.
		phoneNumber = phoneInput.getText().toString();
		authCode = authCodeInput.getText().toString();
		password = passwordInput.getText().toString();
		
		UserReq req = new UserReq();
		AppInfo info = new AppInfo();
		info.setType(1);
		info.setUuid(app.getPhoneDeviceId());
		// The user agent is model, SDK level and release joined by commas, for example "Pixel
		// 5,30,11".
		String ua = Build.MODEL + "," + Build.VERSION.SDK_INT + ","
				+ Build.VERSION.RELEASE;
		info.setUserAgent(ua);
		info.setPhone(phoneNumber);
		info.setBdUid(PushReceiver.getUserId());
		info.setBdCid(PushReceiver.getChannelId());

		UserDetailInfo userDetailInfo = new UserDetailInfo();
		userDetailInfo.setType(0);
		userDetailInfo.setUserAccount(phoneNumber);
		userDetailInfo.setAuthCode(authCode);
		// Only the MD5 digest of the password goes into the request, never the plain text.
		userDetailInfo.setPassword(Md5Util.md5(password));
		userDetailInfo.setPhoneNum(phoneNumber);
		userDetailInfo.setIsNewVerCode("Y");

		req.setAppInfo(info);
		req.setAccountInfo(userDetailInfo);
		return req;
	}

	private void submitRegister() {
		// The loading dialog appears before the request is built and sent; showProgress(false)
		// hides it.
		showProgress(true);
		UserReq req = buildRegisterRequest();
		apiClient.sendObject(ServerConfig.getIntfUrl("/account/register"), req,
				new RegisterCallback(this));
	}
	
	/** 发送验证码并开始倒计时 */
	private void sendAuthCode() {
		phoneNumber = phoneInput.getText().toString().trim();
		
		// All three checks give the same toast: an empty string, "138a" or a 10-digit number such
		// as "1380013800" are rejected before any request.
		if(TextUtils.isEmpty(phoneNumber)){
			ToastUtils.showToast(this, "请输入正确的手机号码");
			return;
		}else if(!TextUtils.isDigitsOnly(phoneNumber)){
			ToastUtils.showToast(this, "请输入正确的手机号码");
			return;
		}else if(phoneNumber.length() != 11){
			ToastUtils.showToast(this, "请输入正确的手机号码");
			return;
		}
		
		ApiService.getInstance().sendVerificationCode(this, new RegisterAuthCodeCallback(this), phoneNumber, 4);
		//设置定时器
		sendCodeButton.setEnabled(false);
		final Timer timer =new Timer();
		// The task runs at once and then every 1000 ms on the timer's thread, so button updates
		// are posted to the UI thread. The ticks show 60, 59 … 1; the tick at about 60 s finds 0,
		// restores the label, re-enables the button and cancels the timer.
		timer.schedule(new TimerTask() {
			
			int remainingSeconds = 60;
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(remainingSeconds <= 0){
							sendCodeButton.setText("发送验证码");
							sendCodeButton.setEnabled(true);
							timer.cancel();
						}else{
							sendCodeButton.setText("重新发送("+remainingSeconds--+")");
						}
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * 显示或隐藏加载框
	 * 
	 * @param progress
	 */
	void showProgress(boolean progress) {
		if (progress) {
			progressDialog.show();
		} else {
			// hide() keeps the dialog instance so it can be shown again for a later attempt.
			progressDialog.hide();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendAuthCode:
			sendAuthCode();
			break;
		case R.id.tv_protocol:
			String url = ServerConfig.getH5Url("serviceRule.html");
			CommonWebViewHelper.open(this, url, false);
			break;
		case R.id.btn_register:
			// validate() reports back through onValidationSucceeded or onValidationFailed.
			validator.validate();
			break;
		default:
			break;
		}
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// The first error is taken without checking for an empty list.
		ValidationError error = errors.get(0);
		ToastUtils.showToast(this,
				error.getCollatedErrorMessage(this));
		View view = error.getView();
		view.requestFocus();
	}

	@Override
	public void onValidationSucceeded() {
		submitRegister();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tb_displaypwd:
			if (isChecked) {
				// 显示密码
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				// 隐藏密码
				passwordInput.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			// The cursor is put back at the end of the text after the display mode changes.
			passwordInput.setSelection(passwordInput.getText().toString()
					.length());
			break;

		case R.id.cb_protocol:
			// Registration is possible only while the protocol box is checked; the starting state
			// comes from the layout.
			registerButton.setEnabled(isChecked);
			break;
		default:
			break;
		}

	}

}
