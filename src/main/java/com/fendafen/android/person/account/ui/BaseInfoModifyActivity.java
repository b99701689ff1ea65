/*
 * Lets the user edit one profile field (nickname, WeChat, QQ or email), chosen by the int "id"
 * extra and pre-filled from the "value" extra. initTitleBar reads fieldId, inputField and
 * validator, which are set in initFields, so initFields must run first; initTitleBar then sets the
 * field's hint, reminder text, title, server key and a single validation rule. The title-bar
 * action button reaches the validator through BaseInfoSaveClickListener. On success, submitInput
 * sends the text under fieldKey through UserInfoService, and on failure the first error is shown
 * as a toast.
 */
package com.fendafen.android.person.account.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.titlebar.FendafenTitleBar;
import com.fendafen.android.person.account.service.UserInfoService;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.validation.rule.LengthRule;
import com.fendafen.validation.rule.PatternRule;
import com.fendafen.validation.rule.core.LengthRuleConfig;
import com.fendafen.validation.rule.core.PatternRuleConfig;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

public class BaseInfoModifyActivity extends BaseActivity implements
		Validator.ValidationListener {
	private TextView reminderView;
	private EditText inputField;
	private FendafenTitleBar titleBar3;
	private UserInfoService infoService;
	Validator validator;
	private String fieldKey;
	private int fieldId;
	private String initialValue;
	String inputText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_baseinfo;
	}

	@Override
	protected void initFields() {
		super.initFields();
		validator = new Validator(this);
		// A missing extra gives 0, which matches no case below, so no rule is registered, fieldKey
		// stays null and the title is left unchanged.
		fieldId = getIntent().getIntExtra("id", 0);
		inputField = (EditText) findViewById(R.id.property);
		reminderView = (TextView) findViewById(R.id.hintView);
		infoService = new UserInfoService(this);
		// 获取之前的值
		initialValue = getIntent().getStringExtra("value");
		inputField.setText(initialValue);

		// 输入框获取焦点
		inputField.requestFocus(View.FOCUS_RIGHT);
	}

	@Override
	protected void onInitialized() {
		validator.setValidationListener(this);
		// titleBar3 is assigned only in initTitleBar, so that method must have run before this one
		// or this line fails with a null reference.
		titleBar3.setOnActionButtonClickListener(new BaseInfoSaveClickListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar3 = getTitleBar();
		titleBar3.setActionButtonTitle("确定");

		int titleId = 0;
		LengthRuleConfig lengthConfig = new LengthRuleConfig();
		// Trimming matters only to the LengthRule cases (WeChat and QQ); the pattern rules below
		// do not use this config.
		lengthConfig.setTrimInput(true);
		switch (fieldId) {
		case R.id.ll_nickname:
			inputField.setHint(R.string.am_hint_nickname);
			reminderView.setText(R.string.am_reminder_nickname);
			PatternRuleConfig nickNamePatternConfig = new PatternRuleConfig();
			// 中文|大小写英文|数字|下划线
			nickNamePatternConfig.setPattern("^[a-zA-Z0-9_\u4E00-\u9FA5]{2,20}$");
			nickNamePatternConfig.setMessage("请输入符合规则的昵称");
			validator.put(inputField, new PatternRule<PatternRuleConfig, EditText>(
					nickNamePatternConfig));
			fieldKey = "nickName";
			titleId = R.string.title_am_nickname;
			break;
		case R.id.ll_wechat:
			inputField.setHint(R.string.am_hint_wechat);
			reminderView.setText(R.string.am_reminder_wechat);
			lengthConfig.setMaxLength(30);
			lengthConfig.setMinLength(3);
			lengthConfig.setMessage("请输入3-30位微信号");
			validator.put(inputField, new LengthRule<LengthRuleConfig, EditText>(lengthConfig));
			fieldKey = "weixin";
			titleId = R.string.title_am_wechat;
			break;
		case R.id.ll_qq:
			inputField.setHint(R.string.am_hint_qq);
			reminderView.setText(R.string.am_reminder_qq);
			// A numeric keyboard plus a 4–20 length check: "1234" passes and "123" fails, counted
			// after trimming.
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			lengthConfig.setMaxLength(20);
			lengthConfig.setMinLength(4);
			lengthConfig.setMessage("请输入4-20位QQ号");
			validator.put(inputField, new LengthRule<LengthRuleConfig, EditText>(lengthConfig));
			fieldKey = "qq";
			titleId = R.string.title_am_qq;
			break;
		case R.id.ll_email:
			inputField.setHint(R.string.am_hint_email);
			reminderView.setText(R.string.am_reminder_email);
			PatternRuleConfig emailPatternConfig = new PatternRuleConfig();
			emailPatternConfig.setCaseSensitive(false);
			emailPatternConfig
					.setPattern("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			emailPatternConfig.setMessage("请输入合法的邮箱");
			validator.put(inputField, new PatternRule<PatternRuleConfig, EditText>(
					emailPatternConfig));
			fieldKey = "email";
			titleId = R.string.title_am_email;
			break;

		default:
			break;
		}

		// titleId stays 0 for an unknown field id, so the title set by the base class is kept.
		if (titleId != 0) {
			setTitle(titleId);
		}
	}

	private void submitInput() {
		// The text is kept in a field so that SetResultAndFinishRunnable can hand it back as the
		// "value" extra; it is sent as typed, without trimming.
		inputText = inputField.getText().toString();
		infoService.updateUserInfo(fieldKey, inputText, new BaseInfoModifyCallback(this));
	}

	/** 重写finish动画 */
	@Override
	public void finishWithAnimation() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_none,
				R.anim.slide_out_left2right);
	}

	@Override
	public void onValidationSucceeded() {
		submitInput();
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// An empty or null list shows nothing; otherwise only the first error gets focus and a
		// toast.
		if (!AppUtils.isEmptyList(errors)) {
			ValidationError error = errors.get(0);
			View view = error.getView();
			view.requestFocus(View.FOCUS_RIGHT);
			ToastUtils.showToast(this,
					error.getCollatedErrorMessage(this));
		}

	}
}
