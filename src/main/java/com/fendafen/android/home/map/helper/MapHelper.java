/*
 * Shows one of three kinds of result on a BaiduMap owned by a MapActivity: a walking route, nearby
 * car parks or nearby gas stations. Each public search method first hides the info window and
 * clears the other overlays. It then either clears its own overlay, when that overlay's shown flag
 * is set, or starts an asynchronous SDK search. Route results go to whichever route listener is
 * currently set on routePlanSearch, and nearby results go to the single PoiSearchListener.
 * destroy() removes every overlay and releases both search objects.
 */
package com.fendafen.android.home.map.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.FendafenPoiOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.fendafen.android.R;
import com.fendafen.android.base.widget.intro.IntroGuide;
import com.fendafen.android.base.widget.intro.IntroGuideListener;
import com.fendafen.android.home.map.ui.MapActivity;

public class MapHelper {

    public enum POIType {
        GASSTATION, CARPARK
    }

    /**
     * Set by searchCarPark or searchGasStation before their search starts, so it names the kind of
     * the most recent nearby search when its results arrive.
     */
    POIType poiType;
    MapActivity activity;

    BaiduMap map;
    InfoWindow gasStationInfoWindow;
    InfoWindow carParkInfoWindow;

    View gasStationView;
    View carParkView;

    /**
     * These overlays may still be null when a clear method runs, so every removal is null-checked.
     */
    WalkingRouteOverlay walkingOverlay;
    FendafenPoiOverlay gasStationOverlay;
    FendafenPoiOverlay carParkOverlay;

    PoiSearch poiSearch;
    LatLng location;
    String keyword;

    private RoutePlanSearch routePlanSearch;
    private RouteResultListener routeResultListener;
    private AlternateRouteListener alternateRouteListener;
    private LayoutInflater inflater;

    /**
     * Toggle flags: while one is true, the matching search call clears that overlay instead of
     * searching again; the clear methods and destroy reset them to false.
     */
    boolean routeShown = false;
    boolean carParkShown = false;
    boolean gasStationShown = false;

    /**
     * Registers both search listeners; RouteResultListener is the route listener until
     * searchRouteAlternate swaps it.
     */
    public MapHelper(BaiduMap map, MapActivity context) {
        this.map = map;
        this.activity = context;

        inflater = activity.getLayoutInflater();

        routePlanSearch = RoutePlanSearch.newInstance();
        poiSearch = PoiSearch.newInstance();
        routeResultListener = new RouteResultListener(this);
        alternateRouteListener = new AlternateRouteListener(this);
        routePlanSearch.setOnGetRoutePlanResultListener(routeResultListener);
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));

        initViews();
    }

    /**
     * The two popup views share a single close listener and a single nav listener instance.
     */
    private void initViews() {
        View.OnClickListener closeListener = new CloseClickListener(this);
        View.OnClickListener navListener = new NavClickListener(this);

        carParkView = inflater.inflate(R.layout.layout_carpark, null);
        carParkView.findViewById(R.id.carpark_close_btn).setOnClickListener(closeListener);
        carParkView.findViewById(R.id.carpark_nav_btn).setOnClickListener(navListener);

        gasStationView = inflater.inflate(R.layout.layout_gasstation, null);
        gasStationView.findViewById(R.id.gasstation_close_btn).setOnClickListener(closeListener);
        gasStationView.findViewById(R.id.gasstation_nav_btn).setOnClickListener(navListener);
    }

    /**
     * Car park and gas station overlays are cleared in both branches. If a route is shown, the
     * call only removes it and toasts; otherwise it starts a walking search whose result reaches
     * the route listener last set, so callers normally go through searchRoute or
     * searchRouteAlternate.
     */
    public void searchWalkingRoute(LatLng startLatLng, LatLng endLatLng) {
        map.hideInfoWindow();
        clearCarParkOverlay();
        clearGasStationOverlay();

        if (routeShown) {
            clearRoute();
            Toast.makeText(activity, "清除线路成功", Toast.LENGTH_SHORT).show();
        } else {
            PlanNode stNode = PlanNode.withLocation(startLatLng);
            PlanNode enNode = PlanNode.withLocation(endLatLng);

            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
        }
    }

    public void clearRoute() {
        routeShown = false;
        if (walkingOverlay != null) {
            walkingOverlay.removeFromMap();
        }
    }

    /**
     * The listener swap persists, so a later direct searchWalkingRoute call also reaches the
     * alternate listener until searchRoute sets the default back.
     */
    public void searchRouteAlternate(LatLng startLatLng, LatLng endLatLng) {
        routePlanSearch.setOnGetRoutePlanResultListener(alternateRouteListener);
        searchWalkingRoute(startLatLng, endLatLng);
    }

    public void searchRoute(LatLng startLatLng, LatLng endLatLng) {
        routePlanSearch.setOnGetRoutePlanResultListener(routeResultListener);
        searchWalkingRoute(startLatLng, endLatLng);
    }


    /**
     * Page size and radius pass straight to the SDK; both callers here ask for 30 results within
     * radius 5000.
     */
    public void searchNearby(LatLng l, String keyword, int pageSize, int radius) {
        poiSearch.searchNearby(new PoiNearbySearchOption().location(l).keyword(keyword).pageCapacity(pageSize).radius(radius));
    }

    /**
     * Example: with carParkShown false, a tap clears stale markers and searches; while
     * carParkShown is true, the next tap only clears them and toasts. Gas station markers and any
     * route are removed either way.
     */
    public void searchCarPark(LatLng carLatLng) {
        poiType = POIType.CARPARK;
        map.hideInfoWindow();
        clearGasStationOverlay();
        clearRoute();
        if (carParkShown) {
            clearCarParkOverlay();
            Toast.makeText(activity, "清除停车场信息成功", Toast.LENGTH_SHORT).show();
        } else {
            clearCarParkOverlay();
            searchNearby(carLatLng, "停车场", 30, 5000);
        }
    }

    /**
     * Mirrors searchCarPark with the gas station overlay and flag; a shown car park overlay and
     * route are removed first.
     */
    public void searchGasStation(LatLng carLatLng) {
        poiType = POIType.GASSTATION;
        map.hideInfoWindow();
        clearCarParkOverlay();
        clearRoute();
        if (gasStationShown) {
            clearGasStationOverlay();
            Toast.makeText(activity, "清除加油站信息成功", Toast.LENGTH_SHORT).show();
        } else {
            clearGasStationOverlay();
            searchNearby(carLatLng, "加油站", 30, 5000);
        }
    }

    public void clearCarParkOverlay() {
        carParkShown = false;
        if (carParkOverlay != null) {
            carParkOverlay.removeFromMap();
        }
    }

    public void clearGasStationOverlay() {
        gasStationShown = false;
        if (gasStationOverlay != null) {
            gasStationOverlay.removeFromMap();
        }
    }

    /**
     * Overlays are removed and both searches destroyed, but the fields keep their objects, and
     * nothing here stops later search calls on destroyed searches.
     */
    public void destroy() {
        if (walkingOverlay != null) {
            walkingOverlay.removeFromMap();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        if (carParkOverlay != null) {
            carParkOverlay.removeFromMap();
        }
        if (gasStationOverlay != null) {
            gasStationOverlay.removeFromMap();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        carParkShown = false;
        gasStationShown = false;
        routeShown = false;
    }

    /**
     * Builds the intro guide around the share button without showing it; the caller must call
     * show().
     */
    public IntroGuide showIntroPopup(Context context, ImageView shareButton, IntroGuideListener listener) {
        IntroGuide introPopup = new IntroGuide(context);
        introPopup.setTarget(shareButton, 2 , R.layout.intro_map_share, new ShareListener(this))
                .setListener(listener);
        return introPopup;
    }
}
