/*
 * First recharge step, where the user types an amount. AmountTextWatcher receives this activity
 * and reacts to each edit. The next button opens RechargeOrderActivity with a slide-in transition.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.edittext.ClearableEditText;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	Button nextButton;
	private ClearableEditText amountInput;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_recharge;
	}

	@Override
	protected void initFields() {
		super.initFields();
		amountInput = (ClearableEditText) findViewById(R.id.et_money);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		nextButton.setOnClickListener(this);
		// The watcher is attached after the views are found in initFields, since amountInput is
		// null before that.
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	protected int getTitleRes() {
		return R.string.recharge;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			startActivity(new Intent(this, RechargeOrderActivity.class));
			// overridePendingTransition must follow startActivity to apply to that transition.
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		}
	}
}
