/*
 * Holds a total count and a finished count; DashBoardView shows finished/total as a share of its
 * tick arc.
 */
package com.fendafen.android.base.widget.dashboard;

import com.fendafen.android.base.model.Protection;

public class DashBoardModel implements Protection {
    public int total;
    public int finished;
    
    public DashBoardModel() {}
    
    public DashBoardModel(int total, int finished) {
        this.total = total;
        this.finished = finished;
    }
}
