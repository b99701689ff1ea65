/*
 * Orders car-condition statistics by their date strings, parsed with the DateFormat passed in, and
 * is used to sort statistics oldest first before charting.
 */
package com.fendafen.android.home.carcondition.inspection;

import com.fendafen.android.home.carcondition.model.CarConditionStatistic;
import com.fendafen.android.util.AppUtils;

import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;

final class StatisticDateComparator implements Comparator<CarConditionStatistic> {
        final DateFormat format;

        StatisticDateComparator(DateFormat format) {
            this.format = format;
        }

        @Override
        public int compare(CarConditionStatistic lhs, CarConditionStatistic rhs) {
            return compareDates(lhs, rhs);
        }

        public int compareDates(CarConditionStatistic lhs, CarConditionStatistic rhs) {
            // If either date is empty or fails to parse, the two are treated as equal, so such
            // entries stay where the sort puts them relative to their neighbours.
            int result = 0;
            String lTime = lhs.getTheDate();
            String rTime = rhs.getTheDate();
            if (!AppUtils.isEmptyString(lTime) && !AppUtils.isEmptyString(rTime)) {
                try {
                    Date lDate = format.parse(lTime);
                    Date rDate = format.parse(rTime);
                    result = lDate.compareTo(rDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }
