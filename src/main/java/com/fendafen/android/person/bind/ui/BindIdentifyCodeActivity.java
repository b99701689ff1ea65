/*
 * Second bind step: asks for the device serial number, pre-fills it from the saved bind data,
 * saves it back and moves on to the plug-in screen. Steps share the bind data through BindHelper's
 * saved copy, so each one loads it in initFields and saves it before starting the next.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.person.bind.model.BindData;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;

/**
 * 绑定：输入设备序列号（产品码）。扫描时蓝牙名须以"Robot"开头并以此序列号结尾。
 * 下一步进入插入设备页面，结果（"finish"）转交给第1步页面。
 */
public class BindIdentifyCodeActivity extends BaseActivity implements View.OnClickListener {

	private EditText codeEdit;
	private Button nextButton;
	BindData bindData;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bind_identify_code;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_bind;
	}

	@Override
	protected int getBackButtonTitleRes() {
		return R.string.previous_step;
	}

	@Override
	protected void initFields() {
		super.initFields();
		codeEdit = (EditText) findViewById(R.id.et_identifycode);
		nextButton = (Button) findViewById(R.id.btn_next);
		// BindSelectInfoActivity saved its data before starting this screen.
		bindData = BindHelper.loadBindData();
		// A code saved on an earlier visit is shown again, so coming back to this step keeps the
		// entry.
		if (!AppUtils.isEmptyString(bindData.getProductCode())) {
			codeEdit.setText(bindData.getProductCode());
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		BindHelper.updateStepIndicator(this, 5, 2);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Trimmed first, so input made only of spaces counts as empty and is rejected.
			String code = codeEdit.getText().toString().trim();
			if (AppUtils.isEmptyString(code)) {
				ToastUtils.showToast(this, "请输入设备序列号");
				return;
			}
			bindData.setProductCode(code);
			BindHelper.saveBindData(bindData);
			Intent intent = new Intent(this, BindPluginEquActivity.class);
			// The result of the flow goes back to BindSelectInfoActivity (request 10).
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			// This screen is not finished, so going back from the plug-in screen returns here with
			// the code still filled in.
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		}
	}
}
