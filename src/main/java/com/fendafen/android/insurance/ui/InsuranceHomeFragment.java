/*
 * Builds the insurance tab: it sizes a status-bar spacer, wires five entry tiles to login-gated
 * screens, loads an auto-cycling banner, and squares four tiles once their widths are known.
 * initHelpers must run before initListeners and initViews, because both use the views it looks up.
 * The banner load started in setupBanner finishes in BannerLoadCallback, which writes back into
 * bannerAdapter and bannerPager. onShown and onHidden bracket analytics page timing for the tab.
 */
package com.fendafen.android.insurance.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseFragment;
import com.fendafen.android.base.adapter.BannerPagerAdapter;
import com.fendafen.android.base.banner.BannerManager;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.webview.CommonWebViewHelper;
import com.fendafen.android.base.webview.CommonWebViewParams;
import com.fendafen.android.base.widget.indicator.FendafenCircleIndicatorViewpager;
import com.fendafen.android.insurance.helper.InsuranceJavascriptInterface;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.umeng.analytics.MobclickAgent;

public class InsuranceHomeFragment extends BaseFragment implements OnClickListener, OnPreDrawListener{

	private View topView;
	private View mainView;
	private View buyView,onlineView,claimView,insOrderView,orderView;
	/**
	 * bannerPager and bannerAdapter are package-visible because BannerLoadCallback writes to them
	 * when the load succeeds.
	 */
	FendafenCircleIndicatorViewpager bannerPager;
	BannerPagerAdapter bannerAdapter;
	/**
	 * Set on the first pre-draw pass so the tiles are resized only once.
	 */
	private boolean sized;

	public static InsuranceHomeFragment newInstance() {
		return new InsuranceHomeFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_insurance;
	}
	
	@Override
	protected void initHelpers() {
		super.initHelpers();
		topView = rootView.findViewById(R.id.v_top);
		mainView = rootView.findViewById(R.id.ll_main);
		ViewGroup.LayoutParams params = topView.getLayoutParams();
		// From KitKat on, the spacer is as tall as the status bar; on older versions it collapses
		// to zero height.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			params.height = AppUtils.getStatusBarHeight(getActivity());
		} else {
			params.height = 0;
		}
		topView.setLayoutParams(params);
		rootView.findViewById(R.id.common_goback).setVisibility(View.GONE);
		((TextView)rootView.findViewById(R.id.common_title_tv)).setText(R.string.tab_insurance);
		
		buyView = rootView.findViewById(R.id.ll_buy);
		onlineView = rootView.findViewById(R.id.ll_online);
		insOrderView = rootView.findViewById(R.id.ll_insorder);
		claimView = rootView.findViewById(R.id.ll_claim);
		orderView = rootView.findViewById(R.id.ll_order);
		bannerPager = ((FendafenCircleIndicatorViewpager)rootView.findViewById(R.id.fendafenCircleIndicatorViewpager));
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		buyView.setOnClickListener(this);
		onlineView.setOnClickListener(this);
		insOrderView.setOnClickListener(this);
		claimView.setOnClickListener(this);
		orderView.setOnClickListener(this);
		// This pre-draw listener drives the one-time tile squaring in onPreDraw.
		mainView.getViewTreeObserver().addOnPreDrawListener(this);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setupBanner();
	}
	
	@Override
	public void onClick(View arg0) {
		// Each tile branch calls requireLogin first and navigates only when it returns true; the
		// buy page gets a JavaScript bridge, the other pages use the simple open overload, and the
		// online tile starts a native activity.
		switch (arg0.getId()) {
		case R.id.ll_buy:
			if(UserHelper.getInstance().requireLogin()) {
				CommonWebViewParams params = new CommonWebViewParams();
				params.jsEnabled = true;
				params.jsInterface = new InsuranceJavascriptInterface();
				CommonWebViewHelper.open(getActivity(), ServerConfig.getH5Url("insurance_car_select.html"), params);
			}
			break;
		case R.id.ll_insorder:
			if(UserHelper.getInstance().requireLogin()) {
				CommonWebViewHelper.open(getActivity(), ServerConfig.getH5Url("insurance_agreement.html"), true);
			}
			break;
		case R.id.ll_claim:
			if(UserHelper.getInstance().requireLogin()) {
				CommonWebViewHelper.open(getActivity(), ServerConfig.getH5Url("insurance_handle_claims.html"), true);
			}
			break;
		case R.id.ll_order:
			if(UserHelper.getInstance().requireLogin()) {
				CommonWebViewHelper.open(getActivity(), ServerConfig.getH5Url("insurance_order.html"), true);
			}
			break;
		case R.id.ll_online:
			if(UserHelper.getInstance().requireLogin()) {
				startActivity(new Intent(getActivity(), InsuranceReportActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			}
			break;
		default:
			break;
		}
	}
	
	private void setupBanner() {
		bannerAdapter = new BannerPagerAdapter(getActivity());
		bannerPager.setAdapter(bannerAdapter);
		// BannerLoadCallback uses bannerAdapter when results arrive, so the adapter is created and
		// attached before the load starts.
		BannerManager.getInstance().loadBanners("App_Ins_Banner", 1, new BannerLoadCallback(this));
	}

	@Override
	public boolean onPreDraw() {
		// Pre-draw fires before every frame of mainView's tree, so the flag limits resizing to the
		// first pass; returning true lets each draw go ahead.
		if(!sized) {
			sized = true; 
			makeSquare(buyView);
			makeSquare(insOrderView);
			makeSquare(claimView);
			makeSquare(orderView);
		}
		return true;
	}
	
	/**
	 * Sets height equal to the measured width, e.g. a tile 240 px wide becomes 240 px tall, and
	 * clears top and bottom padding while keeping the side padding; a zero width leaves the view
	 * untouched.
	 */
	private void makeSquare(View v) {
		int width = v.getMeasuredWidth();
		if(width > 0) {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.height = width;
			v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
			v.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onShown() {
		super.onShown();
		// The page name is the class name, so analytics times how long this tab is visible.
		MobclickAgent.onPageStart(getClass().getName());
	}
	
	@Override
	protected void onHidden() {
		super.onHidden();
		MobclickAgent.onPageEnd(getClass().getName());
	}
}
