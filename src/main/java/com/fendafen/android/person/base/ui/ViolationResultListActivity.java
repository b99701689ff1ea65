/*
 * Shows the result of a violation inquiry handed over in the launching intent. The header gets the
 * plate and city, the violation list feeds a ViolationResultAdapter, and the EmptyList shows an
 * image and message chosen by the result status. The activity also binds to
 * ViolationInquiryService; queryViolations fetches again through inquiryService with a
 * ViolationResultCallback, and onDestroy cancels the inquiry by its key and unbinds.
 */
package com.fendafen.android.person.base.ui;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.EmptyList;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.base.adapter.ViolationResultAdapter;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.model.ViolationResults;
import com.fendafen.android.person.base.service.ViolationInquiryApi;
import com.fendafen.android.person.base.service.ViolationInquiryService;

public class ViolationResultListActivity extends BaseActivity {

	private TextView			carNoText;
	private TextView			cityNameText;
	EmptyList	     emptyList;
	ListView			resultList;
	
	LoadingDialog	loadingDialog15;
	ViolationResultAdapter	resultAdapter;
	/**
	 * Stays null until the service connects; onDestroy cancels only when it is non-null.
	 */
	ViolationInquiryApi	inquiryService;
	
	private ViolationInput violationInput;

	/**
	 * Built with the field so the same instance goes to bindService in initFields and
	 * unbindService in onDestroy, as Android requires the same connection object for both.
	 */
	private ServiceConnection serviceConnection = new ResultListServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindResultAdapter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_violate_result_list;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_violationResult;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		
		// The extra must hold a ViolationInquiry whose input and city are set, since the header
		// reads them without null checks.
		ViolationInquiry inquiry = getIntent().getParcelableExtra("extra_violation_inquiry");
		
		this.violationInput = inquiry.getViolationInput();
		
		// The header shows short name and plate joined, the same string used as the inquiry key in
		// queryViolations and onDestroy.
		this.carNoText.setText(this.violationInput.getCityShortName() + this.violationInput.getPlateNumber());
		this.cityNameText.setText(this.violationInput.getViolationCity().getCityName());
		
		ViolationResults vr = inquiry.getViolationResults();
		
		if (vr != null) {
			
			// The adapter is created only when results exist; bindResultAdapter sets whatever
			// resultAdapter holds at that moment onto the list.
			this.resultAdapter = new ViolationResultAdapter(this, vr.getVioList());
			
			// Status 1 shows the no-violation image and message; 100, 101, 201, 1001 and every
			// other status show the same failure message with the empty-list image.
			switch (vr.getStatus()) {
			case 1:
				this.emptyList.showEmpty(R.drawable.ic_violation_no, "干得漂亮！恭喜您无违章！");
				break;
			case 100:
				this.emptyList.showEmpty(R.drawable.ic_emptylist, "查询失败，请稍后再试。");
				break;
			case 101:
				this.emptyList.showEmpty(R.drawable.ic_emptylist, "查询失败，请稍后再试。");
				break;
			case 201:
				this.emptyList.showEmpty(R.drawable.ic_emptylist, "查询失败，请稍后再试。");
				break;
			case 1001:
				this.emptyList.showEmpty(R.drawable.ic_emptylist, "查询失败，请稍后再试。");
				break;
			default:
				this.emptyList.showEmpty(R.drawable.ic_emptylist, "查询失败，请稍后再试。");
				break;
			}
			
			
		} else {
			// A missing results object gets its own network-check message, different from the one
			// used for non-1 statuses.
			this.emptyList.showEmpty(R.drawable.ic_emptylist, "查询异常，请检查网络后再试");
		}
		
	}

	private void bindResultAdapter() {
		this.resultList.setAdapter(resultAdapter);
	}

	@Override
	protected void initFields() {
		super.initFields();

		this.carNoText = (TextView) findViewById(R.id.car_no);
		this.cityNameText = (TextView) findViewById(R.id.cityName);
		this.emptyList = (EmptyList) findViewById(R.id.empty_list);
		this.resultList = (ListView) findViewById(R.id.lv_result);
		this.loadingDialog15 = getLoadingDialog();
		// The EmptyList is also the list's empty view, so it is shown whenever the list has no
		// adapter or the adapter has no rows.
		this.resultList.setEmptyView(findViewById(R.id.empty_list));

		Intent bindIntent = new Intent(ViolationResultListActivity.this, ViolationInquiryService.class);
		// BIND_AUTO_CREATE creates the service if needed; the connection callback runs later, not
		// during this call.
		bindService(bindIntent, this.serviceConnection, Service.BIND_AUTO_CREATE);

	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		this.resultList.setOnItemClickListener(new ResultItemClickListener(this));

	}

	/**
	 * Shows the loading dialog and resets the empty view before fetching again with the same short
	 * name plus plate key.
	 */
	final void queryViolations() {
		this.loadingDialog15.show();
		this.emptyList.reset();
		this.inquiryService.fetchViolation(violationInput.getCityShortName() + violationInput.getPlateNumber(), violationInput, new ViolationResultCallback(ViolationResultListActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(this.inquiryService != null) {
			// Cancels with the same key used when fetching, before the service is unbound below.
			this.inquiryService.cancelInquiry(this.violationInput.getCityShortName() + this.violationInput.getPlateNumber());
		}
		
		unbindService(this.serviceConnection);
	}

}
