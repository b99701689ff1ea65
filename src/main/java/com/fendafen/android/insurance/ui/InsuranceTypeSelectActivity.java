/*
 * Shows a list of accident types to choose from. Picking one is handled by
 * InsuranceTypeClickListener. The cancel button, a click on the outer layout, or any touch that
 * reaches the activity itself closes it with a slide-down animation. The list is fixed in code and
 * built in initTitleBar before the adapter the click listener reads.
 */
package com.fendafen.android.insurance.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.insurance.adapter.InsuranceTypeAdapter;
import com.fendafen.android.insurance.model.InsuranceType;

import java.util.ArrayList;
import java.util.List;

public class InsuranceTypeSelectActivity extends BaseActivity implements OnClickListener{

	private ListView listView;
	private View llLayout;
	private Button cancelButton;
	private List<InsuranceType> insuranceTypes;
	/**
	 * Package-visible so InsuranceTypeClickListener can look up the tapped item.
	 */
	InsuranceTypeAdapter adapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_insurancetype_select;
	}

	/**
	 * Touches that reach the activity rather than a child view close it, and each such event is
	 * reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finishWithAnimation();
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finishWithAnimation();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initFields() {
		super.initFields();
		llLayout = findViewById(R.id.ll_layout);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		listView = (ListView)findViewById(R.id.listview);
	}
	
	@Override
	protected void onInitialized() {
		llLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		listView.setOnItemClickListener(new InsuranceTypeClickListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		initInsuranceTypes();
		adapter = new InsuranceTypeAdapter(this, insuranceTypes);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.push_bottom_out);
	}
	
	/**
	 * Two fixed entries, types 1 and 2; InsuranceTakePhotoActivity requires three photos for type
	 * 1 and two for any other type.
	 */
	private void initInsuranceTypes() {
		List<InsuranceType> types = new ArrayList<InsuranceType>();
		types.add(new InsuranceType(1,"单方事故"));
		types.add(new InsuranceType(2,"双方事故"));
	
		this.insuranceTypes = types;
	}

}
