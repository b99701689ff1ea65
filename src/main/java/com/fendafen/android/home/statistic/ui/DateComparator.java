package com.fendafen.android.home.statistic.ui;

import com.fendafen.android.home.statistic.model.StatisticModel;
import com.fendafen.android.util.AppUtils;

import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders StatisticModel.Detail entries by their date string, parsed with the given format,
 * earliest first. Any other element type fails the cast in compare.
 */
class DateComparator implements Comparator {
    final StatisticFragment fragment;
    final DateFormat dateFormat;

    DateComparator(StatisticFragment fragment, DateFormat dateFormat) {
        this.fragment = fragment;
        this.dateFormat = dateFormat;
    }

    /**
     * The class is a raw Comparator, so the elements arrive as Object and are cast here.
     */
    @Override
    public int compare(Object arg0, Object arg1) {
        StatisticModel.Detail user0 = (StatisticModel.Detail) arg0;
        StatisticModel.Detail user1 = (StatisticModel.Detail) arg1;
        return compareByDate(user0, user1);
    }

    // entries without a date compare as equal
    public int compareByDate(StatisticModel.Detail date1,
                             StatisticModel.Detail date2) {
        int c = 0;
        if (AppUtils.isEmptyString(date1.getThedateStr())) {

        } else if (AppUtils.isEmptyString(date2.getThedateStr())) {

        } else {
            // If either date fails to parse, c stays 0 and the pair counts as equal.
            try {
                Date dt1 = dateFormat.parse(date1.getThedateStr());
                Date dt2 = dateFormat.parse(date2.getThedateStr());
                c = dt1.compareTo(dt2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return c;
    }
}
