/*
 * Starts turn-by-turn navigation from the user's stored position to the place returned by the most
 * recent POI detail lookup. On click it reads the start point from the application's data source,
 * takes the end point and name from MapHelper, builds one NaviParaOption and hands it to the Baidu
 * Map app. If the SDK reports the app missing or too old, a dialog offers the same option to web
 * navigation through WebNaviConfirmListener, while cancel only closes the dialog.
 */
package com.fendafen.android.home.base.helper;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.fendafen.android.base.Application;
import com.fendafen.android.home.base.model.PersonLocation;

// 点击导航
class NaviClickListener implements View.OnClickListener {

    // 外部类对象
    final MapHelper mapHelper;

    NaviClickListener(MapHelper mapHelper) {
        this.mapHelper = mapHelper;
    }

    @Override
    public void onClick(View v) {
        PersonLocation personLocation = ((Application) mapHelper.activity
                .getApplication()).getDataSource().getPersonLocation();
        // 确定起点与终点
        LatLng start = new LatLng(personLocation.getLatitude(),
                personLocation.getLongitude());
        // end是上一次POI详情检索得到的位置
        LatLng end = mapHelper.lastLocation;

        // The start is labelled with a fixed string meaning "your location"; the end name reuses
        // the POI name stored from the last detail result.
        NaviParaOption option = new NaviParaOption();
        option.startPoint(start);
        option.startName("您的位置");
        option.endPoint(end);
        option.endName(mapHelper.lastKeyword);

        try {
            // 开启导航
            BaiduMapNavigation.openBaiduMapNavi(option, mapHelper.activity);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    mapHelper.activity);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认将使用web版地图导航!");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new WebNaviConfirmListener(this, option));
            builder.setNegativeButton("取消", new DismissDialogListener(this));
            builder.create().show();
        }
    }

}
