/*
 * Binds an Alipay or WeChat account. It reads the account type from the launching intent and
 * labels the form to match. It wires the send-code button to SendCodeListener and the submit
 * button to BindSubmitListener, and both listeners receive this activity. initTitleBar uses views
 * found in initFields, so initFields must run first. Listeners attach only in onInitialized.
 */
package com.fendafen.android.person.wallet.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.LoadingDialog;

public class AddPayAccountActivity extends BaseActivity {
	private TextView accountTypeNameView;

	EditText authCodeInput;
	EditText payAccountInput;
	TextView sendAuthCodeButton;
	private TextView okButton;
	/**
	 * CountdownRunnable lowers this by one per tick and re-enables the send button when it reaches
	 * zero.
	 */
	int countdownSeconds;
	String payAccount;
	LoadingDialog progressDialog;
	int payType;

	String payTypeName;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_pay_account;
	}

	@Override
	protected void initFields() {
		super.initFields();
		accountTypeNameView = (TextView) findViewById(R.id.tv_accountTypeName);
		authCodeInput = (EditText) findViewById(R.id.et_authCode);
		payAccountInput = (EditText) findViewById(R.id.et_payAccount);
		sendAuthCodeButton = (TextView) findViewById(R.id.btn_sendAuthCode);
		okButton = (TextView) findViewById(R.id.btn_ok);
		progressDialog = getLoadingDialog();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitle(R.string.title_add_pay_account);
		// A missing "type" extra gives -1, and then the label and hint keep their layout defaults.
		// The values 2 and 3 match the pay type codes in PayAccountInfo, but here they are ints.
		// Any other value also leaves the defaults.
		payType = getIntent().getIntExtra("type", -1);
		if(payType != -1){
			switch(payType){
			case 2:
				accountTypeNameView.setText("支付宝账户：");
				payAccountInput.setHint(R.string.am_hint_wechat2);
				break;
			case 3:
				accountTypeNameView.setText("微信账户：");
				payAccountInput.setHint(R.string.am_hint_wechat2);
				break;
			}
		}
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		sendAuthCodeButton.setOnClickListener(new SendCodeListener(this));
		okButton.setOnClickListener(new BindSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
