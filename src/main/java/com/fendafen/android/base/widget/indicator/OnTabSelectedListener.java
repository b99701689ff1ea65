/*
 * Callback that FendaFenIndicator calls with the index of the newly selected tab, including 0 when
 * tabs are set.
 */
package com.fendafen.android.base.widget.indicator;

public interface OnTabSelectedListener {
    void onTabSelected(int currentTab);
}
