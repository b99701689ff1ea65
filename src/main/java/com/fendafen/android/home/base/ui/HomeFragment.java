/*
 * Drives the home screen. initHelpers looks up the views and creates the location client;
 * initListeners wires the clicks and a pre-draw hook; initViews shows the stored city, starts
 * locating and loads the banner. onShown refreshes the car summary, income, weather and limit rule
 * each time the page becomes visible. Location results go through locateCity, which may adopt the
 * located city, ask the user to switch, or offer manual selection. updateCity clears the weather
 * caches and redraws for the chosen city. On the first pre-draw the map, mileage, condition and
 * statistic tiles are made square.
 */
package com.fendafen.android.home.base.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseFragment;
import com.fendafen.android.base.adapter.BannerPagerAdapter;
import com.fendafen.android.base.banner.BannerManager;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.base.widget.indicator.FendafenCircleIndicatorViewpager;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.carcondition.ui.CarConditionActivity;
import com.fendafen.android.home.challenge.ui.ChallengeActivity;
import com.fendafen.android.home.income.ui.IncomeActivity;
import com.fendafen.android.home.mileage.ui.MileageActivity;
import com.fendafen.android.home.statistic.ui.StatisticActivity;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.weather.ui.WeatherDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class HomeFragment
		extends BaseFragment
		implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener
{
	BannerPagerAdapter bannerAdapter;
	FendafenCircleIndicatorViewpager bannerPager;

	private View weatherLayout;
	private View mapLayout;
	private ImageView challengeIcon;
	private ImageView weatherIcon;
	private View mileageLayout;
	private View incomeLayout;
	private View statisticLayout;
	private View carConditionLayout;
	private View mainLayout;

	private TextView carNameView;
	private TextView weatherText;
	private TextView washCarText;
	private TextView limitText;
	private TextView incomeText;
	TextView cityText;
	private ImageView carNameIcon;

	/**
	 * location is read by locateCity and showCityMismatchDialog but never assigned in this class.
	 * locationClient is built in initHelpers, started in initViews and stopped in onDestroy.
	 */
	LocationClient locationClient;
	BDLocation location;
	MainHandler mainHandler;

	/**
	 * Set on the first pre-draw pass, so onPreDraw sizes the tiles only once.
	 */
	private boolean layoutAdjusted;

	public static HomeFragment newInstance()
	{
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_home;
	}

	@Override
	protected boolean needsStatusBarPadding()
	{
		return true;
	}

	@Override
	protected void initHelpers()
	{
		super.initHelpers();

		// Runs an update check whenever helpers initialize: only on Wi-Fi and with full rather
		// than delta packages.
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.update(getActivity());

		// initListeners, initViews and onShown all use these views, so this lookup must run before
		// them.
		mainLayout = rootView.findViewById(R.id.ll_main);
		weatherLayout = rootView.findViewById(R.id.ll_weather);
		mileageLayout = rootView.findViewById(R.id.ll_mileage);
		incomeLayout = rootView.findViewById(R.id.ll_income);
		statisticLayout = rootView.findViewById(R.id.ll_statistic);
		carConditionLayout = rootView.findViewById(R.id.ll_carcondition);

		carNameView = (TextView) rootView.findViewById(R.id.tv_carname);
		weatherIcon = (ImageView) rootView.findViewById(R.id.iv_weather);
		cityText = (TextView) rootView.findViewById(R.id.tv_city);
		mapLayout = rootView.findViewById(R.id.ll_map);
		challengeIcon = (ImageView) rootView.findViewById(R.id.iv_challenge);
		weatherText = (TextView) rootView.findViewById(R.id.stv_weather);
		washCarText = (TextView) rootView.findViewById(R.id.tv_washcar);
		limitText = (TextView) rootView.findViewById(R.id.tv_limit);
		carNameIcon = (ImageView) rootView.findViewById(R.id.iv_carname);
		incomeText = (TextView) rootView.findViewById(R.id.tv_income);
		bannerPager = (FendafenCircleIndicatorViewpager) rootView.findViewById(R.id.fendafenCircleIndicatorViewpager);

		// Both initViews and onShown read the stored city through app, so it must be set here
		// first.
		app = Application.getInstance();
		locationClient = createLocationClient();
		mainHandler = new MainHandler(this);
	}

	@Override
	protected void initListeners()
	{
		super.initListeners();

		weatherLayout.setOnClickListener(this);
		carNameView.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		challengeIcon.setOnClickListener(this);
		mileageLayout.setOnClickListener(this);
		incomeLayout.setOnClickListener(this);
		statisticLayout.setOnClickListener(this);
		carConditionLayout.setOnClickListener(this);

		// The tiles can only be sized once they are measured, so the work waits for the pre-draw
		// callback on the main layout.
		mainLayout.getViewTreeObserver().addOnPreDrawListener(this);
	}

	@Override
	protected void initViews()
	{
		super.initViews();

		// Shows the stored city at once. When none is stored or its name is empty, a "locating"
		// text stays until updateCity sets a name.
		City city = app.getDataSource().getCity();
		if (city == null || AppUtils.isEmptyString(city.getCity())) {
			cityText.setText("正在定位");
		} else {
			cityText.setText(city.getCity());
		}

		locationClient.start();

		setupBanner();
	}

	private void setupBanner()
	{
		bannerAdapter = new BannerBinder(this, getActivity());
		bannerPager.setAdapter(bannerAdapter);

		BannerManager.getInstance().loadBanners("App_Main_Banner", 1, new BannerCallback(this));
	}

	@Override
	protected int[] getPaddingViewIds()
	{
		return new int[] { R.id.ll_home };
	}

	@Override
	protected void onPageResume()
	{
		super.onPageResume();
	}

	@Override
	protected void onShown()
	{
		super.onShown();

		// Runs on every show. The car summary and income are always rebound; the weather, city
		// label and limit rule only when the stored city has a non-empty city number. The
		// analytics page start here pairs with the page end in onHidden.
		HomeViewBinder.showCarSummary(this.getActivity(), carNameIcon, carNameView);
		HomeViewBinder.showTotalIncome(this.getActivity(), incomeText);
		City city = app.getDataSource().getCity();
		if (city != null && !AppUtils.isEmptyString(city.getCityno())) {
			HomeViewBinder.showWeather(city.getCityno(), weatherText, washCarText, weatherIcon);
			cityText.setText(city.getCity());
			HomeViewBinder.showLimitRule(city.getCityno(), limitText);
		}

		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	protected void onHidden()
	{
		super.onHidden();

		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_weather:
			intent = new Intent(getActivity(), WeatherDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_carname:
			// Without a network only a toast appears. The car selector opens, with request code 2,
			// only when a car is bound and the user has more than one device; otherwise the tap
			// does nothing.
			if (!app.isNetworkConnected()) {
				ToastUtils.showToast(getActivity(), "请您先连接网络");
			} else if (app.hasBoundCar() && app.getUserInfo().getNumberOfEqu() > 1) {
				intent = new Intent(this.getActivity(), SelectDefaultCarPopupWindow.class);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.ll_income:
			// Income, mileage, condition, statistic and challenge each open only when
			// requireLogin() returns true.
			if (UserHelper.getInstance().requireLogin()) {
				intent = new Intent(getActivity(), IncomeActivity.class);
				startActivity(intent);
				this.getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			}
			break;
		case R.id.ll_map:
			intent = new Intent(getActivity(), MapActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_mileage:
			if (UserHelper.getInstance().requireLogin()) {
				intent = new Intent(getActivity(), MileageActivity.class);
				// Mileage always opens at week 0.
				intent.putExtra("week", 0);
				startActivity(intent);
			}
			break;
		case R.id.ll_carcondition:
			if (UserHelper.getInstance().requireLogin()) {
				intent = new Intent(getActivity(), CarConditionActivity.class);
				startActivity(intent);
				this.getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			}
			break;
		case R.id.ll_statistic:
			if (UserHelper.getInstance().requireLogin()) {
				intent = new Intent(getActivity(), StatisticActivity.class);
				startActivity(intent);
				this.getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
			}
			break;
		case R.id.iv_challenge:
			if (UserHelper.getInstance().requireLogin()) {
				// The challenge screen also needs a bound car; without one a toast explains why.
				if (!app.hasBoundCar()) {
					ToastUtils.showToast(getActivity(), "您还未绑定车辆");
				} else {
					intent = new Intent(getActivity(), ChallengeActivity.class);
					startActivity(intent);
					this.getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
				}
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 clears the three weather caches. Other codes, including 2 from the
		// car selector, do nothing here.
		switch (requestCode) {
		case 1:
			WeatherCaches.getWeatherCache().clear();
			WeatherCaches.getWeatherDetailCache().clear();
			WeatherCaches.getLimitRuleCache().clear();
			break;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The client is stopped only if it was created and is still running.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	/*
	 *  Location Logic
	 */

	private LocationClient createLocationClient()
	{
		return HomeViewBinder.createLocationClient(new LocationCallback(this));
	}

	/**
	 * showMsg true means the user confirmed this city: it is selected by name and marked
	 * confirmed, so later locateCity calls return early. With false the caller has already
	 * selected the city and it stays unconfirmed.
	 */
	final void updateCity(boolean showMsg, String city)
	{
		if (showMsg) {
			app.getDataSource().selectCityByName(city);
			app.getDataSource().setCityConfirmed(true);
		}

		// The caches are cleared before redrawing, so the show calls below do not read entries
		// cached earlier.
		WeatherCaches.getWeatherCache().clear();
		WeatherCaches.getWeatherDetailCache().clear();
		WeatherCaches.getLimitRuleCache().clear();

		City cityInfo = app.getDataSource().getCity();
		if (cityInfo != null && !AppUtils.isEmptyString(cityInfo.getCityno())) {
			HomeViewBinder.showWeather(cityInfo.getCityno(), weatherText, washCarText, weatherIcon);
			cityText.setText(cityInfo.getCity());
			HomeViewBinder.showLimitRule(cityInfo.getCityno(), limitText);
		}
	}

	void locateCity(boolean success)
	{
		City city = app.getDataSource().getCity();

		// A stored, confirmed city is never overridden by location results.
		if (city != null && app.getDataSource().isCityConfirmed()) {
			return;
		}

		// If locating failed or gave no city name, the manual-selection dialog appears only when
		// no city is stored; with a stored city the failure is silent.
		if (!success || location == null || AppUtils.isEmptyString(location.getCity())) {
			if (city == null) {
				showLocateFailedDialog();
			}
		} else if (city == null || TextUtils.isEmpty(city.getCity())) {
			// With no stored city name, the located city is adopted without asking and left
			// unconfirmed.
			app.getDataSource().selectCityByName(location.getCity());
			updateCity(false, location.getCity());
		} else if (!app.getDataSource().isCityConfirmed()
				&& (city.getCity() == null || !city.getCity().equals(location.getCity().replace("市", "")))) {
			// The stored name is compared with the located name after every 市 is removed, so a
			// located name that only adds 市 to the stored one counts as a match and no dialog
			// appears.
			showCityMismatchDialog();
		}
	}

	private void showCityMismatchDialog()
	{
		// Reached only from locateCity after location and its city were checked, so location is
		// non-null here.
		String locatedCity = location.getCity();

		ConfirmDialog dialog = new ConfirmDialogBuilder(getActivity()).create();
		dialog.setTitleText("定位城市与选择城市不匹配");
		dialog.setMessageText("是否切换到" + locatedCity + "?");
		dialog.setPositiveButton(new CityDialogConfirmListener(this, locatedCity));
		dialog.setNegativeButton(new SwitchCarDialogListener(this));
		dialog.show();
	}

	private void showLocateFailedDialog()
	{
		// The dialog is final because it is handed to both button listeners.
		final ConfirmDialog dialog = new ConfirmDialogBuilder(getActivity()).create();
		dialog.setTitleText("定位失败");
		dialog.setMessageText("是否手动选择城市?");
		dialog.setPositiveButton(new SelectCityDialogListener(this, dialog));
		dialog.setNegativeButton(new UnlocatedCityDialogListener(this, dialog));
		dialog.show();
	}

	/*
	 * Square tile sizing, done once after the first layout pass
	 */

	@Override
	public boolean onPreDraw()
	{

		if (!layoutAdjusted) {
			layoutAdjusted = true;
			adjustSquareHeight(mapLayout);
			adjustSquareHeight(mileageLayout);
			adjustSquareHeight(carConditionLayout);
			adjustSquareHeight(statisticLayout);
		}

		// Returning true lets the current frame draw with the new sizes.
		return true;
	}

	private void adjustSquareHeight(View view)
	{
		// A width of 0 means the view is not measured yet and it is skipped; because the flag is
		// already set, it is never retried. For a width of 320 the height becomes 320 and the top
		// and bottom padding is cleared.
		int width = view.getMeasuredWidth();
		if (width > 0) {
			android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = width;
			view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
			view.setLayoutParams(params);
		}
	}

}
