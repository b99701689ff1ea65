package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing TypeToken captures Resp<ArrayList<CarFuelGrade>> as a runtime type for Gson.
 */
class FuelGradeTypeToken2 extends TypeToken<Resp<ArrayList<CarFuelGrade>>> {

  final FuelGradeCallback2 parent;

  FuelGradeTypeToken2(FuelGradeCallback2 parent) {
    this.parent = parent;
  }
}
