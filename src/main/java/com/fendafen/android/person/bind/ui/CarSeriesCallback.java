/*
 * Flattens the car series reply, grouped by sub brand, into one sorted list for the series picker.
 * Each series gets a composite id, a section index, sort letters and its sub brand as entity. The
 * items are appended to the list passed in, which is sorted and sent to the handler as message 1.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.widget.sortIndexListview.SortModelComparator;
import com.fendafen.android.person.bind.model.CarSeries;
import com.fendafen.android.util.ToastUtils;

import java.util.Collections;
import java.util.List;

class CarSeriesCallback extends JsonResponseHandler<List<CarSeries>> {
    final CarSeriesActivity activity;
    final List seriesList;

    CarSeriesCallback(CarSeriesActivity activity, List seriesList) {
        this.activity = activity;
        this.seriesList = seriesList;
    }

    @Override
    public void onSuccess(List<CarSeries> data, String description) {
        if (null != data && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                CarSeries carSeries = data.get(i);
                for (CarSeries.Series series : carSeries.getSeriesList()) {
                    // The composite id is brandId##subBrand##seriesId. For example, brand B, sub
                    // brand S and series 7 give "B##S##7"; CarSeriesItemClickListener reads the
                    // third part back.
                    series.setId(activity.brandId + "##" + carSeries.getSubBrand() + "##" +
                            series.getId());
                    // Series in the same sub brand group share the group's position i as their
                    // section.
                    series.setSectionId(i);
                    series.setSortLetters(carSeries.getSubName());
                    series.setEntity(carSeries.getSubBrand());
                    // The items are appended to the supplied list without clearing it first.
                    seriesList.add(series);
                }
            }
            activity.sortModels = seriesList;
            Collections.sort(activity.sortModels, new SortModelComparator());
            activity.handler.sendEmptyMessage(1);
        } else {
            ToastUtils.showToast(activity, "没有相关车系信息");
        }
    }

    @Override
    public void onError(int retCode, String description) {
        ToastUtils.showToast(activity, description);
    }

    @Override
    public Resp<List<CarSeries>> parseJson(String datastr) {
        Resp<List<CarSeries>> resp = activity.app.getGson()
                .fromJson(datastr, new CarSeriesTypeToken(this).getType());
        return resp;
    }
}
