/*
 * Shows the stored plate, frame (VIN) and engine number of a bound car taken from an inquiry
 * passed in the intent, loads the violation city list through ViolationDataManager, and lets the
 * user switch city, which rebuilds the length rule. initFields finds the views, creates the
 * loading dialog and binds ViolationInquiryService; initTitleBar then uses those views and the
 * dialog, so it depends on initFields having run. cutNumbersByRule trims the full numbers to the
 * lengths the current rule asks for and writes them into editedInput, leaving the inquiry's own
 * input untouched. On destroy the service is unbound and any inquiry running under the plate key
 * is cancelled.
 */
package com.fendafen.android.person.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.base.manager.ViolationDataManager;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.model.ViolationRule;
import com.fendafen.android.person.base.service.ViolationInquiryApi;
import com.fendafen.android.person.base.service.ViolationInquiryService;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ViolationInput4BindCarActivity extends BaseActivity {

	/**
	 * Working copy of the inquiry's input; its frame and engine numbers get replaced by the
	 * shortened values from cutNumbersByRule.
	 */
	ViolationInput editedInput;
	private TextView carNoText;
	private TextView cjhText;
	private TextView fdjText;

	LoadingDialog loadingDialog;

	private View cityQueryView, queryButton;

	TextView cityText;

	ViolationCity selectedCity;

	City currentCity;

	private ViolationInquiry inquiry;
	/**
	 * Shared manager from getInstance, used for the city list request.
	 */
	ViolationDataManager dataManager = ViolationDataManager.getInstance();
	String carId;

	/**
	 * Lengths the selected city wants for the engine and frame numbers; cutNumbersByRule reads it,
	 * so it must be set before that runs.
	 */
	ViolationRule rule;

	ArrayList<ViolationCity> cityList;
	
	/**
	 * Service API used to cancel the pending inquiry in onDestroy; it stays null until assigned,
	 * and onDestroy checks for that.
	 */
	ViolationInquiryApi historyStore;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_violation_input4_bind_car;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_activity_violation_input4_bind_car;
	}

	@Override
	protected void initFields() {
		super.initFields();
		carNoText = (TextView) findViewById(R.id.tv_car_no);
		cjhText = (TextView) findViewById(R.id.tv_cjh);
		fdjText = (TextView) findViewById(R.id.tv_fdj);
		cityText = (TextView) findViewById(R.id.pc_tv_city);
		this.cityQueryView = findViewById(R.id.vio_city_qry);
		this.queryButton = findViewById(R.id.btn_query);
		loadingDialog = getLoadingDialog();
		bindService(new Intent(this, ViolationInquiryService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		Intent intent = getIntent();
		// The inquiry extra is required, and missing it throws below; the car id and current city
		// extras are read without checks.
		inquiry = intent.getParcelableExtra("extra_violation_inquiry");
		carId = intent.getStringExtra("VIOLATION_CAR_ID");
		currentCity = (City) intent.getSerializableExtra("extra_current_city");

		if (inquiry == null) {
			throw new RuntimeException("violation_inquiry is requered ");
		}

		ViolationInput input = inquiry.getViolationInput();
		// A separate copy, so the shortened numbers set in cutNumbersByRule never overwrite
		// the inquiry's own input, which keeps the full values shown by showInputInfo.
		editedInput = new ViolationInput();
		editedInput.setCityShortName(input.getCityShortName());
		editedInput.setPlateNumber(input.getPlateNumber());
		editedInput.setVIN(input.getVIN());
		editedInput.setEngineNumber(input.getEngineNumber());
		editedInput.setCity(input.getCity());
		editedInput.setViolationCity(input.getViolationCity());

		// The labels show the untouched full numbers from the inquiry, not the shortened copies.
		showInputInfo(input);

		// Without a network the screen closes at once, since the city list cannot be loaded.
		if(app.isNetworkConnected()) {
			loadingDialog.show();
			dataManager.queryCities(new BindCarCityListCallback(this));
		} else {
			ToastUtils.showToast(this, "请先打开网络");
			finish();
		}
	}

	/**
	 * Shallow copy: a new list holding the same city objects; a null list gives an empty one.
	 */
	static final ArrayList<ViolationCity> copyCityList(ArrayList<ViolationCity> list) {
		ArrayList<ViolationCity> tmp = new ArrayList<ViolationCity>();
		if (null != list) {
			for (ViolationCity city : list) {
				tmp.add(city);
			}
		}
		return tmp;
	}

	/**
	 * Returns the first city whose name equals cityName exactly, or null when either argument is
	 * null or nothing matches.
	 */
	static ViolationCity findCityByName(String cityName, List<ViolationCity> cityList) {
		ViolationCity selectedCity = null;

		if (cityName != null && cityList != null) {
			int size = cityList.size();
			for (int i = 0; i < size; i++) {
				ViolationCity city = cityList.get(i);
				if (cityName.equals(city.getCityName())) {
					selectedCity = city;
					break;
				}
			}
		}

		return selectedCity;
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		this.cityQueryView.setOnClickListener(new BindCarSelectCityClickListener(this));
		this.queryButton.setOnClickListener(new BindCarInquiryClickListener(this));
	}

	/**
	 * 按城市规则截取发动机号和车架号的后几位，长度不足则校验失败
	 */
	final ValidationResult cutNumbersByRule() {
		// The engine number is checked first, then the frame number; only the engine branch sets
		// valid to true, and a frame failure afterwards resets valid and overwrites the message,
		// so with both too short the frame message is returned. Example: an engine count of 6 and
		// engine number "AB12345678" store "345678" in editedInput.
		ValidationResult reseult = new ValidationResult();

		ViolationInput input = this.inquiry.getViolationInput();
		String engineNumberEdit = takeLastDigits(input.getEngineNumber(), rule.getEngineNo());

		if (engineNumberEdit != null) {
			editedInput.setEngineNumber(engineNumberEdit);
			reseult.valid = true;
		} else {
			reseult.valid = false;
			reseult.message = "发动机号不完整，请到车辆信息界面完善车辆身份信息后再试";
		}

		String frameNumberEdit = takeLastDigits(input.getVIN(), rule.getJjNo());
		if (frameNumberEdit != null) {
			editedInput.setVIN(frameNumberEdit);
		} else {
			reseult.valid = false;
			reseult.message = "车架号不完整，请到车辆信息界面完善车辆身份信息后再试";
		}

		return reseult;
	}

	/**
	 * 选择城市后保存数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 选择城市
		if (resultCode == Activity.RESULT_OK && null != data && null != data.getParcelableExtra("cityInfo")) {
			ViolationCity city = data.getParcelableExtra("cityInfo");
			// selectedCity is dereferenced here, so it must already be set when a city result
			// arrives; picking a city with the same number keeps the current rule.
			if (!selectedCity.getCityNo().equals(city.getCityNo())) {
				selectedCity = city;
				cityText.setText(selectedCity.getCityName());

				ViolationRule r = new ViolationRule();
				r.setCityNo(selectedCity.getCityNo());
				// The city's engine and frame counts are strings; Integer.parseInt throws
				// NumberFormatException if one is not numeric.
				r.setEngineNo(Integer.parseInt(selectedCity.getEngineNo()));
				r.setJjNo(Integer.parseInt(selectedCity.getFrameNo()));
				this.rule = r;
			}
		}
	}

	/**
	 * A count of 0 or 100 returns the text unchanged; any other count returns the last count
	 * characters, or null when the text is shorter. Example: "LSV12345" with count 4 gives "2345",
	 * with count 10 gives null.
	 */
	private String takeLastDigits(String text, int count) {
		String result = text;
		if (count != 100 && 0 != count) {
			if (text.length() >= count) {
				result = text.substring(text.length() - count);
			} else {
				result = null;
			}
		}
		return result;
	}

	private void showInputInfo(ViolationInput input) {
		carNoText.setText(input.getCityShortName() + input.getPlateNumber());
		cjhText.setText(input.getVIN());
		fdjText.setText(input.getEngineNumber());
	}

	/**
	 * ViolationInquiryService服务
	 */
	private ServiceConnection serviceConnection = new BindCarServiceConnection(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
		// The cancel key is the short name plus plate, the same form the input screen uses when it
		// fetches violations.
		if (null != historyStore) {
			historyStore.cancelInquiry(editedInput.getCityShortName() + editedInput.getPlateNumber());
		}
	}
}
