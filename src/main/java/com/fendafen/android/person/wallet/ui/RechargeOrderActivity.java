/*
 * Lets the user pick Alipay or WeChat for a recharge order. onCheckedChanged keeps the two radio
 * buttons exclusive by unchecking the other one. Tapping either row checks its radio, which runs
 * the same path. The next button is enabled once either choice is checked.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;

public class RechargeOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private RadioButton alipayRadio;
	private RadioButton wechatRadio;
	private Button nextButton;
	private View alipayLayout;
	private View wechatLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_rechargeorder;
	}

	@Override
	protected int getTitleRes() {
		return R.string.recharge_order;
	}

	@Override
	protected void initFields() {
		super.initFields();
		alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
		wechatRadio = (RadioButton) findViewById(R.id.rb_wechat);
		nextButton = (Button) findViewById(R.id.btn_next);
		alipayLayout = findViewById(R.id.ll_alipay);
		wechatLayout = findViewById(R.id.ll_wechat);
	}
	
	@Override
	protected void onInitialized() {
		super.onInitialized();
		alipayRadio.setOnCheckedChangeListener(this);
		wechatRadio.setOnCheckedChangeListener(this);
		nextButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored, so only a new selection clears the other radio.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_alipay:
				// setChecked(false) fires this listener again with isChecked false. The outer
				// check ignores that call, so the two buttons do not loop.
				wechatRadio.setChecked(false);
				break;
			case R.id.rb_wechat:
				alipayRadio.setChecked(false);
				break;
			}
			// This is the only place the button's enabled state changes.
			nextButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_wechat:
			wechatRadio.setChecked(true);
			break;
		case R.id.ll_alipay:
			alipayRadio.setChecked(true);
			break;
		}
	}

}
