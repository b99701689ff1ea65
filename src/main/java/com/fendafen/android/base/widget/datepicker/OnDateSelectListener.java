/*
 * Callback for a confirmed date, with one-based month and day plus a "yyyy-MM-dd" string.
 */
package com.fendafen.android.base.widget.datepicker;

public interface OnDateSelectListener {

    void onDateSelected(int year, int month, int day, String date);
}
