/*
 * Hosts the login screen, switching between a quick-login and a normal-login fragment in
 * R.id.content and remembering the choice through settings. On entry it finishes every other
 * activity, shows a test-server switch only in builds whose TEST_VERSION meta-data is true, and
 * shows a relogin dialog for certain "logoutType" extras. initFields must run before initTitleBar,
 * because showTab uses fragmentManager and the tab icons. Pressing back twice within two seconds
 * closes the whole app.
 */
package com.fendafen.android.person.account.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.fendafen.android.R;
import com.fendafen.android.base.ActivityStack;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

/**
 * 登陆Activity
 * 
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener {

	private View quickLoginView;
	private View normalLoginView;

	private View quickLoginIcon;
	private View normalLoginIcon;
	private View switchView;
	private CheckBox switchCheck;

	/** 当前选择的Panel */
	private int currentTab;

	private Fragment quickLoginFragment;
	private Fragment normalLoginFragment;

	private FragmentManager fragmentManager;
	/** 登出的类型 */
	private int logoutType;
	/** 重新登录的提示 */
	private ConfirmDialog reloginDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initFields() {
		super.initFields();
		fragmentManager = getFragmentManager();
		quickLoginView = findViewById(R.id.ll_quicklogin);
		normalLoginView = findViewById(R.id.ll_normallogin);
		quickLoginIcon = findViewById(R.id.iv_quicklogin);
		normalLoginIcon = findViewById(R.id.iv_normallogin);
		switchView = findViewById(R.id.ll_switch);
		switchCheck = (CheckBox) findViewById(R.id.chk_switch);
		// 退出标志位
		logoutType = getIntent().getIntExtra("logoutType", 0);

		// Because of this, logging in from here always starts from a stack that holds only the
		// login screen.
		ActivityStack.getInstance().finishAllExceptLogin();
		if (AppUtils.getMetaDataBoolean(this, "TEST_VERSION")) {
			switchView.setVisibility(View.VISIBLE);
			// The checkbox starts from settings.isTestMode(); clicking it writes the new state to
			// ServerConfig in onClick.
			switchCheck.setChecked(settings.isTestMode());
		} else if (switchView.getVisibility() == View.VISIBLE) {
			// 不是测试版把开关设置为不可见
			switchView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		quickLoginView.setOnClickListener(this);
		normalLoginView.setOnClickListener(this);
		switchCheck.setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// 获取当前tab
		currentTab = settings.getLoginWay();
		// Any stored value other than 0 opens the normal-login tab.
		if (currentTab == 0) {
			showTab(R.id.ll_quicklogin);
		} else {
			showTab(R.id.ll_normallogin);
		}
		
		
		// 退出原因
		if (logoutType == 1008
				|| logoutType == 1005
				|| logoutType == 1002) {
			reloginDialog = new ConfirmDialogBuilder(this).setTitle("重新登录")
					.setPositiveButton("确定", new LoginDialogClickListener(this))
					.create();

			String message;
			if (logoutType == 1008) {
				// 账户在其他设备登陆
				message = "注意！！您的账户已在其他手机登陆";
			} else if (logoutType == 1005) {
				// 账户过期
				message = "您的登陆信息已过期";
			} else {
				// 账户不存在
				message = "账户不存在，请重新登录";
			}
			reloginDialog.setMessageText(message);
			reloginDialog.show();

		}
	}

	private void showTab(int tabId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有的Fragment
		hideFragments(transaction);
		switch (tabId) {
		case R.id.ll_quicklogin:
			currentTab = 0;
			quickLoginIcon.setVisibility(View.VISIBLE);
			normalLoginIcon.setVisibility(View.GONE);
			if (quickLoginFragment == null) {
				quickLoginFragment = QuickLoginFragment
						.newInstance(new Bundle());
				transaction.add(R.id.content, quickLoginFragment);
			} else {
				transaction.show(quickLoginFragment);
			}
			break;
		case R.id.ll_normallogin:
			currentTab = 1;
			quickLoginIcon.setVisibility(View.GONE);
			normalLoginIcon.setVisibility(View.VISIBLE);
			if (normalLoginFragment == null) {
				normalLoginFragment = NormalLoginFragment
						.newInstance(new Bundle());
				transaction.add(R.id.content, normalLoginFragment);
			} else {
				transaction.show(normalLoginFragment);
			}

			break;
		default:
			break;
		}
		// 设置登录方式
		settings.setLoginWay(currentTab);
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (quickLoginFragment != null) {
			transaction.hide(quickLoginFragment);
		}

		if (normalLoginFragment != null) {
			transaction.hide(normalLoginFragment);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_quicklogin:
		case R.id.ll_normallogin:
			showTab(id);
			break;
		case R.id.chk_switch:
			ServerConfig.getInstance().setTestMode(switchCheck.isChecked());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog may be null when no relogin reason was given; dismissing it keeps its window
		// from outliving the activity.
		if (reloginDialog != null) {
			reloginDialog.dismiss();
		}
	}

	/** 重写finish动画 */
	@Override
	public void finishWithAnimation() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_left2right, R.anim.slide_out_left2right);
	}
	
	/**
	 * Each back press adds one, and each press that shows the toast schedules a decrement 2000 ms
	 * later. Presses at 0 s and 1 s reach 2 and exit; a second press at 3 s finds the count back
	 * at 0 and only shows the toast again.
	 */
	int backPressCount = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backPressCount ++;
			if(backPressCount >= 2){
				finishWithAnimation();
				// This activity is finished first, then everything else in the stack, so the app
				// closes entirely.
				ActivityStack.getInstance().finishAll();
			}else{
				ToastUtils.showToast(this.getApplicationContext(), "再按一次退出应用");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						backPressCount --;
						
					}
				}, 2000);
			}
			break;
		default:
			// Keys other than back keep the base behaviour.
			result =super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
