/*
 * Shows the pay management layout under its title. Each lifecycle override here only defers to
 * BaseActivity, and onClick falls to its default branch for every view id.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;

public class PayManagementActivity extends BaseActivity implements View.OnClickListener {
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_paymanagement;
	}
	@Override
	protected int getTitleRes() {
		return R.string.pay_management;
	}

	@Override
	protected void initFields() {
		super.initFields();
		
	}
	
	@Override
	protected void onInitialized() {
		super.onInitialized();		
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}


	
}
