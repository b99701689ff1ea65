/*
 * Shows logout confirmation as a bottom popup built on an activity. Cancel, or any touch that
 * reaches the activity outside the panel, closes it with a push-down animation. Logout uploads the
 * token through helper, signs the analytics profile off, opens LoginActivity (which finishes the
 * other activities) and returns RESULT_OK to the caller.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LogoutPopupWindow extends BaseActivity implements View.OnClickListener {
	private Button cancelButton, logoutButton;
	private View popLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.window_logout;
	}
	
	@Override
	protected void initFields() {
		super.initFields();
		logoutButton = (Button) findViewById(R.id.btn_logout);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		popLayout = findViewById(R.id.pop_layout);
	}

	@Override
	protected void onInitialized() {
		cancelButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		// The listener on popLayout makes the panel consume its own taps, so touches inside it
		// never reach onTouchEvent and do not close the popup; onClick ignores its id.
		popLayout.setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This runs on the first touch event it receives, usually the down event, so a tap outside
		// the panel closes the popup at once.
		finishWithAnimation();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.finishWithAnimation();
			break;
		case R.id.btn_logout:
			helper.uploadToken(true);
			MobclickAgent.onProfileSignOff();
			
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			// The result is set before finishing so that the caller receives RESULT_OK.
			this.setResult(RESULT_OK);
			this.finishWithAnimation();
			break;
		default:
			break;
		}
	}
	
	/** 重写finish动画 */
    @Override
    public void finishWithAnimation() {
        this.finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.push_bottom_out);
    }
	
}
