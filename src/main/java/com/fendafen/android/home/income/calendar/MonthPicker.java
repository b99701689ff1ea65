/*
 * Two independent static helpers: one opens the shared date picker popup around a "yyyy-MM" month,
 * and the other turns such a month into a title string. Each call builds its own SimpleDateFormat
 * instances, so none is shared between callers.
 */
package com.fendafen.android.home.income.calendar;

import android.app.Activity;

import com.fendafen.android.base.widget.datepicker.DatePickerPopup;
import com.fendafen.android.base.widget.datepicker.OnDateSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month selection for the income screens, on top of the shared date picker popup.
 */
public class MonthPicker {

    /**
     * Years offered before the shown one.
     */
    private static final int YEARS_BACK = 5;

    /**
     * Opens the picker on the given "yyyy-MM" month; the listener gets the chosen year and
     * 1-based month.
     */
    public static void showMonthPicker(Activity activity, String month, OnDateSelectListener listener) {
        Calendar c = Calendar.getInstance();
        // Stays null if parsing fails; c then keeps the current time, so the year range is built
        // around the current year and no start date is passed.
        String date = null;
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(month));
            // The parsed date is the 1st of the month, so this gives that month's first day.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The wheel covers the shown month's year, the years before it and the next one.
        int year = c.get(Calendar.YEAR);
        DatePickerPopup popup = new DatePickerPopup(activity, year - YEARS_BACK, year + 2, date, listener);
        popup.showWithAnimation(activity);
    }

    /**
     * "2015-3" and "2015-03" both give "2015年03月"; a string that does not parse is shown as is.
     */
    public static String formatMonthTitle(String month) {
        try {
            return new SimpleDateFormat("yyyy年MM月", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(month));
        } catch (ParseException e) {
            return month;
        }
    }
}
