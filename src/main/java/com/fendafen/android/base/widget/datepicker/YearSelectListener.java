/*
 * Records the year wheel's position in yearIndex and rebuilds the day wheel, because the length of
 * February depends on the year.
 */
package com.fendafen.android.base.widget.datepicker;

import com.bruce.pickerview.LoopListener;

class YearSelectListener implements LoopListener {

    final DatePickerPopup picker;

    YearSelectListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelect(int index) {
        picker.yearIndex = index;
        picker.updateDays();
    }
}
