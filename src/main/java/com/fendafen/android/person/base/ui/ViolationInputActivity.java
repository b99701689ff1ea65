/*
 * Edits a car's plate, frame (VIN) and engine numbers for violation lookup, either as a new entry
 * seeded from the required current city or as an edit of an inquiry passed in the intent.
 * initFields reads the extras, finds the views, sets up a Saripaar Validator with three length
 * rules and binds ViolationInquiryService; initTitleBar fills the fields and requests the city
 * list; onInitialized wires the buttons, attaching the delete listener only if initTitleBar made
 * that button visible. When a city is picked, applyRuleHints rewrites the hints and the length
 * configs behind the validator rules. saveAndQuery saves the input and starts a fetch through the
 * service under a short name plus plate key, which onDestroy cancels.
 */
package com.fendafen.android.person.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.base.manager.ViolationManager;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.model.ViolationRule;
import com.fendafen.android.person.base.service.ViolationInquiryApi;
import com.fendafen.android.person.base.service.ViolationInquiryService;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.validation.rule.LengthRule;
import com.fendafen.validation.rule.core.LengthRuleConfig;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.ArrayList;
import java.util.List;

public class ViolationInputActivity extends BaseActivity {

	Validator validator;

	private Button queryButton;

	private Button deleteButton;

	TextView cityShortText;

	@Order(1)
	EditText plateNumberEdit;

	@Order(2)
	EditText frameNumberEdit;

	@Order(3)
	EditText engineNumberEdit;

	LoadingDialog loadingDialog;

	String cityShortName;

	ViolationCity selectedCity;

	ArrayList<ViolationCity> cityList;

	ViolationManager inputManager;

	TextView cityNameText;

	City currentCity;

	private View cityShortLayout;
	private View cityQueryView;

	/**
	 * Config objects handed to the LengthRule instances registered with the validator;
	 * applyRuleHints changes the limits through these same references.
	 */
	private LengthRuleConfig plateRule;
	private LengthRuleConfig frameRule;
	private LengthRuleConfig engineRule;
	ViolationInquiry inquiry;
	/**
	 * Plate length without the short name; applyRuleHints uses it as both the minimum and the
	 * maximum.
	 */
	private int plateNumberLength = 6;
	ViolationInquiryApi historyStore;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_violate_input;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_violation;
	}

	/**
	 * The values being edited; the fetch and cancel keys are built from its short name and plate.
	 */
	ViolationInput input = new ViolationInput();

	/**
	 * ViolationInquiryService服务
	 */
	private ServiceConnection serviceConnection = new InputServiceConnection(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels first, with the same key queryViolations fetched under, then unbinds the
		// service.
		if (null != historyStore) {
			historyStore.cancelInquiry(input.getCityShortName() + input.getPlateNumber());
		}
		unbindService(serviceConnection);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// A new entry takes the short name and city from currentCity and hides delete; an edit
		// copies each field of the inquiry's input into this separate object, so the original
		// stays unchanged for saveInput.
		if (inquiry == null) {
			input.setCityShortName(currentCity.getShortName());
			input.setCity(currentCity);
			deleteButton.setVisibility(View.GONE);
		} else {
			ViolationInput i = inquiry.getViolationInput();
			input.setCityShortName(i.getCityShortName());
			input.setPlateNumber(i.getPlateNumber());
			input.setCity(i.getCity());
			input.setEngineNumber(i.getEngineNumber());
			input.setVIN(i.getVIN());
			input.setViolationCity(i.getViolationCity());
			deleteButton.setVisibility(View.VISIBLE);
		}

		this.plateNumberEdit.setText(input.getPlateNumber());
		this.frameNumberEdit.setText(input.getVIN());
		this.engineNumberEdit.setText(input.getEngineNumber());
		this.cityShortText.setText(input.getCityShortName());

		// cityShortName comes from the app data source's city, with a fixed fallback when none is
		// set; the label above shows the input's short name instead.
		if (app.getDataSource().getCity() != null) {
			cityShortName = app.getDataSource().getCity().getShortName();
		} else {
			cityShortName = "粤";
		}
		
		// Without a network the screen closes, since the city list is needed.
		if(app.isNetworkConnected()) {
			loadingDialog.show();
			inputManager.queryCities(new InputCityListCallback(this));
		} else {
			ToastUtils.showToast(this, "请先打开网络");
			finish();
		}
	}

	/**
	 * Shallow copy into a new list holding the same objects; a null list gives an empty one.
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
	 * Returns the first exact name match, or null if either argument is null or nothing matches.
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
	protected void initFields() {
		super.initFields();
		Intent intent = getIntent();
		// The inquiry extra is optional and decides new entry versus edit; current_city is
		// required and its absence throws.
		inquiry = intent.getParcelableExtra("violation_inquiry");
		currentCity = (City) intent.getSerializableExtra("current_city");

		if (currentCity == null) {
			throw new RuntimeException("current_city is requered");
		}
		cityShortText = (TextView) findViewById(R.id.tv_cityshort);
		plateNumberEdit = (EditText) findViewById(R.id.et_cphm);
		frameNumberEdit = (EditText) findViewById(R.id.et_cjh);
		engineNumberEdit = (EditText) findViewById(R.id.et_fdj);

		queryButton = (Button) findViewById(R.id.btn_query);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		cityShortLayout = findViewById(R.id.ll_cityshort);
		cityQueryView = findViewById(R.id.vio_city_qry);
		cityNameText = (TextView) findViewById(R.id.pc_tv_city);

		// In IMMEDIATE mode Saripaar stops at the first failing rule instead of collecting every
		// error.
		validator = new Validator(this);
		validator.setValidationMode(Validator.Mode.IMMEDIATE);
		validator.setValidationListener(new ViolationInputValidationListener(this));

		inputManager = new ViolationManager();

		plateRule = new LengthRuleConfig();
		frameRule = new LengthRuleConfig();
		engineRule = new LengthRuleConfig();

		// Each rule wraps one config object; the configs only get their lengths and messages in
		// applyRuleHints.
		LengthRule<LengthRuleConfig, EditText> frameLengthRule = new LengthRule<LengthRuleConfig, EditText>(frameRule);
		LengthRule<LengthRuleConfig, EditText> plateLengthRule = new LengthRule<LengthRuleConfig, EditText>(plateRule);
		LengthRule<LengthRuleConfig, EditText> engineLengthRule = new LengthRule<LengthRuleConfig, EditText>(engineRule);

		validator.put(plateNumberEdit, plateLengthRule);
		validator.put(frameNumberEdit, frameLengthRule);
		validator.put(engineNumberEdit, engineLengthRule);
		loadingDialog = getLoadingDialog();

		bindService(new Intent(this, ViolationInquiryService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	final void saveAndQuery() {
		// A new entry passes null as the original, so saveInput gets no previous input to replace.
		ViolationInput originInput = inquiry == null ? null : inquiry.getViolationInput();
		inputManager.saveInput(originInput, input);
		this.queryViolations();
	}

	/**
	 * 检查当前输入车牌的车辆是否已经存在
	 */
	boolean containsInput(ViolationInput input, ArrayList<ViolationInquiry> inquiries) {
		// Returns true at the first stored inquiry whose input isSame as the given one; a null
		// input or list gives false.
		if (null != input && null != inquiries) {
			int size = inquiries.size();
			for (int i = 0; i < size; i++) {
				ViolationInquiry inquiry = inquiries.get(i);
				ViolationInput another = inquiry.getViolationInput();
				if (another.isSame(input)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	protected void onInitialized() {
		queryButton.setOnClickListener(new ValidateClickListener(this));

		// The delete button's visibility is set in initTitleBar, so this check relies on that
		// method having run first.
		if (deleteButton.getVisibility() == View.VISIBLE) {
			deleteButton.setOnClickListener(new ViolationSaveClickListener(this));
		}

		cityShortLayout.setOnClickListener(new CityShortNameClickListener(this));
		cityQueryView.setOnClickListener(new ViolationCityClickListener(this));
		findViewById(R.id.showInfo).setOnClickListener(new EmptyClickListener(this));
	}

	private void queryViolations() {
		// historyStore must be set by now; the key joins short name and plate, e.g. a
		// one-character short name and a six-character plate give a seven-character key.
		this.loadingDialog.show();
		historyStore.fetchViolation(input.getCityShortName() + input.getPlateNumber(), input,
				new ViolationInquiryCallback(this));
	}

	/**
	 * 根据规则内容显示参考提示并设置长度校验
	 */
	void applyRuleHints(ViolationRule rule) {
		// Rule counts: 0 means optional, 100 means the full number, and any other value means
		// exactly that many trailing characters.
		int fno = rule.getJjNo();
		int eno = rule.getEngineNo();

		plateNumberEdit.setHint("请输入后6位");
		if (fno == 0) {
			frameNumberEdit.setHint("选填");
		} else if (fno == 100) {
			frameNumberEdit.setHint("请输入全部");
		} else {
			frameNumberEdit.setHint("请输后 " + fno + " 位");
		}

		if (eno == 0) {
			engineNumberEdit.setHint("选填");
		} else if (eno == 100) {
			engineNumberEdit.setHint("请输入全部");
		} else {
			engineNumberEdit.setHint("请输后 " + eno + " 位");
		}

		// The plate must always be exactly plateNumberLength characters, whatever the rule says.
		plateRule.setMaxLength(plateNumberLength);
		plateRule.setMinLength(plateNumberLength);
		plateRule.setMessage("请输入" + plateNumberLength + " 位的车牌号码");

		// Frame limits: 0 allows any length from 0 up, 100 requires exactly 17, otherwise exactly
		// fno; e.g. fno 6 sets both minimum and maximum to 6.
		if (fno == 0) {
			frameRule.setMaxLength(Integer.MAX_VALUE);
			frameRule.setMinLength(0);
		} else if (fno == 100) {
			frameRule.setMaxLength(17);
			frameRule.setMinLength(17);
			frameRule.setMessage("请输入完整的车架号码");
		} else {
			frameRule.setMaxLength(fno);
			frameRule.setMinLength(fno);
			frameRule.setMessage("请输入车架号码后 " + fno + "位");
		}

		// For the engine, 100 allows any length from 1 to 20 instead of a fixed count.
		if (eno == 0) {
			engineRule.setMaxLength(Integer.MAX_VALUE);
			engineRule.setMinLength(0);
		} else if (eno == 100) {
			engineRule.setMaxLength(20);
			engineRule.setMinLength(1);
			engineRule.setMessage("请输入完整的发动机号");
		} else {
			engineRule.setMaxLength(eno);
			engineRule.setMinLength(eno);
			engineRule.setMessage("请输入发动机号后 " + eno + "位");
		}
	}

	/**
	 * 选择 省份简称、城市
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2 returns a province short name and request 3 a violation city; other request
		// codes are ignored.
		switch (requestCode) {
		case 2: {
			if (resultCode == Activity.RESULT_OK && null != data && null != data.getStringExtra("citysn")) {
				// Only cityShortName and its label change here; input is not updated in this
				// branch.
				cityShortName = data.getStringExtra("citysn");
				((TextView) findViewById(R.id.tv_cityshort)).setText(cityShortName);

			}
			break;
		}

		case 3: {
			if (resultCode == Activity.RESULT_OK && null != data && null != data.getParcelableExtra("cityInfo")) {
				ViolationCity city = data.getParcelableExtra("cityInfo");
				// selectedCity must already be set; choosing a city with the same number changes
				// nothing.
				if (!selectedCity.getCityNo().equals(city.getCityNo())) {
					cityNameText.setText(city.getCityName());
					selectedCity = city;
					ViolationRule r = new ViolationRule();
					r.setCityNo(selectedCity.getCityNo());
					// The city's engine and frame counts are parsed from strings, throwing
					// NumberFormatException on non-numeric text, then applied through
					// applyRuleHints.
					r.setEngineNo(Integer.parseInt(selectedCity.getEngineNo()));
					r.setJjNo(Integer.parseInt(selectedCity.getFrameNo()));
					
					applyRuleHints(r);
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
