/*
 * Two groups of helpers that share no state: getDayNumbers and the Calendar getters take an int
 * year and a zero-based month and build cells from the first of the month, while the string
 * helpers parse, shift and reformat month text. Each of these Calendars is cleared before its date
 * is set, so no time of day from getInstance leaks into the fields read afterwards.
 */
package com.fendafen.android.home.income.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month arithmetic for the income screens. Month strings are "yyyy-MM" (an unpadded month such as
 * "2015-3" is accepted); int months are zero-based as in Calendar.MONTH.
 */
public class CalendarUtils {

    /**
     * Offset added to days of the next month and subtracted from days of the previous month, so
     * the calendar adapter can tell them apart from days of the shown month.
     */
    public static final int OUTSIDE_OFFSET = 60;

    /**
     * Day cells of the month in whole weeks starting on Sunday: days of the previous month as
     * day - 60, days of the month as 1..n, days of the next month as day + 60.
     */
    public static List<Integer> getDayNumbers(int year, int month) {
        List<Integer> days = new ArrayList<Integer>();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        // Calendar.SUNDAY is 1, so a month that starts on a Wednesday (4) gets 3 leading cells.
        int leading = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        Calendar previous = getPreviousMonthCalendar(year, month);
        int previousCount = previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        // If the previous month has 31 days and there are 3 leading cells, this adds 31-2-60,
        // 31-1-60 and 31-0-60, that is -31, -30 and -29.
        for (int i = leading - 1; i >= 0; i--) {
            days.add(previousCount - i - OUTSIDE_OFFSET);
        }
        for (int i = 1; i <= count; i++) {
            days.add(i);
        }
        int next = 1;
        // Continuing the example with a 30-day month, the 33 cells become 35 by adding 61 and 62;
        // a 28-day month that starts on a Sunday needs no padding.
        while (days.size() % 7 != 0) {
            days.add(next++ + OUTSIDE_OFFSET);
        }
        return days;
    }

    /**
     * First day of the month before the given one.
     */
    public static Calendar getPreviousMonthCalendar(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar is lenient by default, so month -1 or 12 rolls into the neighbouring year.
        c.set(year, month, 1);
        c.add(Calendar.MONTH, -1);
        return c;
    }

    /**
     * First day of the month after the given one.
     */
    public static Calendar getNextMonthCalendar(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        c.add(Calendar.MONTH, 1);
        return c;
    }

    public static String getPreviousMonthString(String month) {
        return addMonths(month, -1);
    }

    public static String getNextMonthString(String month) {
        return addMonths(month, 1);
    }

    /**
     * Returns the month string moved by the given number of months, as "yyyy-MM". A string that
     * does not parse is returned unchanged.
     */
    private static String addMonths(String month, int amount) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        try {
            Calendar c = Calendar.getInstance();
            // The parsed date is the 1st of the month, so adding months never has to clamp the
            // day.
            c.setTime(format.parse(month));
            c.add(Calendar.MONTH, amount);
            // The output always pads the month to two digits, so a December string moves to
            // January of the next year, written as "-01".
            return format.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return month;
        }
    }
}
