/*
 * Supplies the model that DashBoardView.setAdapter reads once per call.
 */
package com.fendafen.android.base.widget.dashboard;

public abstract class DashBoardAdapter {
    public abstract DashBoardModel getModel();
}
