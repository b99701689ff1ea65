/*
 * Shows one car's base details and identity details, fetched from /carBrand/getCarInfoByCarId
 * through CarInfoCallback for the carId extra. Two edit icons open the ID and base modify screens
 * with request codes 1 and 2. A successful result replaces carInfo, redraws that section, updates
 * the application's current car when the ids match, and sets needRefresh. On leaving, needRefresh
 * and the latest carInfo are returned to the caller.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class AccountCarInfoActivity extends BaseActivity implements View.OnClickListener {

	private View editIdInfoView;
	private View editBaseInfoView;

	private TextView brandText;
	private TextView seriesText;
	private TextView yearText;
	private TextView modelText;
	private TextView fuelText;
	private TextView carNoText;
	private TextView vinText;
	private TextView engineNoText;

	/**
	 * Starts null; the show methods read it, and the edit screens receive it.
	 */
	CarInfo carInfo;
	private String carId;

	/**
	 * Set after any saved edit and returned as the needRefresh extra in finishWithAnimation.
	 */
	private boolean needRefresh;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_carinfo;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_am_carinfo;
	}

	@Override
	protected void initFields() {
		super.initFields();
		editIdInfoView = findViewById(R.id.iv_editidinfo);
		editBaseInfoView = findViewById(R.id.iv_editbaseinfo);
		brandText = (TextView) findViewById(R.id.tv_brand);
		seriesText = (TextView) findViewById(R.id.tv_series);
		yearText = (TextView) findViewById(R.id.tv_year);
		modelText = (TextView) findViewById(R.id.tv_model);
		fuelText = (TextView) findViewById(R.id.tv_fuel);
		carNoText = (TextView) findViewById(R.id.tv_carno);
		vinText = (TextView) findViewById(R.id.tv_vin);
		engineNoText = (TextView) findViewById(R.id.tv_enginno);
		carId = getIntent().getStringExtra("carId");
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		editIdInfoView.setOnClickListener(this);
		editBaseInfoView.setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		loadCarInfo();
	}

	/**
	 * Loads the car's info from the server when a car id was passed in.
	 */
	private void loadCarInfo() {
		// A missing or empty carId skips both the loading dialog and the request, so the views
		// stay unfilled.
		if (!AppUtils.isEmptyString(carId)) {
			getLoadingDialog().show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("carId", carId);

			Req req = new Req(params);

			String url = ServerConfig.getIntfUrl("/carBrand/getCarInfoByCarId");
			apiClient.request(url, req, new CarInfoCallback(this));
		}
	}

	private void showBaseInfo() {
		brandText.setText(carInfo.getBrandName());
		seriesText.setText(carInfo.getSeriesName());
		yearText.setText(carInfo.getYear());
		modelText.setText(carInfo.getModelName());
		fuelText.setText(carInfo.getFuelGradeName());
	}

	private void showIdInfo() {
		carNoText.setText(carInfo.getCarNo());
		vinText.setText(carInfo.getCarVIN());
		engineNoText.setText(carInfo.getEngineNo());
		// ID info of a verified car (flag 1) cannot be edited: the icon is disabled and made
		// invisible but keeps its layout space.
		if (carInfo.getVerifiedFlag() == 1) {
			editIdInfoView.setEnabled(false);
			editIdInfoView.setVisibility(View.INVISIBLE);
		} else {
			editIdInfoView.setEnabled(true);
			editIdInfoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Redraws both sections from carInfo.
	 */
	final void showAll() {
		showBaseInfo();
		showIdInfo();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_editidinfo:
			intent = new Intent(AccountCarInfoActivity.this, AccountCarIDInfoModifyActivity.class);
			intent.putExtra("carInfo", carInfo);
			startActivityForResult(intent, 1);
			break;
		case R.id.iv_editbaseinfo:
			intent = new Intent(AccountCarInfoActivity.this, AccountCarBaseInfoModifyActivity.class);
			intent.putExtra("carInfo", carInfo);
			startActivityForResult(intent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Both edit results follow the same steps: replace carInfo, redraw the edited
				// section, sync the app's current car and mark a refresh.
				carInfo = data.getParcelableExtra("carInfo");
				showIdInfo();
				syncCarInfo();
				needRefresh = true;
				// When this is the app's current car, helper also saves its id and guid.
				if (carInfo.getCarId().equals(app.getCarInfo().getCarId())) {
					helper.saveCarInfo(carInfo.getCarId(), carInfo.getGuid());
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				carInfo = data.getParcelableExtra("carInfo");
				showBaseInfo();
				syncCarInfo();
				needRefresh = true;
				if (carInfo.getCarId().equals(app.getCarInfo().getCarId())) {
					helper.saveCarInfo(carInfo.getCarId(), carInfo.getGuid());
				}
			}
			break;
		}
	}

	private void syncCarInfo() {
		CarInfo current = app.getCarInfo();
		// Replaces the app's current car only when that car has a non-empty id equal to this car's
		// id.
		if (!AppUtils.isEmptyString(current.getCarId()) && current.getCarId().equals(carInfo.getCarId())) {
			app.setCarInfo(carInfo);
		}
	}

	@Override
	public void finishWithAnimation() {
		// Always returns RESULT_OK; needRefresh is false when nothing was saved.
		Intent resultIntent = new Intent();
		resultIntent.putExtra("needRefresh", needRefresh);
		resultIntent.putExtra("carInfo", carInfo);
		setResult(RESULT_OK, resultIntent);
		super.finishWithAnimation();
	}

}
