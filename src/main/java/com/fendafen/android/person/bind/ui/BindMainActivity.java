/*
 * Bind entry screen: a three-page instruction pager and a start button. Start clears any saved
 * bind data and opens the first step for a result with request code 10; later steps forward their
 * result back here, and a "finish" result closes this screen.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.person.bind.adapter.BindMainPagerAdapter;
import com.fendafen.android.person.bind.helper.BindHelper;

/**
 * 绑定入口：三页绑定说明（BindMainFragment），点击开始绑定进入第1步选择车型。
 * 绑定流程结束（返回"finish"）时关闭此页面。
 */
public class BindMainActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private Button startButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bind_main;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_bind;
	}

	@Override
	protected void initFields() {
		super.initFields();
		viewPager = (ViewPager) findViewById(R.id.pager);
		startButton = (Button) findViewById(R.id.btn_next);
		viewPager.setAdapter(new BindMainPagerAdapter(getSupportFragmentManager(), 3));
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// A new bind starts from empty data.
			BindHelper.clearBindData();
			startActivityForResult(new Intent(this, BindSelectInfoActivity.class), 10);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the "finish" extra decides this; the result code is not checked, so a result
		// carrying "finish" true closes the screen whatever its code.
		if (requestCode == 10 && data != null && data.getBooleanExtra("finish", false)) {
			finish();
		}
	}
}
