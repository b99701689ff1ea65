/*
 * Phone-and-password login screen. onCreateView binds the views in initViews, then the listeners
 * in initListeners, then prefills the user name in initData; each step uses fields set by the one
 * before. Pressing login runs the Saripaar validator. When validation passes, doLogin builds a
 * UserReq holding device and push ids and a Base64 encrypted password block, shows the progress
 * dialog and posts the request to the login endpoint with a PasswordLoginCallback. phone, workKey
 * and progressDialog are package-visible fields that are filled while the request is being built.
 */
package com.fendafen.android.person.account.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.http.model.AppInfo;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.account.model.UserReq;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.EncryptUtils;
import com.fendafen.android.util.Md5Util;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.baidu.receiver.PushReceiver;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.Validator.Mode;
import com.mobsandgeeks.saripaar.Validator.ValidationListener;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Password.Scheme;

import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class NormalLoginFragment extends Fragment implements OnClickListener,
		ValidationListener {
	Application app;
	/**
	 * Validation order 1: exactly 11 characters. In IMMEDIATE mode validation stops at the first
	 * failing field, so a bad phone number is reported before the password is checked.
	 */
	@Order(1)
	@Length(min = 11, max = 11, message = "请输入11位手机号码")
	private EditText phoneInput;
	/**
	 * Validation order 2: any characters are allowed, and the password must be at least 6 long.
	 */
	@Order(2)
	@Password(scheme = Scheme.ANY, min = 6, message = "密码长度不小于6")
	private EditText passwordInput;
	private TextView forgetPasswordView;
	private Button loginButton;
	private Button registButton;
	private Validator validator;
	private View rootView;
	/**
	 * Created in initData and dismissed in onDestroy; this class shows and hides it through
	 * setProgressShown.
	 */
	LoadingDialog progressDialog;
	String phone;
	private String password;// 密码
	/**
	 * Base64 of 16 bytes: the timestamp bytes at offset 0 and the 8 random bytes at offset 8, both
	 * taken from the latest encryptPassword call. It is rewritten on every login attempt.
	 */
	String workKey; // 作业钥

	/**
	 * Attaches args before the fragment is returned, since Fragment arguments must be set before
	 * it is added.
	 */
	public static final NormalLoginFragment newInstance(Bundle args) {
		NormalLoginFragment f = new NormalLoginFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_normallogin, container,
				false);
		// The order matters: initListeners needs the buttons and validator from initViews, and
		// initData writes into phoneInput.
		initViews();
		initListeners();
		initData();
		return rootView;
	}

	protected void initData() {
		progressDialog = LoadingDialog.create(getActivity());
		// Prefills the phone field with the stored user name; this expects app.getUserInfo() to
		// return an object.
		phoneInput.setText(app.getUserInfo().getUserName());
		phoneInput.requestFocus();
	}

	protected void initViews() {
		app = Application.getInstance();
		phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
		forgetPasswordView = (TextView) rootView
				.findViewById(R.id.tv_forgetpassword);
		passwordInput = (EditText) rootView.findViewById(R.id.et_password);
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		registButton = (Button) rootView.findViewById(R.id.btn_regist);
		validator = new Validator(this);
		// IMMEDIATE mode stops at the first failed rule, so onValidationFailed usually receives a
		// single error.
		validator.setValidationMode(Mode.IMMEDIATE);
	}

	protected void initListeners() {
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		validator.setValidationListener(this);
		forgetPasswordView.setOnClickListener(this);
	}

	// 执行登录操作
	private void doLogin() {
		// The dialog is shown before the request is built, so every early return below must hide
		// it again.
		setProgressShown(true);
		UserReq req;
		try {
			req = buildLoginRequest();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			setProgressShown(false);
			ToastUtils.showToast(getActivity(), "登录失败，请稍后再试");
			return;
		}
		// The reply goes to PasswordLoginCallback, which is given this fragment and can read its
		// package-visible phone and workKey fields.
		app.getApiClient().sendObject(ServerConfig.getIntfUrl("/account/login"), req,
				new PasswordLoginCallback(this));
	}

	private UserReq buildLoginRequest() {
		phone = phoneInput.getText().toString();
		password = passwordInput.getText().toString();
		UserReq req = new UserReq();
		// This local AppInfo shadows the app field, which is why the device id is read through
		// this.app.
		AppInfo app = new AppInfo();
		app.setUuid(this.app.getPhoneDeviceId());
		app.setBdUid(PushReceiver.getUserId());
		app.setBdCid(PushReceiver.getChannelId());
		app.setType(1);
		UserDetailInfo acct = new UserDetailInfo();
		acct.setType(0);
		acct.setUserAccount(phone);
		// Besides returning the encrypted block, encryptPassword sets workKey as a side effect.
		acct.setLoginData(Base64.encodeBase64String(encryptPassword(password)));
		req.setAppInfo(app);
		req.setAccountInfo(acct);
		return req;
	}

	// 显示登录进度提示
	void setProgressShown(final boolean shown) {
		// Runs on the UI thread so the method can be called from any thread; getActivity() must
		// still return the host activity when it is called.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (shown)
					progressDialog.show();
				else
					progressDialog.dismiss();
			}
		});
	}

	// 加密登录密码
	private byte[] encryptPassword(String password) {
		// The 32-byte plaintext is laid out as 8 random bytes, then 8 timestamp bytes, then the
		// 16-byte MD5 digest of the password.
		byte[] data = new byte[32];
		byte[] randPwd = new byte[16];
		byte[] randBuf = AppUtils.randomBytes(8);
		byte[] timeBuf = ByteUtils.longToBytes(System.currentTimeMillis());
		// The MD5 result is hex text, and hexToBytes turns it into 16 raw bytes.
		byte[] passwd = ByteUtils.hexToBytes(Md5Util.md5(password), 16);
		// copyBytes returns the next write offset, which chains the copies: after randBuf the
		// offset is 8, after timeBuf it is 16. The same chaining then fills data.
		int offset = ByteUtils.copyBytes(randPwd, 0, randBuf, 0,
				randBuf.length);
		offset = ByteUtils
				.copyBytes(randPwd, offset, timeBuf, 0, timeBuf.length);
		offset = ByteUtils.copyBytes(data, 0, randPwd, 0, randPwd.length);
		offset = ByteUtils.copyBytes(data, offset, passwd, 0, passwd.length);
		// 加密失败时中止登录
		byte[] encrypted;
		try {
			// The checked exception is turned into an IllegalStateException so doLogin only has
			// one unchecked type to catch.
			encrypted = EncryptUtils.encrypt(getActivity(), data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// workKey puts the same two pieces in the opposite order from randPwd: the timestamp at
		// offset 0 and the random bytes at offset 8.
		byte[] workKey = new byte[16];
		ByteUtils.copyBytes(workKey, 0, timeBuf, 0, timeBuf.length);
		ByteUtils.copyBytes(workKey, 8, randBuf, 0, randBuf.length);
		this.workKey = Base64.encodeBase64String(workKey);
		return encrypted;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// progressDialog is created in initData during onCreateView, so this relies on the view
		// having been created.
		progressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forgetpassword:
			Intent intent = new Intent(getActivity(),
					AccountSecurityActivity.class);
			intent.putExtra("modifyType", 3);
			startActivity(intent);
			break;
		case R.id.btn_login:
			// Login never calls doLogin directly; doLogin runs only from onValidationSucceeded,
			// after both fields pass.
			validator.validate();
			break;
		case R.id.btn_regist:
			Intent register = new Intent(getActivity(), RegisterActivity.class);
			startActivity(register);
			break;

		default:
			break;
		}
	}

	@Override
	public void onValidationSucceeded() {
		doLogin();
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// Only the first error is shown; its collated message joins every failed rule of that one
		// field.
		String message = errors.get(0).getCollatedErrorMessage(getActivity());
		ToastUtils.showToast(getActivity(), message);
	}
}
