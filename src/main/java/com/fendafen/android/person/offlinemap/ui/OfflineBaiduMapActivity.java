/*
 * Hosts two tabs, a management list of update elements and a city list, and serves as their
 * DownloadController and OfflineDownloadControl. onCreate fetches the shared OfflineMapManager,
 * queries it to build each fragment's arguments, then hooks network and download-progress
 * callbacks. Each command delegates to the manager and then re-queries it to refresh one history
 * row, the whole history list, or the city lists. Network events are fanned out to
 * networkListeners, which holds the history fragment. On back, if downloads are running on mobile
 * data, a dialog lets the user keep downloading or pause everything before leaving.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.observer.network.NetworkListener;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.base.widget.indicator.FendafenTabIndicator;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.offlinemap.adapter.TabFragmentAdapter;
import com.fendafen.android.person.offlinemap.manager.DownloadCallback;
import com.fendafen.android.person.offlinemap.manager.OfflineMapManager;
import com.fendafen.android.person.offlinemap.callback.DownloadController;
import com.fendafen.android.person.offlinemap.callback.NetworkStateListener;
import com.fendafen.android.person.offlinemap.callback.OfflineDownloadControl;
import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineBaiduMapActivity extends FragmentActivity implements
		DownloadController, OfflineDownloadControl {
	private ViewPager viewPager;
	private FendafenTabIndicator tabIndicator;
	private View backButton;
	private FragmentPagerAdapter pagerAdapter;
	private Application app;
	private OfflineMapManager offlineManager;
	private OfflineHistoryFragment historyFragment;
	private OfflineMapListFragment cityFragment;
	private NetworkListener networkListener;
	private DownloadCallback downloadCallback;
	ConfirmDialog exitDialog;
	
	/**
	 * Receivers of Wi-Fi and disconnect events; setupPager adds the history fragment here.
	 */
	List<NetworkStateListener> networkListeners = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_baidu_map);
		// This order is required: setupPager and registerListeners both dereference app and
		// offlineManager, and initViews assigns them.
		initViews();
		setupPager();
		registerListeners();
	}

	private void registerListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// A mobile connection only shows a toast; Wi-Fi and disconnect events are also forwarded
		// to every NetworkStateListener.
		networkListener = new NetworkListener() {
			@Override
			public void onWifiConnected() {
				ToastUtils.showToast(getApplicationContext(), "wifi连上了");
				for (int i = 0, size = networkListeners.size(); i < size; i++) {
					NetworkStateListener networkStateListener = networkListeners.get(i);
					networkStateListener.onWifiConnected();
				}
			}
			@Override
			public void onMobileConnected() {
				ToastUtils.showToast(getApplicationContext(), "数据连上了");
			}
			@Override
			public void onDisconnected() {
				ToastUtils.showToast(getApplicationContext(), "网断了");
				for (int i = 0, size = networkListeners.size(); i < size; i++) {
					NetworkStateListener networkStateListener = networkListeners.get(i);
					networkStateListener.onNetworkDisconnected();
				}
			}
		};
		// Registered on the app's map manager and removed again in onDestroy.
		app.getMapManager().addListener(networkListener);
		// Each progress event re-reads that city's update element and refreshes its history row.
		downloadCallback = new DownloadCallback() {

			@Override
			public void onProgress(int cityId) {
				System.out.println("cityId:" + cityId);
				refreshDownloadItem(cityId);
			}
		};
		offlineManager.addListener(downloadCallback);
	}

	private void initViews() {
		tabIndicator = (FendafenTabIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		backButton = findViewById(R.id.title_goback);
		app = (Application) getApplication();
		offlineManager = app.getOfflineMapManager();
		// Both buttons leave through superOnBackPressed, which skips the check in onBackPressed
		// that would otherwise show this dialog again. The positive button leaves downloads
		// running; the negative button pauses them first.
		exitDialog = new ConfirmDialogBuilder(this).setTitle("提示")
				.setMessage("检测到处于数据连接，是否继续在后台下载离线地图？")
				.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitDialog.dismiss();
						superOnBackPressed();
					}
				})
				.setNegativeButton(
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								pauseAllDownloads();
								exitDialog.dismiss();
								superOnBackPressed();
							}
						}).create();
	}

	/**
	 * Pauses every element with SDK status 1 or 2 directly through the manager. No UI refresh
	 * follows, because the caller leaves the screen right after.
	 */
	protected void pauseAllDownloads() {
		if (offlineManager != null) {
			List<DXMKOLUpdateElement> downloadingElements = offlineManager.getDownloadingElements();
			for (int i = 0, size = downloadingElements.size(); i < size; i++) {
				DXMKOLUpdateElement updateElement = downloadingElements.get(i);
				offlineManager.pauseDownload(updateElement.getCityID());
			}
		}
	}

	/**
	 * Tab 0 is management and tab 1 is the city list; titles and fragments must stay in the same
	 * order, and showManagementTab relies on index 0. The history fragment reads its list under
	 * the key "dxmkolUpdateElements".
	 */
	private void setupPager() {
		List<String> titles = new ArrayList<>();
		titles.add("离线管理");
		titles.add("城市列表");
		List<Fragment> fragments = new ArrayList<>();
		historyFragment = new OfflineHistoryFragment();
		Bundle historyFragmentArgs = new Bundle();
		ArrayList<DXMKOLUpdateElement> historyElements = offlineManager.getAllUpdateElements();
		historyFragmentArgs.putParcelableArrayList("dxmkolUpdateElements", historyElements);
		historyFragment.setArguments(historyFragmentArgs);
		fragments.add(historyFragment);
		// The history fragment also receives network events, so losing the connection pauses its
		// downloads.
		networkListeners.add(historyFragment);
		
		cityFragment = new OfflineMapListFragment();
		Bundle cityFragmentArgs = new Bundle();
		//获取热门城市
		ArrayList<DXMKOLSearchRecord> hotCityList = offlineManager.getHotCities();
		//获取所有离线城市
		ArrayList<DXMKOLSearchRecord> offlineCityList = offlineManager.getOfflineCities();
		//获取当前城市并包装为离线地图格式的数据
		String city = getCurrentCityName(app);
		DXMKOLSearchRecord currentCity = null;
		// The stored name gets "市" appended before the suffix match in findCity, so "杭州" is
		// searched as "杭州市". A null or empty name leaves currentCity null in the arguments.
		if (city != null && !"".equals(city)) {
			currentCity = offlineManager.findCity(city + "市");
		}
		cityFragmentArgs.putParcelable("currentCity", currentCity);
		cityFragmentArgs.putParcelableArrayList("dxOfflineCityList", offlineCityList);
		cityFragmentArgs.putParcelableArrayList("dxHotCityList", hotCityList);
		cityFragment.setArguments(cityFragmentArgs);
		fragments.add(cityFragment);

		pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(),
				titles, fragments);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// Gives each tab its own background: left for index 0, right for index 1.
		tabIndicator.setTabBackground(R.drawable.bg_tab_indicator_left, 0);
		tabIndicator.setTabBackground(R.drawable.bg_tab_indicator_right, 1);
	}

	/**
	 * 获取当前城市
	 */
	private String getCurrentCityName(Application app) {
		// Returns null when the app or its city is missing; otherwise returns City.getCity as it
		// is.
		if (app != null) {
			City city = app.getDataSource().getCity();
			if (city != null) {
				String cityName = city.getCity();
				return cityName;
			}
		}
		return null;
	}

	private void refreshCityLists() {
		if (cityFragment != null && offlineManager != null) {
			// Unlike setupPager, this does not check for a null name before appending "市". Each
			// call runs three fresh queries through the manager.
			String city = getCurrentCityName(app) + "市";
			DXMKOLSearchRecord findCity = offlineManager.findCity(city);
			ArrayList<DXMKOLSearchRecord> hotCities = offlineManager.getHotCities();
			ArrayList<DXMKOLSearchRecord> offlineCities = offlineManager.getOfflineCities();
			cityFragment.updateData(findCity, hotCities, offlineCities);
		}
	}

	private void refreshHistory() {
		if (historyFragment != null && offlineManager != null) {
			ArrayList<DXMKOLUpdateElement> elements = offlineManager.getAllUpdateElements();
			historyFragment.setElements(elements);
		}
	}

	/**
	 * Returns false with a toast when there is no network. Otherwise it returns the SDK's result
	 * and reloads the history list, but not the city lists.
	 */
	@Override
	public boolean startDownloadChecked(int cityId) {
		// 0 表示没有网络连接
		if (app.getNetworkType() == 0) {
			ToastUtils.showToast(getApplicationContext(), "网络异常，请先检查网络后再试");
			return false;
		}
		boolean result = false;
		if (offlineManager != null) {
			result = offlineManager.startDownload(cityId);
		}
		refreshHistory();
		return result;
	}

	@Override
	public void removeDownload(int cityId) {
		if (offlineManager != null) {
			offlineManager.removeDownload(cityId);
		}
		refreshHistory();
		refreshCityLists();
	}

	/**
	 * On success this refreshes the row and the city list. On failure it shows a toast with the
	 * city's name when it has an update element.
	 */
	@Override
	public void startDownload(int cityId) {
		if (offlineManager != null) {
			if (offlineManager.startDownload(cityId)) {
				refreshDownloadItem(cityId);
				refreshCityLists();
			} else {
				// Looked up only to name the city in the toast; with no element, the message is
				// just the prefix. This path does no network check.
				DXMKOLUpdateElement failedElement = offlineManager.getUpdateElement(cityId);
				ToastUtils.showToast(getApplicationContext(), "下载失败" + (failedElement != null ? failedElement.getCityName() : ""));
			}
		}
	}

	/**
	 * Refreshes the row first, then reloads the city lists so their status labels follow.
	 */
	@Override
	public void pauseDownload(int cityId) {
		if (offlineManager != null) {
			offlineManager.pauseDownload(cityId);
			refreshDownloadItem(cityId);
			refreshCityLists();
		}
	}

	@Override
	public void updateDownload(int cityId) {
		if (offlineManager != null) {
			offlineManager.updateDownload(cityId);
			refreshDownloadItem(cityId);
			refreshCityLists();
		}
	}

	/**
	 * 刷新管理页的数据项
	 */
	final void refreshDownloadItem(int cityId) {
		// Partial progress updates only the matching history rows. A ratio of 100 also reloads the
		// full history and city lists. Both fragment fields are assigned together in setupPager
		// and cleared together in onDestroy.
		DXMKOLUpdateElement updateElement = offlineManager.getUpdateElement(cityId);
		if (cityFragment != null && updateElement != null) {
			historyFragment.refreshItem(updateElement);
			if (100 == updateElement.getRatio()) {
				//如果下载完成就刷新城市列表
				refreshHistory();
				refreshCityLists();
			}
		}
	}

	@Override
	public void pauseDownloads(List<Integer> pausables) {
		// Each ID goes through pauseDownload, so every ID triggers its own row refresh and
		// city-list reload.
		for (int index = 0, size = pausables.size(); index < size; index++) {
			pauseDownload(pausables.get(index));
		}
	}

	@Override
	public void updateDownloads(List<Integer> updatable) {
		// Each ID goes through updateDownload, with the same per-ID refresh cost as
		// pauseDownloads.
		for (int index = 0, size = updatable.size(); index < size; index++) {
			Integer integer = updatable.get(index);
			updateDownload(integer);
		}

	}

	@Override
	public void startDownloads(List<Integer> waits) {
		// With no network this returns silently. Otherwise each ID goes through
		// startDownloadChecked, which reloads the history list once per ID.
		if (app.getNetworkType() == 0) {
			return;
		}
		for (int index = 0, size = waits.size(); index < size; index++) {
			Integer integer = waits.get(index);
			startDownloadChecked(integer);
		}

	}

	@Override
	public boolean showManagementTab() {
		if (tabIndicator != null) {
			tabIndicator.setCurrentItem(0);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Both callbacks are unregistered before the fields are cleared, so neither manager keeps
		// calling into this activity. offlineManager must still be set when removeListener runs.
		app.getMapManager().removeListener(networkListener);
		historyFragment = null;
		cityFragment = null;
		offlineManager.removeListener(downloadCallback);
		downloadCallback = null;
		offlineManager = null;
		super.onDestroy();
	}

	/**
	 * Asks before leaving only when at least one download has SDK status 1 or 2 and the network
	 * type is 2; otherwise it leaves at once.
	 */
	@Override
	public void onBackPressed() {
		// 2 表示处于移动数据连接
		if (offlineManager.getDownloadingElements().size() > 0 && 2 == app.getNetworkType()) {	
			exitDialog.show();
		} else {
			superOnBackPressed();
		}
	}

	/**
	 * Lets the dialog handlers leave without re-running the mobile-data check in onBackPressed.
	 */
	void superOnBackPressed() {
		super.onBackPressed();
	}
}
