/*
 * Gson type token for Resp<ArrayList<CarFuelGrade>>. Subclassing captures the generic type that
 * getType returns, and the field holds the creating callback.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FuelGradeTypeToken extends TypeToken<Resp<ArrayList<CarFuelGrade>>> {
    final FuelGradeCallback callback;

    FuelGradeTypeToken(FuelGradeCallback callback) {
        this.callback = callback;
    }
}
