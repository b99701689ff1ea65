/*
 * Offers three actions. Confirm opens InsuranceTypeSelectActivity for a logged-in user with a
 * bound car. The two call buttons each set phoneNumber and show one shared confirm dialog, whose
 * positive button calls whichever number was set last. The view click must therefore run before
 * the dialog click.
 */
package com.fendafen.android.insurance.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.util.ToastUtils;

public class InsuranceReportActivity extends BaseActivity implements
		DialogInterface.OnClickListener, View.OnClickListener {

	private Button confirmButton;
	private TextView doInsuranceButton;
	private TextView doPoliceButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_insurance_report;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_insurance_report;
	}

	private ConfirmDialog callDialog;

	@Override
	protected void initFields() {
		super.initFields();
		confirmButton = (Button) findViewById(R.id.confirm);
		doInsuranceButton = (TextView) findViewById(R.id.doInsurance);
		doPoliceButton = (TextView) findViewById(R.id.doPolice);

		// Both dialog buttons report to this activity's DialogInterface listener; the next call
		// sets the negative button's label.
		callDialog = new ConfirmDialogBuilder(this).setPositiveButton(this)
				.setNegativeButton(this).create();
		callDialog.setNegativeButton("取消", this);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		confirmButton.setOnClickListener(this);
		doInsuranceButton.setOnClickListener(this);
		doPoliceButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			// Login is checked before the car binding, so a logged-out user sees only the login
			// toast.
			if (!app.checkLoggedIn()) {
				ToastUtils.showToast(getApplicationContext(), "请先登录");
				break;
			}
			if (!app.hasBoundCar()) {
				ToastUtils.showToast(getApplicationContext(), "您还未绑定安途盒子，不能报险");
				break;
			}
			startActivity(new Intent(this, InsuranceTypeSelectActivity.class));
			break;
		case R.id.doInsurance:
			phoneNumber = "95550";
			callDialog.setMessageText("确定拨打:" + phoneNumber + "?");
			callDialog.show();
			break;
		case R.id.doPolice:
			phoneNumber = "110";
			callDialog.setMessageText("确定拨打:" + phoneNumber + "?");
			callDialog.show();
			break;
		}
	}

	/**
	 * Shared between the two click handlers; holds the number chosen by the last call button
	 * pressed.
	 */
	private String phoneNumber;

	@Override
	protected void onDestroy() {
		// Dismissing before destroy avoids leaking the window of a dialog that is still showing.
		if (callDialog != null) {
			callDialog.dismiss();
			callDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Intent intent = new Intent();
			// ACTION_CALL starts the call directly instead of opening the dialer, so the dialog is
			// the only confirmation; other dialog buttons take no action here.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
			break;
		}
	}

}
