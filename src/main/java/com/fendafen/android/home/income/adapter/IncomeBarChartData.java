/*
 * Turns an IncomeModel into bar-chart columns for BarChartAdapter. The constructor sorts the
 * monthly entries by start date and builds one column per entry, with a month label, a yuan amount
 * on top and a bar color; it also records the model's maximum. The getters then hand these values
 * to the chart. Without a model, columns stay null and the defaults of 60 and 2 are used.
 */
package com.fendafen.android.home.income.adapter;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.barchart.BarChartAdapter;
import com.fendafen.android.base.widget.barchart.ColumnDataModel;
import com.fendafen.android.home.income.model.IncomeModel;
import com.fendafen.android.util.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IncomeBarChartData extends BarChartAdapter {

    /**
     * Sets the upper bound of the chart scale; it is replaced by the model's maximum and read
     * through getMaxValue.
     */
    private int maxValue = 60;
    private int columnCount = 2;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private List<ColumnDataModel> columns;

    public IncomeBarChartData(IncomeModel incomeModel) {
        if (incomeModel != null) {

            List<IncomeModel.Monthly> allDatas = incomeModel.getData();

            // Sorts the returned list in place, so the columns appear in ascending date order.
            Collections.sort(allDatas, new MonthlyDateComparator());

            List<ColumnDataModel> list = new ArrayList<ColumnDataModel>();

            int realIndex = 0;
            int mockIndex = 0;

            for (IncomeModel.Monthly monthly : allDatas) {
                // Entries without a start date produce no column.
                if (AppUtils.isEmptyString(monthly.getFromDate())) continue;

                ColumnDataModel model = new ColumnDataModel();
                try {
                    // Only the two-digit month of the start date is kept, so a yyyy-MM-dd value in
                    // March gives 03 followed by the month suffix; an unparseable date leaves the
                    // bottom label unset.
                    model.setBottom(android.text.format.DateFormat.format("MM", dateFormat.parse(monthly.getFromDate())) + "月");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                model.setTop("¥" + monthly.getAmount());
                model.setValue(monthly.getAmount());

                // "N" marks mock data, colored separately from real data
                if ("N".equals(monthly.getFlag())) {
                    // Mock and real entries keep separate counters, so each kind alternates its
                    // own two colors; the sequence real, mock, real gives real1, mock1, real2.
                    if (mockIndex++ % 2 == 0) {
                        model.setBarColor(R.color.income_amount_mock1);
                    } else {
                        model.setBarColor(R.color.income_amount_mock2);
                    }
                } else {
                    if (realIndex++ % 2 == 0) {
                        model.setBarColor(R.color.income_amount_real1);
                    } else {
                        model.setBarColor(R.color.income_amount_real2);
                    }
                }

                list.add(model);
            }

            columns = list;

            // The maximum is truncated to int, so a value below 1 becomes 0, which getMaxValue
            // turns back into 60.
            maxValue = (int) incomeModel.getMax();
            columnCount = 2;
        }
    }

    @Override
    protected int getColumnCount() {
        return columnCount;
    }

    @Override
    protected int getMaxValue() {
        return maxValue == 0 ? 60 : maxValue;
    }

    @Override
    protected List<ColumnDataModel> getColumns() {
        return columns;
    }

    /**
     * Orders entries by their parsed start date; if either date fails to parse, the pair compares
     * as equal.
     */
    private class MonthlyDateComparator implements Comparator {

        public int compareByDate(IncomeModel.Monthly m1, IncomeModel.Monthly m2) {
            String s1 = m1.getFromDate();
            String s2 = m2.getFromDate();

            long result = 0;

            try {
                result = dateFormat.parse(s1)
                    .compareTo(dateFormat.parse(s2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (int) result;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByDate((IncomeModel.Monthly) o1, (IncomeModel.Monthly) o2);
        }
    }
}
