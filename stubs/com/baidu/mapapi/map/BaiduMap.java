/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served): no map is rendered. It keeps what the
 * app puts on the map (overlays, the info window, the user's location data and configuration),
 * the map status (centre, zoom) and the listeners, and calls those listeners: the loaded callback
 * once its MapView is first laid out, the touch listener for touches on the MapView, and the
 * marker click listeners from performMarkerClick (the entry a run uses to tap a marker).
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 21f;

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<>();
	private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private MapStatus mapStatus = new MapStatus(12f, new LatLng(0, 0));
	private InfoWindow infoWindow;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	private boolean myLocationEnabled;
	private OnMapLoadedCallback onMapLoadedCallback;
	private OnMapTouchListener onMapTouchListener;
	private boolean loaded;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}

	/** What the map holds now, in the order it was added. */
	public List<Overlay> getOverlays() {
		return new ArrayList<>(overlays);
	}

	public void clear() {
		for (Overlay overlay : new ArrayList<>(overlays)) {
			removeOverlay(overlay);
		}
		hideInfoWindow();
	}

	/**
	 * The new status takes effect at once with no animation, unlike Baidu's map, which moves there
	 * over time.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus, MIN_ZOOM, MAX_ZOOM);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** Shows the window's view over the map view (replacing the one shown before). */
	public void showInfoWindow(InfoWindow w) {
		hideInfoWindow();
		infoWindow = w;
		View view = w.view;
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.Gravity.CENTER);
			view.setTranslationY(w.yOffset);
			mapView.addView(view, params);
		}
	}

	public void hideInfoWindow() {
		if (infoWindow != null && infoWindow.view != null && infoWindow.view.getParent() == mapView) {
			mapView.removeView(infoWindow.view);
		}
		infoWindow = null;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration c) {
		this.myLocationConfiguration = c;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return myLocationConfiguration;
	}

	public void setMyLocationData(MyLocationData d) {
		this.myLocationData = d;
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public void setMyLocationEnabled(boolean b) {
		this.myLocationEnabled = b;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback cb) {
		this.onMapLoadedCallback = cb;
	}

	public void setOnMapTouchListener(OnMapTouchListener l) {
		this.onMapTouchListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		if (l != null && !markerClickListeners.contains(l)) {
			markerClickListeners.add(l);
		}
	}

	public void removeMarkerClickListener(OnMarkerClickListener l) {
		markerClickListeners.remove(l);
	}

	/**
	 * A tap on a marker the map holds: the click listeners are asked in the order they were set
	 * until one handles it. Returns whether one did.
	 */
	public boolean performMarkerClick(Marker marker) {
		if (!overlays.contains(marker)) {
			return false;
		}
		for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) {
			if (l.onMarkerClick(marker)) {
				return true;
			}
		}
		return false;
	}

	void onTouch(MotionEvent event) {
		if (onMapTouchListener != null) {
			onMapTouchListener.onTouch(event);
		}
	}

	/** Called by the MapView once it is first laid out. */
	void onLoaded() {
		if (loaded) {
			return;
		}
		loaded = true;
		if (onMapLoadedCallback != null) {
			onMapLoadedCallback.onMapLoaded();
		}
	}

	void destroy() {
		clear();
		markerClickListeners.clear();
		onMapLoadedCallback = null;
		onMapTouchListener = null;
	}
}
