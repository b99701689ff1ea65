/*
 * Orders year rows ascending by the integer value of their names.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.widget.normalListview.DataModel;

import java.util.Comparator;

class CarYearComparator implements Comparator {
    final CarYearCallback callback;

    CarYearComparator(CarYearCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareYears((DataModel) o1, (DataModel) o2);
    }

    public int compareYears(DataModel c1, DataModel c2) {
        // A name that is not an integer makes parseInt throw NumberFormatException. For example,
        // "2013" against "2015" gives -2, so 2013 sorts first.
        return Integer.parseInt(c1.getName()) - Integer.parseInt(c2.getName());
    }
}
