/*
 * Shows a small choice window, run as an activity, with share, take-photo and see-photo options.
 * Picking an option returns RESULT_OK with the clicked view's id. The cancel icon or a touch
 * outside the content closes it without a result. Both paths leave through finishWithAnimation.
 */
package com.fendafen.android.home.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;

public class MapShareWindow extends BaseActivity implements View.OnClickListener {

	private View shareView, takePhotoView, seePhotoView , cancelView, contentLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.window_mapshare;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finishWithAnimation();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_cancel:
			finishWithAnimation();
			break;
		case R.id.tv_share:
		case R.id.tv_takephoto:
		case R.id.tv_seephoto:
			Intent intent = new Intent();
			// The caller tells the options apart by this value, which is one of the three layout
			// view ids rather than an index.
			intent.putExtra("action-share", v.getId());
			setResult(Activity.RESULT_OK , intent);
			finishWithAnimation();
			break;
		}
	}

	@Override
	protected void initFields() {
		super.initFields();
		contentLayout = findViewById(R.id.ll_content);
		cancelView = findViewById(R.id.iv_cancel);
		shareView = findViewById(R.id.tv_share);
		takePhotoView = findViewById(R.id.tv_takephoto);
		seePhotoView = findViewById(R.id.tv_seephoto);
	}

	@Override
	protected void onInitialized() {
		cancelView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		takePhotoView.setOnClickListener(this);
		seePhotoView.setOnClickListener(this);
		// No case in onClick matches the content layout, so its clicks do nothing, but being
		// clickable it consumes its touches and only touches outside it reach onTouchEvent.
		contentLayout.setOnClickListener(this);
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}
	

	@Override
	public void finishWithAnimation() {
		finish();
		// Runs after finish so the exit uses this slide-out instead of the default transition.
		overridePendingTransition(R.anim.slide_in_none, R.anim.push_bottom_out);
	}
}
