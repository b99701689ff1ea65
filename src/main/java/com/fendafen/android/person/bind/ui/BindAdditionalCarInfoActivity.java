/*
 * Final bind step: shows the brand, series and model chosen earlier, fills the plate, VIN and
 * engine number from the saved bind data, and posts the bind to the server. initFields binds the
 * views, creates the handler and loads the bind data, and initTitleBar reads all of them, so it
 * must run after initFields. The fuel callback writes fuels, and carIdOverride, when set, replaces
 * the car id in saveCarAndFinish.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.base.ui.CityShortNameListActivity;
import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.person.bind.model.BindData;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

/**
 * 绑定第5步：补充车牌、车架号、发动机号，提交绑定。已认证的车辆（canUpdateCarInfo为false）不能修改。
 * 成功后此车成为当前车辆，清除绑定数据并回到首页。
 */
public class BindAdditionalCarInfoActivity extends BaseActivity implements View.OnClickListener {

	EditText carNoEdit;
	EditText vinEdit;
	EditText engineNoEdit;
	private TextView brandText;
	private TextView seriesText;
	private TextView modelText;
	TextView fuelText;
	TextView cityShortText;
	private View cityShortLayout;
	private Button submitButton;

	/**
	 * Loaded once in initFields and edited in place by submitBind, which saves it back before
	 * posting.
	 */
	BindData carInfo;
	ArrayList<CarFuelGrade> fuels;
	Handler handler;
	/**
	 * 服务器为新车分配的车辆id
	 */
	String carIdOverride;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bind_additional_carinfo;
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
		carNoEdit = (EditText) findViewById(R.id.et_carno);
		vinEdit = (EditText) findViewById(R.id.et_vin);
		engineNoEdit = (EditText) findViewById(R.id.et_enginno);
		brandText = (TextView) findViewById(R.id.tv_select_brand);
		seriesText = (TextView) findViewById(R.id.tv_select_series);
		modelText = (TextView) findViewById(R.id.tv_select_model);
		fuelText = (TextView) findViewById(R.id.tv_select_fuel);
		cityShortText = (TextView) findViewById(R.id.tv_cityshort);
		cityShortLayout = findViewById(R.id.ll_cityshort);
		submitButton = (Button) findViewById(R.id.btn_submit);

		handler = new BindAdditionalCarInfoHandler(this);
		carInfo = BindHelper.loadBindData();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		BindHelper.updateStepIndicator(this, 5, 5);

		brandText.setText(carInfo.getBrandName());
		seriesText.setText(carInfo.getSeriesName());
		modelText.setText(carInfo.getModelName());
		String carNo = carInfo.getCarNo();
		String cityShort;
		// A saved plate is split into its first character, shown as the province short name, and
		// the rest: "粤B12345" gives "粤" and "B12345". Without one, the current city's short name
		// is used if present, else "粤".
		if (!AppUtils.isEmptyString(carNo)) {
			cityShort = "" + carNo.charAt(0);
			carNoEdit.setText(carNo.substring(1));
		} else if (app.getDataSource().getCity() != null
				&& !AppUtils.isEmptyString(app.getDataSource().getCity().getShortName())) {
			cityShort = app.getDataSource().getCity().getShortName();
		} else {
			cityShort = "粤";
		}
		cityShortText.setText(cityShort);
		vinEdit.setText(carInfo.getCarVIN());
		engineNoEdit.setText(carInfo.getEngineNo());

		// When the car's info cannot be updated, every input is disabled, so the saved values are
		// resubmitted unchanged.
		boolean editable = carInfo.isCanUpdateCarInfo();
		carNoEdit.setEnabled(editable);
		vinEdit.setEnabled(editable);
		engineNoEdit.setEnabled(editable);
		cityShortLayout.setEnabled(editable);

		// Message 1 loads the fuel grades, then message 2 shows the chosen grade's name.
		handler.sendEmptyMessage(1);
		refreshSaveButton();
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		cityShortLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Saving needs a login and the device guid read in step 3.
	 */
	final void refreshSaveButton() {
		submitButton.setEnabled(app.checkLoggedIn() && !AppUtils.isEmptyString(carInfo.getGuid()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_cityshort:
			Intent intent = new Intent(this, CityShortNameListActivity.class);
			intent.putExtra("citysn", cityShortText.getText().toString());
			// Request code 1 is matched in onActivityResult, which reads the pick back under the
			// same "citysn" key.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_in_up2down, R.anim.slide_out_none);
			break;
		case R.id.btn_submit:
			submitBind();
			break;
		}
	}

	private void submitBind() {
		String carno = carNoEdit.getText().toString().trim();
		// The plate without its province character must be at least 6 characters after trimming;
		// "B1234" is rejected.
		if (AppUtils.isEmptyString(carno) || carno.length() < 6) {
			ToastUtils.showToast(this, R.string.validate_bind_additionalcarinfo_carno);
			return;
		}
		String vin = vinEdit.getText().toString().trim();
		// The VIN may be left empty; otherwise it must be exactly 17 characters.
		if (!AppUtils.isEmptyString(vin) && vin.length() != 17) {
			ToastUtils.showToast(this, R.string.validate_bind_additionalcarinfo_vin);
			return;
		}
		// The province short name goes back in front, reversing the split made in initTitleBar.
		carInfo.setCarNo(cityShortText.getText().toString() + carno);
		carInfo.setCarVIN(vin);
		carInfo.setEngineNo(engineNoEdit.getText().toString().trim());
		// Saved before the request so the entered values are kept even if the request fails.
		BindHelper.saveBindData(carInfo);

		// Disabled to block a second submit while the request is running; BindCarInfoCallback
		// receives this activity to handle the response.
		submitButton.setEnabled(false);
		getLoadingDialog().show();
		Req<BindData> req = new Req<BindData>(carInfo);
		apiClient.post(ServerConfig.getIntfUrl("/carBind/bindEquipment"), req, new BindCarInfoCallback(this));
	}

	/**
	 * The bound car becomes the app's current car; the bind data is no longer needed.
	 */
	final void saveCarAndFinish() {
		// An id assigned by the server for a new car takes precedence over the id in the bind
		// data.
		if (!AppUtils.isEmptyString(carIdOverride)) {
			carInfo.setCarId(carIdOverride);
		}
		UserHelper.getInstance().saveCarInfo(carInfo.getCarId(), carInfo.getGuid());
		BindHelper.clearBindData();
		BindHelper.clearEquBtInfo();
		ToastUtils.showToast(this, "绑定成功");

		Intent intent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task comes forward and the bind screens
		// above it are removed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without "citysn" keeps the current short name.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getStringExtra("citysn") != null) {
			cityShortText.setText(data.getStringExtra("citysn"));
		}
	}
}
