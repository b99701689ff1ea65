/*
 * Captures the full generic response type at runtime for Gson; the callback creates a fresh
 * instance for each parse and passes itself in.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing TypeToken captures Resp<ArrayList<CarFuelGrade>> as a runtime type for Gson.
 */
class AdditionalInfoFuelGradeTypeToken extends TypeToken<Resp<ArrayList<CarFuelGrade>>> {

  final AdditionalInfoFuelGradeCallback parent;

  AdditionalInfoFuelGradeTypeToken(AdditionalInfoFuelGradeCallback parent) {
    this.parent = parent;
  }
}
