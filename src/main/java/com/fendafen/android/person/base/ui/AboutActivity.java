/*
 * Shows the installed version name on an about screen, with a test-mode title when settings report
 * test mode, and starts a background Umeng update check whose result goes to AboutUpdateListener.
 * initFields looks up the rows and creates the handler, onInitialized attaches this activity as
 * their click listener, and onClick sends each tap either to a forced update check or to one of
 * three server web pages. The update row turns the SDK popup on before forcing a check, and the
 * update settings are static calls on UmengUpdateAgent.
 */
package com.fendafen.android.person.base.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.webview.CommonWebViewHelper;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.umeng.update.UmengUpdateAgent;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_about;
	}

	TextView		tvNewVersion;
	private View	updateLayout;
	private View	tvTermOfService;
	private View	tvUserGuide;
	private View	tvFaq;
	Handler			handler;
	String			currentVersion;

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Kept in a field as well as shown, so other code in this class can compare it with an
		// available version.
		currentVersion = AppUtils.getVersionName(this);
		if (settings.isTestMode()) {
			getTitleBar().setTitle("测试版本");
		}
		((TextView) findViewById(R.id.current_version)).setText(currentVersion);

		// The automatic check shows no SDK dialog; its result reaches only AboutUpdateListener.
		// Network type is not limited, so the check also runs on mobile data.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new AboutUpdateListener(this));
		UmengUpdateAgent.update(this);
	}

	@Override
	protected void initFields() {
		super.initFields();
		tvNewVersion = (TextView) findViewById(R.id.tv_new_version);
		updateLayout = findViewById(R.id.layout_update_to_new_version);
		tvTermOfService = findViewById(R.id.tv_term_of_service);
		tvUserGuide = findViewById(R.id.tv_user_guide);
		tvFaq = findViewById(R.id.tv_frequently_asked_question);

		handler = new AboutUpdateHandler(this);
	}

	@Override
	protected void onInitialized() {
		updateLayout.setOnClickListener(this);
		tvTermOfService.setOnClickListener(this);
		tvUserGuide.setOnClickListener(this);
		tvFaq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_update_to_new_version:
			// Popup is switched on before a user-started check so the SDK shows its dialog;
			// nothing in this class switches it off again.
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.tv_term_of_service:
			// Each page URL is built by ServerConfig.getH5Url from a fixed file name, and the web
			// view opens with the flag false.
			CommonWebViewHelper.open(this, ServerConfig.getH5Url("serviceRule.html"), false);
			break;

		case R.id.tv_user_guide:
			CommonWebViewHelper.open(this, ServerConfig.getH5Url("userGuide.html"), false);
			break;

		case R.id.tv_frequently_asked_question:
			CommonWebViewHelper.open(this, ServerConfig.getH5Url("questions.html"), false);
			break;
		}
	}
}
