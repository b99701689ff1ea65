/*
 * Lists saved violation inquiries in a ListView with an empty view, pinning or clearing car ids
 * before handing the list to ViolationInquiryAdapter. initFields finds the views, binds
 * ViolationInquiryService and creates the loading dialog; initTitleBar builds the adapter from the
 * inquiries field, and onInitialized then attaches the add-car and item listeners, so the adapter
 * must already exist by then. isInputValid checks whether a stored input is complete enough to
 * query.
 */
package com.fendafen.android.person.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.base.adapter.ViolationInquiryAdapter;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.service.ViolationInquiryApi;
import com.fendafen.android.person.base.service.ViolationInquiryService;

import java.util.ArrayList;

public class ViolationInquiryListActivity extends BaseActivity {

	private ListView listView;
	LoadingDialog loadingDialog;
	private View addCarButton;
	private ViolationInquiryAdapter adapter;

	ArrayList<ViolationInquiry> inquiries;

	/**
	 * 如果pinCar为true，则对carID不为null的作置顶处理，否则清除carID
	 */
	void showInquiries(final ArrayList<ViolationInquiry> inquiries, boolean pinCar) {
		// With pinCar the adapter gets a new reordered list; otherwise it gets the same list after
		// its car ids are nulled in place, which changes the inquiry objects themselves.
		if (pinCar) {
			adapter.setInquiries(sortByCarId(inquiries));
		} else {
			adapter.setInquiries(clearCarIds(inquiries));
		}
		adapter.notifyDataSetChanged();
	}

	private ArrayList<ViolationInquiry> clearCarIds(ArrayList<ViolationInquiry> inquiries) {
		if (inquiries != null) {
			int size = inquiries.size();
			for (int pos = 0; pos < size; pos++) {
				ViolationInquiry inquiry = inquiries.get(pos);
				if (inquiry.getCarID() != null) {
					inquiry.setCarID(null);
				}
			}
		}

		return inquiries;
	}

	/**
	 * Stable partition: entries with a car id come first and the rest after, each group in its
	 * original order; e.g. [A(car), B, C(car)] becomes [A, C, B]. A null argument gives an empty
	 * list.
	 */
	private ArrayList<ViolationInquiry> sortByCarId(ArrayList<ViolationInquiry> inquiries) {

		ArrayList<ViolationInquiry> pc_list = new ArrayList<ViolationInquiry>();
		ArrayList<ViolationInquiry> rest_list = new ArrayList<ViolationInquiry>();

		if (inquiries != null) {
			int size = inquiries.size();
			for (int pos = 0; pos < size; pos++) {
				ViolationInquiry inquiry = inquiries.get(pos);
				if (inquiry.getCarID() != null) {
					pc_list.add(inquiry);
				} else {
					rest_list.add(inquiry);
				}
			}

			pc_list.addAll(rest_list);
		}

		return pc_list;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_violation_inquiry_list;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_violation_inquiry_list;
	}

	@Override
	protected void initFields() {
		super.initFields();
		this.listView = (ListView) findViewById(R.id.listView);
		this.listView.setEmptyView(findViewById(R.id.empty));
		
		this.addCarButton = findViewById(R.id.btn_add_car);
		bindService(new Intent(this, ViolationInquiryService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		this.loadingDialog = getLoadingDialog();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		this.adapter = new ViolationInquiryAdapter();
		// inquiries may still be null here, in which case sortByCarId hands the adapter an empty
		// list.
		adapter.setInquiries(sortByCarId(inquiries));
		listView.setAdapter(adapter);
	}

	/**
	 * ViolationInquiryService服务
	 */
	ViolationInquiryApi historyStore;

	private ServiceConnection serviceConnection = new InquiryListServiceConnection(this);

	@Override
	protected void onInitialized() {
		super.onInitialized();
		this.addCarButton.setOnClickListener(new AddViolationClickListener(this));
		this.adapter.setListener(new InquiryItemActionListener(this));
	}

	boolean isInputValid(ViolationInput input) {
		boolean result = false;
		String plateNumber = input.getCityShortName() + input.getPlateNumber();
		// Short name and plate together must be 7 characters, e.g. one character plus six; the VIN
		// must be exactly 17 and the engine number non-empty.
		if (plateNumber.length() == 7) {
			if (!TextUtils.isEmpty(input.getVIN()) && input.getVIN().length() == 17) {
				if (!TextUtils.isEmpty(input.getEngineNumber())) {
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Unbinds the service before the base class teardown runs.
		unbindService(serviceConnection);
		super.onDestroy();
	}
}
