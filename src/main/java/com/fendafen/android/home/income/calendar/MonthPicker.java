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
     * Years offered before the current one.
     */
    private static final int YEARS_BACK = 5;

    /**
     * Opens the picker on the given "yyyy-MM" month; the listener gets the chosen year and
     * 1-based month.
     */
    public static void showMonthPicker(Activity activity, String month, OnDateSelectListener listener) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerPopup popup = new DatePickerPopup(activity, year - YEARS_BACK, year + 1, date, listener);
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
