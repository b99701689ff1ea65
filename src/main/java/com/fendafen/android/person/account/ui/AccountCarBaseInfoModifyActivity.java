/*
 * Edits a car's brand, series, year, model and fuel grade, starting from the CarInfo passed as the
 * carInfo extra. Each row opens a picker activity with a request code from 1 to 5 and hands it the
 * current CarInfo. A successful result replaces carInfo; for brand, series and year it also clears
 * every choice below that level, so the chain stays consistent. The submit button is checked again
 * in onResume, which runs after onActivityResult. Submitting posts the chosen ids to
 * /car/updateCarInfo with CarInfoModifyCallback.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.person.bind.model.CarModel;
import com.fendafen.android.person.bind.ui.CarBrandActivity;
import com.fendafen.android.person.bind.ui.CarFuelActivity;
import com.fendafen.android.person.bind.ui.CarModelActivity;
import com.fendafen.android.person.bind.ui.CarSeriesActivity;
import com.fendafen.android.person.bind.ui.CarYearActivity;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountCarBaseInfoModifyActivity extends BaseActivity implements View.OnClickListener {

	private View bindLayout;
	private View yearLayout;
	private View modelLayout;
	private View seriesLayout;
	private View fuelLayout;
	private TextView brandText;
	private TextView seriesText;
	private TextView yearText;
	private TextView modelText;
	TextView fuelText;
	private Button submitButton;

	/**
	 * Working copy of the car; each picker returns a replacement that is swapped in here.
	 */
	CarInfo carInfo;
	/**
	 * Model list returned by the year picker and handed to the model picker; it is cleared
	 * whenever the brand or series changes.
	 */
	private ArrayList<CarModel> carModels;
	/**
	 * Fuel grades kept from the first fuel picker result and passed to later fuel pickers.
	 */
	ArrayList<CarFuelGrade> fuelGrades;
	Handler handler;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_carbaseinfo_modify;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_am_carbaseinfo_modify;
	}

	@Override
	protected void initFields() {
		super.initFields();
		bindLayout = findViewById(R.id.ll_select_bind);
		yearLayout = findViewById(R.id.ll_select_year);
		modelLayout = findViewById(R.id.ll_select_model);
		seriesLayout = findViewById(R.id.ll_select_carseries);
		fuelLayout = findViewById(R.id.ll_select_fuel);
		brandText = (TextView) findViewById(R.id.tv_select_brand);
		seriesText = (TextView) findViewById(R.id.tv_select_series);
		yearText = (TextView) findViewById(R.id.tv_select_year);
		modelText = (TextView) findViewById(R.id.tv_select_model);
		fuelText = (TextView) findViewById(R.id.tv_select_fuel);
		submitButton = (Button) findViewById(R.id.btn_submit);

		// initTitleBar and the click checks dereference this CarInfo, so the starting intent must
		// supply it.
		carInfo = getIntent().getParcelableExtra("carInfo");
		handler = new CarFuelGradeHandler(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		brandText.setText(carInfo.getBrandName());
		seriesText.setText(carInfo.getSeriesName());
		yearText.setText(carInfo.getYear());
		modelText.setText(carInfo.getModelName());
		fuelText.setText(carInfo.getFuelGradeName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When returning from a picker this runs after onActivityResult, so the button reflects
		// the newest selection.
		updateSubmitButton();
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		submitButton.setOnClickListener(this);

		bindLayout.setOnClickListener(this);
		seriesLayout.setOnClickListener(this);
		yearLayout.setOnClickListener(this);
		modelLayout.setOnClickListener(this);
		fuelLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intentBrand, intentSeries, intentYear, intentModel, intentFuel;
		switch (v.getId()) {
		case R.id.ll_select_bind:
			intentBrand = new Intent(this, CarBrandActivity.class);
			intentBrand.putExtra("carInfo", carInfo);
			startActivityForResult(intentBrand, 1);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.ll_select_carseries:
			// Selections form a chain: series needs a brand id, year needs a series id, and model
			// needs a year. A missing prerequisite only shows a toast.
			if (TextUtils.isEmpty(carInfo.getBrandId())) {
				ToastUtils.showToast(AccountCarBaseInfoModifyActivity.this, "请先选择品牌");
				break;
			}
			intentSeries = new Intent(this, CarSeriesActivity.class);
			intentSeries.putExtra("carInfo", carInfo);
			startActivityForResult(intentSeries, 2);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.ll_select_year:
			if (TextUtils.isEmpty(carInfo.getSeriesId())) {
				ToastUtils.showToast(AccountCarBaseInfoModifyActivity.this, "请先选择车系");
				break;
			}
			intentYear = new Intent(this, CarYearActivity.class);
			intentYear.putExtra("carInfo", carInfo);
			startActivityForResult(intentYear, 3);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.ll_select_model:
			if (TextUtils.isEmpty(carInfo.getYear())) {
				ToastUtils.showToast(AccountCarBaseInfoModifyActivity.this, "请先选择车款");
				break;
			}
			intentModel = new Intent(this, CarModelActivity.class);
			// Passes the models kept from the year picker; this is null if no year was picked in
			// this session.
			intentModel.putParcelableArrayListExtra("carModels", carModels);
			intentModel.putExtra("carInfo", carInfo);
			startActivityForResult(intentModel, 4);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.ll_select_fuel:
			intentFuel = new Intent(this, CarFuelActivity.class);
			intentFuel.putExtra("carInfo", carInfo);
			// Grades are attached only once they have been kept; until then the picker receives
			// none.
			if (fuelGrades != null) {
				intentFuel.putParcelableArrayListExtra("fuels", fuelGrades);
			}
			startActivityForResult(intentFuel, 5);
			overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			break;
		case R.id.btn_submit:
			submitUpdate();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// For a brand change, the returned car replaces carInfo. The sub-brand, series,
				// year, model and fuel ids are cleared and their labels reset, since they belonged
				// to the old brand.
				carInfo = data.getParcelableExtra("carInfo");
				brandText.setText(carInfo.getBrandName());
				carModels = null;
				carInfo.setSubBrandId(null);
				carInfo.setSeriesId(null);
				carInfo.setYear(null);
				carInfo.setModelId(null);
				carInfo.setFuelGradeId(null);
				seriesText.setText(R.string.b_uncheck_default);
				yearText.setText(R.string.b_uncheck_default);
				modelText.setText(R.string.b_uncheck_default);
				fuelText.setText(R.string.b_uncheck_default);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// A series change clears year, model and fuel, and keeps the brand.
				carInfo = data.getParcelableExtra("carInfo");
				seriesText.setText(carInfo.getSeriesName());
				carModels = null;
				carInfo.setYear(null);
				carInfo.setModelId(null);
				carInfo.setFuelGradeId(null);
				yearText.setText(R.string.b_uncheck_default);
				modelText.setText(R.string.b_uncheck_default);
				fuelText.setText(R.string.b_uncheck_default);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				carInfo = data.getParcelableExtra("carInfo");
				yearText.setText(carInfo.getYear());
				// A year change keeps the model list the year picker returned, then clears model
				// and fuel.
				carModels = data.getParcelableArrayListExtra("carModels");
				carInfo.setModelId(null);
				carInfo.setFuelGradeId(null);
				modelText.setText(R.string.b_uncheck_default);
				fuelText.setText(R.string.b_uncheck_default);
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				carInfo = data.getParcelableExtra("carInfo");
				modelText.setText(carInfo.getModelName());
				// After a model pick, the fuel-grade handler gets message 1 when no grades are
				// kept and message 2 otherwise.
				if (fuelGrades == null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
			break;
		case 5:
			if (resultCode == RESULT_OK) {
				carInfo = data.getParcelableExtra("carInfo");
				fuelText.setText(carInfo.getFuelGradeName());
				// Only the first returned grade list is kept; later fuel picks reuse it.
				if (fuelGrades == null) {
					fuelGrades = data.getParcelableArrayListExtra("fuels");
				}
			}
			break;
		}
	}

	/**
	 * Enables the submit button only when logged in and both model and fuel grade are chosen.
	 */
	private void updateSubmitButton() {

		// When not logged in, submit is disabled and a toast appears on every resume, whatever the
		// selection.
		if (!app.checkLoggedIn()) {
			ToastUtils.showToast(AccountCarBaseInfoModifyActivity.this, "请先登录");
			submitButton.setEnabled(false);
		} else if (carInfo != null && !AppUtils.isEmptyString(carInfo.getModelId()) && !AppUtils.isEmptyString(carInfo.getFuelGradeId())) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	private void submitUpdate() {
		Map<String, String> params = new HashMap<String, String>();
		// Each id goes under the server's own key, such as carSeries for the series id and
		// fuelGrade for the fuel grade id. The map holds null for any id that a later picker
		// cleared.
		params.put("carId", carInfo.getCarId());
		params.put("brand", carInfo.getBrandId());
		params.put("subBrand", carInfo.getSubBrandId());
		params.put("carSeries", carInfo.getSeriesId());
		params.put("year", carInfo.getYear());
		params.put("carModel", carInfo.getModelId());
		params.put("fuelGrade", carInfo.getFuelGradeId());

		Req req = new Req(params);

		String url = ServerConfig.getIntfUrl("/car/updateCarInfo");
		// apiClient is inherited from BaseActivity; the response goes to CarInfoModifyCallback
		// built with this activity.
		apiClient.request(url, req, new CarInfoModifyCallback(this));
	}

}
