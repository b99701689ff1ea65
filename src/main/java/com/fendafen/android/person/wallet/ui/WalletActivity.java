/*
 * Wallet home screen that reloads the wealth summary on each onResumeExtra call through
 * WealthCallback. That callback receives this activity and can reach the package-visible total and
 * rent text views. Each entry row opens its own screen with a slide-in transition. The bank card
 * row opens PayAccountManagerActivity for a result. The recharge row, its icon and its text are
 * all disabled during setup.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
	private View balanceLayout;
	private View rechargeLayout;
	private View withdrawLayout;
	private View paymentManagementLayout;
	private View bankCardLayout;
	TextView totalMoneyView;
	TextView rentMoneyView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet;
	}

	@Override
	protected int getTitleRes() {
		return R.string.robotwallet;
	}

	@Override
	protected void initFields() {
		super.initFields();
		balanceLayout = findViewById(R.id.ll_balance);
		rechargeLayout = findViewById(R.id.ll_recharge);
		withdrawLayout = findViewById(R.id.ll_withdraw);
		paymentManagementLayout = findViewById(R.id.ll_paymanagement);
		bankCardLayout = findViewById(R.id.layout_my_bank_card);
		totalMoneyView = (TextView) findViewById(R.id.tv_totalmoney);
		rentMoneyView = (TextView) findViewById(R.id.tv_rentmoney);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// A disabled view does not call its click listener, so the recharge listener added in
		// onInitialized stays inactive.
		rechargeLayout.setEnabled(false);
		rechargeLayout.findViewById(R.id.iv_recharge).setEnabled(false);
		rechargeLayout.findViewById(R.id.tv_recharge).setEnabled(false);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		balanceLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		withdrawLayout.setOnClickListener(this);
		paymentManagementLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
	}

	@Override
	protected void onResumeExtra() {
		super.onResumeExtra();
		// This runs on every onResumeExtra call, so returning from a child screen fetches the
		// amounts again.
		loadWealth();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_balance:
			startActivity(new Intent(this, BalanceActivity.class));
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.ll_recharge:
			startActivity(new Intent(this, RechargeActivity.class));
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.ll_withdraw:
			startActivity(new Intent(this, WithdrawActivity.class));
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.layout_my_bank_card:
			// The intent is built from the application context, but the result still returns to
			// this activity because startActivityForResult is called on it.
			startActivityForResult(new Intent(getApplicationContext(), PayAccountManagerActivity.class), 0);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.ll_paymanagement:
			startActivity(new Intent(this, PayManagementActivity.class));
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		}
	}

	private void loadWealth() {
		// The loading dialog is shown before the request goes out.
		getLoadingDialog().show();
		ApiService.getInstance().getWealth(this, new WealthCallback(this));
	}
}
