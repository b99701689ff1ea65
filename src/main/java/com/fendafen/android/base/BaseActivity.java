/*
 * Base class for the app's screens that sets the setup order and links each activity to a shared
 * title bar, the activity stack, analytics and the HTTP client. onCreate sets the layout from
 * getLayoutId, pushes the activity onto ActivityStack, pads views for a translucent status bar if
 * asked, and then calls initFields, initTitleBar and onInitialized in that order, so onInitialized
 * can use app, apiClient and titleBar. Subclasses customise it by overriding small hooks that
 * return titles, ids or flags. onDestroy cancels this activity's requests, dismisses the loading
 * dialog and removes the activity from the stack.
 */
package com.fendafen.android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.fendafen.android.R;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.helper.prefs.SystemPrefs;
import com.fendafen.android.base.helper.prefs.UserPrefs;
import com.fendafen.android.base.http.client.AppHttpClient;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.titlebar.FendafenTitleBar;
import com.fendafen.android.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity
{

	protected FendafenTitleBar titleBar;

	public Application app;
	public AppHttpClient apiClient;
	public UserHelper helper;
	public SystemPrefs settings;
	protected UserPrefs sessionStore;
	private LoadingDialog loadingDialog = null;

	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any view lookup, such as common_title_rl or the padding
		// views.
		setContentView(this.getLayoutId());
		ActivityStack.getInstance().push(this);
		final boolean translucent = isStatusBarTranslucent();
		if (translucent)
		{
			// Runs before initFields, so it uses only getPaddingViewIds and the window.
			applyStatusBarPadding();
		}
		initFields();
		initTitleBar();
		onInitialized();
	}

	/**
	 * @return 布局资源id
	 */
	protected abstract int getLayoutId();

	protected int getTitleRes()
	{
		return 0;
	}

	protected int getBackButtonTitleRes()
	{
		return 0;
	}

	protected String getBackButtonTitle()
	{
		return null;
	}

	protected int getActionButtonTitleRes()
	{
		return 0;
	}

	protected String getActionButtonTitle()
	{
		return null;
	}

	/**
	 * 初始化属性
	 */
	protected void initFields()
	{
		// getInstance is set only in the main process, so these fields assume the activity runs
		// there.
		app = Application.getInstance();
		apiClient = app.getApiClient();
		helper = UserHelper.getInstance();
		settings = app.getSettings();
		sessionStore = app.getSessionStore();
	}

	protected void onInitialized()
	{
	}

	protected boolean isStatusBarTranslucent()
	{
		return false;
	}

	/**
	 * 是否包含有标题要求的activity,子类继承重写此方法
	 *
	 * @return
	 */
	protected boolean hasTitleBar()
	{
		return false;
	}

	/**
	 * onResume时的附加处理
	 */
	protected void onResumeExtra()
	{
	}

	/**
	 * 标题设置
	 */
	protected void initTitleBar()
	{
		setupTitleBar(getTitleRes());
	}

	/**
	 * 进行头部标题设置
	 *
	 */
	private void setupTitleBar(final int titleResId)
	{
		// An existing common_title_rl is wrapped unless it is itself a FendafenTitleBar. In that
		// case it is used directly as titleBar.
		final View titleView = findViewById(R.id.common_title_rl);
		if (titleView != null)
		{
			if (!(titleView instanceof FendafenTitleBar))
			{
				titleBar = new FendafenTitleBar(this, titleView);
			}
			else
			{
				titleBar = (FendafenTitleBar) titleView;
			}
		}
		else if (hasTitleBar() || titleResId > 0)
		{
			// With no title view in the layout, a bar is created only if the subclass asks for one
			// or gives a title resource, and is then attached to this activity.
			titleBar = new FendafenTitleBar(this);
			titleBar.attachToActivity(this);
		}

		if (titleBar == null)
		{
			// Without a title bar, none of the title, back or action settings apply.
			return;
		}

		if (titleResId > 0)
		{
			this.setTitle(titleResId);
		}

		// A resource id takes priority over a string title; 0 and null both mean no custom text.
		if (this.getBackButtonTitleRes() > 0)
		{
			titleBar.setBackButtonTitle(this.getBackButtonTitleRes());
		}
		else if (this.getBackButtonTitle() != null)
		{
			titleBar.setBackButtonTitle(this.getBackButtonTitle());
		}
		// The back listener is set whether or not a custom back title was given.
		titleBar.setLeftButtonOnClickListener(new BackClickListener(this));

		if (this.getActionButtonTitleRes() > 0)
		{
			titleBar.setActionButtonTitle(this.getActionButtonTitleRes());
		}
		else if (this.getActionButtonTitle() != null)
		{
			titleBar.setActionButtonTitle(this.getActionButtonTitle());
		}
	}

	/**
	 * 生命周期：按返回销毁事件
	 *
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back always finishes with the slide animation and consumes the key.
			finishWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void finishWithAnimation()
	{
		this.finish();
		// Called right after finish so the exit transition applies to this activity.
		overridePendingTransition(R.anim.slide_in_left2right, R.anim.slide_out_left2right);
	}

	/**
	 * setTitle(int resid)
	 *
	 * @param resid
	 */
	@Override
	public final void setTitle(int resid)
	{
		titleBar.setTitle(resid);
	}

	protected int[] getPaddingViewIds()
	{
		return null;
	}

	protected void handleMessage(final Message msg)
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Page tracking uses the concrete subclass name, matching the onPageEnd call in onPause.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
		onResumeExtra();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Asks the client to cancel requests made for this activity.
		apiClient.cancelRequests(this, true);
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		ActivityStack.getInstance().remove(this);
	}

	public final FendafenTitleBar getTitleBar()
	{
		return titleBar;
	}

	public final LoadingDialog getLoadingDialog()
	{
		// Created on first use and reused afterwards; onDestroy dismisses it if it exists.
		if (loadingDialog == null)
		{
			loadingDialog = LoadingDialog.create(this);
		}
		return loadingDialog;
	}

	public void startActivityWithAnimation(Activity activity, Intent intent)
	{
		startActivity(intent);
		// The transition is applied to the given activity, which may not be this one.
		activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
	}

	private void applyStatusBarPadding()
	{
		int[] paddingViewIds = getPaddingViewIds();
		// Does nothing without padding ids or below KitKat, since the translucent status flag
		// needs that API level.
		if (null == paddingViewIds || paddingViewIds.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		for (int viewId : paddingViewIds)
		{
			View view = findViewById(viewId);
			if (null != view)
			{
				// Adds the status bar height to the existing top padding: for example, 16px of
				// padding with a 24px status bar becomes 40px.
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + AppUtils.getStatusBarHeight(this), view.getPaddingRight(), view.getPaddingBottom());
			}
		}
	}

}
