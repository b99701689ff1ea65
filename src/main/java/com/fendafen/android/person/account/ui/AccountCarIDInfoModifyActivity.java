/*
 * Edits a car's plate number, VIN and engine number. The plate is shown as two parts: a
 * one-character prefix, chosen through CityShortNameListActivity, and an edit field for the
 * remaining characters. Submitting validates the input, then posts the joined plate and the other
 * fields to /car/updateCarCoreInfo with CarIdInfoModifyCallback.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.base.ui.CityShortNameListActivity;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountCarIDInfoModifyActivity extends BaseActivity implements View.OnClickListener {

	EditText carNoEdit;
	EditText vinEdit;
	EditText engineNoEdit;
	private Button submitButton;
	private View cityShortLayout;
	TextView cityShortText;

	CarInfo carInfo;
	/**
	 * One-character plate prefix, taken from the existing plate, the current city or a fixed
	 * fallback.
	 */
	private String cityShort;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_caridinfo_modify;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_am_caridinfo_modify;
	}

	@Override
	protected void initFields() {
		super.initFields();
		carNoEdit = (EditText) findViewById(R.id.et_carno);
		vinEdit = (EditText) findViewById(R.id.et_vin);
		engineNoEdit = (EditText) findViewById(R.id.et_enginno);
		submitButton = (Button) findViewById(R.id.btn_submit);
		cityShortLayout = findViewById(R.id.ll_cityshort);
		cityShortText = (TextView) findViewById(R.id.tv_cityshort);

		carInfo = getIntent().getParcelableExtra("carInfo");
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		cityShortLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// An existing plate supplies its first character as the prefix. Otherwise the data
		// source's current city short name is used, and the hard-coded value only when no city is
		// set.
		if (!AppUtils.isEmptyString(carInfo.getCarNo())) {
			cityShort = "" + carInfo.getCarNo().charAt(0);
		} else {
			if (app.getDataSource().getCity() != null) {
				cityShort = app.getDataSource().getCity().getShortName();
			} else {
				cityShort = "粤";
			}
		}
		// Must come after the prefix is chosen, since fillFields writes cityShort into its label.
		fillFields();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitCarInfo();
			break;
		case R.id.ll_cityshort:
			Intent intentCityShort = new Intent(AccountCarIDInfoModifyActivity.this, CityShortNameListActivity.class);
			// The picker receives the current prefix under citysn and returns the chosen one under
			// the same key.
			intentCityShort.putExtra("citysn", cityShort);
			startActivityForResult(intentCityShort, 1);
			overridePendingTransition(R.anim.slide_in_up2down, R.anim.slide_out_none);
			break;
		}
	}

	/**
	 * Validates the plate number and VIN, then submits the car's core info.
	 */
	public void submitCarInfo() {
		String carno = carNoEdit.getText().toString();
		// Only the edited part is checked, and it needs at least 6 characters without the prefix.
		// The VIN may be empty, but if given it must be exactly 17 characters.
		if (AppUtils.isEmptyString(carno) || carno.length() < 6) {
			ToastUtils.showToast(AccountCarIDInfoModifyActivity.this, R.string.validate_bind_additionalcarinfo_carno);
			return;
		}
		String vin = vinEdit.getText().toString();
		if (!AppUtils.isEmptyString(vin) && vin.length() != 17) {
			ToastUtils.showToast(AccountCarIDInfoModifyActivity.this, R.string.validate_bind_additionalcarinfo_vin);
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("carId", carInfo.getCarId());
		// The plate sent is the prefix label text followed by the edited part; for example, prefix
		// X and B12345 give XB12345.
		params.put("carNo", cityShortText.getText().toString() + carno);
		params.put("carVIN", vin);
		params.put("engineNo", engineNoEdit.getText().toString());

		Req req = new Req(params);

		String url = ServerConfig.getIntfUrl("/car/updateCarCoreInfo");
		apiClient.request(url, req, new CarIdInfoModifyCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled pick, or a result without citysn, keeps the previous prefix.
			if (resultCode == RESULT_OK && data != null && data.getStringExtra("citysn") != null) {
				cityShort = data.getStringExtra("citysn");
				cityShortText.setText(cityShort);
			}
			break;
		default:
			break;
		}
	}

	private void fillFields() {
		String carNo = carInfo.getCarNo();
		if (!AppUtils.isEmptyString(carNo)) {
			// Drops the first character because the prefix is shown separately: a stored XB12345
			// is edited as B12345.
			carNoEdit.setText(carNo.substring(1));
		}
		cityShortText.setText(cityShort);
		engineNoEdit.setText(carInfo.getEngineNo());
		vinEdit.setText(carInfo.getCarVIN());
	}

}
