/*
 * Records the month wheel's position in monthIndex and rebuilds the day wheel, because the number
 * of days depends on the month.
 */
package com.fendafen.android.base.widget.datepicker;

import com.bruce.pickerview.LoopListener;

class MonthSelectListener implements LoopListener {

    final DatePickerPopup picker;

    MonthSelectListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelect(int index) {
        picker.monthIndex = index;
        picker.updateDays();
    }
}
