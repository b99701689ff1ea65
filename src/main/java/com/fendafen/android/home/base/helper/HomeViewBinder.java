/*
 * Static helpers that fill home-screen views, either from state Application already holds or by
 * sending a request whose callback class writes the reply into the same views. Car, income and
 * profile data come from Application; weather and the limit rule go through WeatherCaches,
 * fetching only when the network is up and the cache needs updating, and otherwise rendering the
 * cached copy through applyWeather or applyLimitRule, which the callbacks reuse. The rest wraps
 * Baidu location and map calls: building a location client, moving the camera, and drawing the
 * user and car positions.
 */
package com.fendafen.android.home.base.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.BadgeView;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.home.base.model.LimitRule;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.weather.model.Weather;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页数据绑定助手类.
 */
public class HomeViewBinder {

	/**
	 * 显示车牌信息.
	 */
	public static void showCarLabel(Context context, TextView carNoView) {
		// Same as showCarSummary without an equipment badge.
		showCarSummary(context, null, carNoView);
	}

	/**
	 * 显示总收益.
	 */
	public static void showTotalIncome(Context context, TextView totalIncomeView) {
		Application app = Application.getInstance();
		// Without a bound car no request is made and the default amount text is shown; otherwise
		// the bound car's guid selects whose total reward is fetched.
		if (!app.hasBoundCar()) {
			totalIncomeView.setText(R.string.cn_money2_default);
		} else {
			ApiService.getInstance().getTotalReward(context, new TotalIncomeCallback(totalIncomeView, context), app.getCarInfo().getGuid());
		}
	}

	/**
	 * 显示车辆信息.
	 * 
	 * @param equipmentBadge 多设备标识，可为null
	 */
	public static void showCarSummary(Context context, ImageView equipmentBadge, TextView carNoView) {
		Application app = Application.getInstance();
		// With no bound car the plate view is hidden and emptied, and the badge, when one is
		// given, is hidden too.
		if (!app.hasBoundCar()) {
			carNoView.setVisibility(View.GONE);
			if (equipmentBadge != null) {
				equipmentBadge.setVisibility(View.GONE);
			}
			carNoView.setText(null);
		} else {
			carNoView.setVisibility(View.VISIBLE);
			// Loaded car data is rendered at once with the same rules CarInfoCallback applies to a
			// reply: plate number first, series name when the plate is empty, badge only for more
			// than one equipment. Unloaded data triggers a fetch instead.
			if (app.getCarInfo().isLoadedData()) {
				if (!AppUtils.isEmptyString(app.getCarInfo().getCarNo())) {
					carNoView.setText(app.getCarInfo().getCarNo());
				} else {
					carNoView.setText(app.getCarInfo().getSeriesName());
				}

				if (equipmentBadge != null) {
					if (app.getUserInfo().getNumberOfEqu() > 1) {
						equipmentBadge.setVisibility(View.VISIBLE);
					} else {
						equipmentBadge.setVisibility(View.GONE);
					}
				}
			} else {
				ApiService.getInstance().getCarInfo(context, new CarInfoCallback(carNoView, equipmentBadge, app));
			}
		}
	}

	/**
	 * 显示用户头像和昵称.
	 */
	public static void showUserProfile(ImageView photoView, TextView nickNameView) {
		Application app = Application.getInstance();
		// The photo does not depend on login state; an empty photo URL falls back to the bundled
		// placeholder.
		if (!AppUtils.isEmptyString(app.getUserInfo().getPhoto())) {
			ImageLoader.getInstance().displayImage(app.getUserInfo().getPhoto(), photoView);
		} else {
			photoView.setImageResource(R.drawable.ic_person_photo);
		}

		if (app.checkLoggedIn()) {
			nickNameView.setText(app.getUserInfo().getNickName());
		} else {
			nickNameView.setText(R.string.default_registlogininfo);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static void showWeather(String cityCode, TextView weatherView, TextView inWashView, ImageView weatherIco) {
		Application app = Application.getInstance();
		// Fetches only when online and the cache reports it needs an update; offline, a stale
		// cached copy is still shown, and with no cached copy the views are left unchanged.
		if (app.isNetworkConnected() && WeatherCaches.getWeatherCache().needsUpdate()) {
			RequestParams rp = new RequestParams("cityNo", cityCode);
			app.getApiClient().sendParams(ServerConfig.getIntfUrl("/cityInfo/getWeatherByCityNo"), rp, new WeatherCallback(weatherView, inWashView, weatherIco, app));
		} else {
			Weather w = WeatherCaches.getWeatherCache().load();
			if (w != null) {
				applyWeather(w, weatherView, inWashView, weatherIco);
			}
		}
	}

	/**
	 * 显示消息个数.
	 */
	public static void showMessageBadge(BadgeView badgeView) {
		// Only a logged-in user gets a request; otherwise the badge keeps whatever it showed
		// before.
		if (Application.getInstance().checkLoggedIn()) {
			Req<String> req = new Req<String>();
			req.setData("0");
			Application.getInstance().getApiClient()
					.sendModel(ServerConfig.getIntfUrl("/account/user/getMsgCounts"), req, new MessageCountCallback(badgeView));
		}
	}

	/**
	 * 显示限号规则.
	 */
	public static void showLimitRule(String cityCode, TextView limitRuleView) {
		Application app = Application.getInstance();
		// Same cache rule as showWeather, using the limit-rule cache; the parameters go as a plain
		// map through sendObject.
		if (app.isNetworkConnected() && WeatherCaches.getLimitRuleCache().needsUpdate()) {
			Map rp = new HashMap();
			rp.put("cityNo", cityCode);
			LimitRuleCallback lrc = new LimitRuleCallback(limitRuleView, app);
			app.getApiClient().sendObject(ServerConfig.getIntfUrl("/carDriving/getLimitNoAuth"), rp, lrc);
		} else {
			LimitRule lr = WeatherCaches.getLimitRuleCache().load();
			if (lr != null) {
				applyLimitRule(lr, limitRuleView);
			}
		}
	}

	/**
	 * 创建LocationClient，应用场景：百度位置服务中获取当前位置坐标.
	 */
	public static LocationClient createLocationClient(Callback<BDLocation> callback) {
		// Sets high-accuracy mode, bd09ll coordinates, address lookup, GPS and location
		// notification. The client is returned without start() having been called, so the caller
		// starts it, and each fix goes through LocationCallbackListener to the given callback.
		LocationClientOption lco = new LocationClientOption();
		lco.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		lco.setCoorType("bd09ll");
		lco.setIsNeedAddress(true);
		lco.setOpenGps(true);
		lco.setLocationNotify(true);
		LocationClient lc = new LocationClient(Application.getInstance().getApplicationContext(), lco);
		lc.registerLocationListener(new LocationCallbackListener(callback));
		return lc;
	}

	public static void moveMapTo(BaiduMap map, LatLng ll) {
		// Animates the camera to the point at zoom level 18.
		MapStatus build = new MapStatus.Builder().target(ll).zoom(18).build();
		map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(build));
	}

	public static void showPersonLocation(BaiduMap map, PersonLocation pl) {
		MyLocationData ld;
		// A direction of zero or below is left out of the location data rather than passed on.
		if (pl.getDirection() > 0) {
			ld = new MyLocationData.Builder().accuracy(pl.getRadius()).direction(pl.getDirection()).latitude(pl.getLatitude()).longitude(pl.getLongitude()).build();
		} else {
			ld = new MyLocationData.Builder().accuracy(pl.getRadius()).latitude(pl.getLatitude()).longitude(pl.getLongitude()).build();
		}

		map.setMyLocationData(ld);
	}

	public static void placeCarMarker(BaiduMap map, Marker marker, CarLocation cl) {
		// posY1 is used as latitude and posX1 as longitude; both must be numeric strings or
		// parseDouble throws NumberFormatException.
		LatLng latLng = new LatLng(Double.parseDouble(cl.getPosY1()), Double.parseDouble(cl.getPosX1()));
		marker.setPosition(latLng);
		marker.setAnchor(0.5f, 0.5f);
		float iconRotate = cl.getDirect();
		// 车辆图标需要反转方向
		iconRotate = iconRotate != 0 ? (360 - iconRotate) : 0;
		// For example a direction of 90 becomes 270 and 270 becomes 90, while 0 stays 0.
		marker.setRotate(iconRotate);
		marker.setVisible(true);
	}

	static void applyWeather(Weather w, TextView weatherView, TextView inWashView, ImageView imageView) {
		if (w != null) {
			// Weather text and temperature are joined with spaces; an empty car-wash index falls
			// back to 适宜 before 洗车 is appended, and the icon is looked up from the weather text.
			weatherView.setText(w.getWeather() + " " + w.getTemperature() + " ");
			inWashView.setText((AppUtils.isEmptyString(w.getCarIndex()) ? "适宜" : w.getCarIndex()) + "洗车");
			imageView.setImageResource(Application.getInstance().getAppHelper().getWideWeatherIcon(w.getWeather()));
		}
	}

	static void applyLimitRule(LimitRule lr, TextView limitRuleView) {
		limitRuleView.setText(lr.getCityRule());
	}
}
