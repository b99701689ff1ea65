/*
 * Supplies the dashboard widget with a single model, built once in the constructor from a rate and
 * a layoff-day count and returned on every getModel call.
 */
package com.fendafen.android.home.challenge.chart;

import com.fendafen.android.base.widget.dashboard.DashBoardAdapter;
import com.fendafen.android.base.widget.dashboard.DashBoardModel;

public class ChallengeDashBoard extends DashBoardAdapter {
    private DashBoardModel model;
    public ChallengeDashBoard(int rate,int userLayoffDays) {
        model = new DashBoardModel(rate,userLayoffDays);
    }

    @Override
    public DashBoardModel getModel() {
        return model;
    }
}
