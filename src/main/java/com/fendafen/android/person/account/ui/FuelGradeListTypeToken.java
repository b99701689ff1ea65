/*
 * Captures Resp<ArrayList<CarFuelGrade>> as a parameterized type so Gson builds the list elements
 * as CarFuelGrade objects rather than generic maps.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FuelGradeListTypeToken extends TypeToken<Resp<ArrayList<CarFuelGrade>>> {
    final FuelGradeCallback callback;

    FuelGradeListTypeToken(FuelGradeCallback fuelGradeCallback) {
        this.callback = fuelGradeCallback;
    }
}
