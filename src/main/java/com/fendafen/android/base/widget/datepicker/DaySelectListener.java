/*
 * Stores the day wheel's selected position in the popup's dayIndex. Unlike the year and month
 * handlers, it leaves the day list as it is.
 */
package com.fendafen.android.base.widget.datepicker;

import com.bruce.pickerview.LoopListener;

class DaySelectListener implements LoopListener {

    final DatePickerPopup picker;

    DaySelectListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelect(int index) {
        picker.dayIndex = index;
    }
}
