/*
 * Stand-in for the Baidu map SDK's MapView (not served): a plain FrameLayout usable from layouts;
 * no map is drawn. It owns a BaiduMap that keeps what the app puts on the map, shows info-window
 * views as its children, holds a zoom control child (shown or hidden by showZoomControls),
 * passes touches to the map's touch listener and tells the map it is loaded after its first
 * layout.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private ZoomControls zoomControls;
	private boolean scaleControlShown = true;
	private boolean resumed;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		zoomControls = new ZoomControls(context);
		zoomControls.setOnZoomInClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.animateMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + 1));
			}
		});
		zoomControls.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.animateMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom - 1));
			}
		});
		addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public boolean isResumed() {
		return resumed;
	}

	public void onDestroy() {
		resumed = false;
		map.destroy();
	}

	/**
	 * Only recorded; this stub draws no scale bar for either value.
	 */
	public void showScaleControl(boolean b) {
		scaleControlShown = b;
	}

	public boolean isScaleControlShown() {
		return scaleControlShown;
	}

	public void showZoomControls(boolean b) {
		zoomControls.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		map.onTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Touches are consumed but never pan or zoom the map, unlike Baidu's MapView, where dragging
	 * moves the map.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The map surface takes every touch no child takes.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		post(new Runnable() {
			@Override
			public void run() {
				map.onLoaded();
			}
		});
	}
}
