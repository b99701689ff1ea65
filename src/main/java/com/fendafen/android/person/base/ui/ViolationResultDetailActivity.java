/*
 * Shows one violation record passed as a serializable intent extra: initFields reads it and finds
 * the text views, then initTitleBar copies each field into them, which needs those views found
 * first. With no record, the screen shows a toast and closes.
 */
package com.fendafen.android.person.base.ui;

import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.person.base.model.ViolationResult;
import com.fendafen.android.util.ToastUtils;

public class ViolationResultDetailActivity extends BaseActivity {

	private ViolationResult result;

	private TextView timeText;
	private TextView locationText;
	private TextView itemText;
	private TextView collectDeptText;
	private TextView dealDeptText;
	private TextView dealStatusText;
	private TextView payStatusText;
	private TextView moneyText;
	private TextView scoreText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_violation_result_detail;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_activity_violation_result_detail;
	}

	@Override
	protected void initFields() {
		super.initFields();
		result = (ViolationResult) getIntent().getSerializableExtra("extra_violation_result");
		this.timeText = (TextView) findViewById(R.id.time);
		this.locationText = (TextView) findViewById(R.id.location);
		this.itemText = (TextView) findViewById(R.id.item);
		this.collectDeptText = (TextView) findViewById(R.id.collectDept);
		this.dealDeptText = (TextView) findViewById(R.id.dealDept);
		this.dealStatusText = (TextView) findViewById(R.id.dealStatus);
		this.payStatusText = (TextView) findViewById(R.id.payStatus);
		this.moneyText = (TextView) findViewById(R.id.money);
		this.scoreText = (TextView) findViewById(R.id.score);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		if (result != null) {
			this.timeText.setText(result.getTime());
			this.locationText.setText(result.getLocation());
			this.itemText.setText(result.getItem());
			this.collectDeptText.setText(result.getCollectDept());
			this.dealDeptText.setText(result.getDealDept());
			// Only the exact string "Y" counts as handled; null or any other value shows the
			// unhandled text.
			if ("Y".equals(result.getDealStatus())) {
				this.dealStatusText.setText("已处理");
			} else {
				this.dealStatusText.setText("未处理");
			}

			// Pay status, fine and points are shown as received, without any mapping.
			this.payStatusText.setText(result.getPayStatus());
			this.moneyText.setText(result.getMoney());
			this.scoreText.setText(result.getScore());
		} else {
			// Without a record there is nothing to display, so the screen closes right after the
			// toast.
			ToastUtils.showToast(this, "没有违章数据");
			finish();
		}

	}

}
