/*
 * Captures Resp<List<CarConditionStatistic>> as a runtime Type, so Gson knows the element type of
 * the nested list; owner keeps the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.carcondition.model.CarConditionStatistic;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarConditionListTypeToken extends TypeToken<Resp<List<CarConditionStatistic>>> {

    final CarConditionListCallback owner;

    CarConditionListTypeToken(CarConditionListCallback owner) {
        super();
        this.owner = owner;
    }
}
