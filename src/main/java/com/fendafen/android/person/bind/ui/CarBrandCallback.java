/*
 * Turns the car brand reply into the brand list. Each brand's logo gets the reply's logo URL
 * prefix, and the brands are collected as SortModels and sorted. Message 1 is then sent so
 * CarBrandHandler builds the adapter. Business errors toast the server description; transport
 * failures toast a fixed message after the base handling.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;
import com.fendafen.android.base.widget.sortIndexListview.SortModelComparator;
import com.fendafen.android.person.bind.model.CarBrand;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

class CarBrandCallback extends JsonResponseHandler<CarBrand> {
    final CarBrandActivity activity;

    CarBrandCallback(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CarBrand data, String description) {
        List<SortModel> sortModels = new ArrayList<SortModel>();
        for (CarBrand.Brand carBrand : data.getCarBrands()) {
            // The logo is rewritten in place. For example, prefix P and logo L become P+L.
            carBrand.setLogo(data.getLogoURL() + carBrand.getLogo());
            sortModels.add(carBrand);
        }
        activity.sortModels = sortModels;
        // The list is sorted before the adapter exists, so the adapter always receives it in
        // comparator order.
        Collections.sort(activity.sortModels, new SortModelComparator());
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int retCode, String description) {
        ToastUtils.showToast(activity.getApplicationContext(), description);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String description) {
        super.handleFailure(statusCode, headers, throwable, description);
        // Shown after the base class has handled the failure.
        ToastUtils.showToast(activity.getApplicationContext(), "服务器异常");
    }

    @Override
    public Resp<CarBrand> parseJson(String datastr) {
        Resp<CarBrand> resp = activity.app.getGson()
                .fromJson(datastr, new CarBrandTypeToken(this).getType());
        return resp;
    }
}
