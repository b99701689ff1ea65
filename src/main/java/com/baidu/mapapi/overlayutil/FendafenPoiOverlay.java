/*
 * Turns a POI search result into numbered map markers and passes marker taps back as a POI uid.
 * setData stores the result. getOverlayOptions builds one MarkerOptions per located POI among the
 * first MAX_POI_SIZE, each with a rendered TextView icon and a Bundle holding a flag and the uid.
 * onMarkerClick matches the tapped marker against the inherited mOverlayList and, if its bundle
 * has the flag, hands the uid to onPoiClick, which subclasses override.
 */
package com.baidu.mapapi.overlayutil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.fendafen.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示poi的overlay,PoiOverlay是BaiduMap中的图层 通过PoiOverlay类对其进行管理,PoiOverlay生命周期与地图Activity相同
 *
 */
public class FendafenPoiOverlay extends OverlayManager {

	private Context mContext;
	private PoiResult mPoiResult = null;

	/**
	 * Caps how many POIs are considered; entries past this index get no marker even if the result
	 * holds more.
	 */
	public static final int MAX_POI_SIZE = 10;

	/**
	 * 构造函数
	 *
	 * @param baiduMap
	 *            该PoiOverlay引用的 BaiduMap 对象
	 */
	public FendafenPoiOverlay(Context context, BaiduMap baiduMap) {
		super(baiduMap);
		mContext = context;
	}

	/**
	 * 设置POI数据
	 *
	 * @param result
	 *            设置POI数据
	 */
	public void setData(PoiResult result) {
		this.mPoiResult = result;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		// Returning null means nothing to draw when no data was set or the result has no POI list;
		// an empty list gives an empty marker list.
		if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
			return null;
		}

		List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
		int size = mPoiResult.getAllPoi().size();
		// i indexes POIs, not markers: with 12 POIs where the 2nd has no location, markers are
		// labelled 1 and 3 to 10, and the last two POIs are ignored.
		for (int i = 0; i < size && i < MAX_POI_SIZE; i++) {
			if (mPoiResult.getAllPoi().get(i).location == null) {
				continue;
			}

			TextView textView = new TextView(mContext);
			textView.setText(i + 1 + "");
			textView.setTextColor(Color.parseColor("#e34e4b"));
			textView.setTextSize(10);
			textView.setBackgroundResource(R.drawable.ic_poi_2);
			textView.setGravity(Gravity.CENTER);
			textView.setFocusable(true);
			textView.setClickable(true);
			textView.setFocusableInTouchMode(true);

			// The TextView is rendered to a bitmap here, so its text, colour and background must
			// already be set.
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(textView);

			Bundle bundle = new Bundle();
			// The flag lets onMarkerClick tell these markers apart from other markers carrying
			// extra info.
			bundle.putBoolean("isCarParkPoi", true);
			PoiInfo poiInfo = mPoiResult.getAllPoi().get(i);
			bundle.putString("uid", poiInfo.uid);

			MarkerOptions markerOption = new MarkerOptions().position(mPoiResult.getAllPoi().get(i).location).icon(bitmap)
					.extraInfo(bundle);
			markerList.add(markerOption);
		}
		return markerList;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		for (Overlay mMarker : mOverlayList) {
			if (mMarker instanceof Marker) {
				if (mMarker.equals(marker)) {
					Bundle bundle = marker.getExtraInfo();
					if (bundle != null && bundle.getBoolean("isCarParkPoi")) {
						String uid = bundle.getString("uid");
						// The subclass's return value decides whether the tap counts as handled.
						return onPoiClick(uid);
					}
				}
			}
		}
		// Taps on markers this overlay did not add, or without the flag, are still reported as
		// handled.
		return true;
	}

	/**
	 * 覆写此方法以改变默认点击行为
	 *
	 * @param uId
	 *            被点击的 poi 的 uid
	 * @return true 事件已经处理 false 事件继续传递
	 */
	protected boolean onPoiClick(String uId) {
		// The default leaves the tap unhandled.
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
