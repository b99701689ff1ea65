/*
 * Subclass of Gson's TypeToken, so getType returns InspectionResultShow for fromJson; the stored
 * activity is not read.
 */
package com.fendafen.android.home.carcondition.ui;

import com.fendafen.android.home.carcondition.model.InspectionResultShow;
import com.google.gson.reflect.TypeToken;

class InspectionResultTypeToken extends TypeToken<InspectionResultShow> {
    final InspectionResultActivity activity;

    InspectionResultTypeToken(InspectionResultActivity activity) {
        super();
        this.activity = activity;
    }
}
