/*
 * Feeds a GridView month calendar from the day list returned by CalendarUtils.getDayNumbers and
 * marks the days that have reward data. Both the constructor and refresh load the days, convert
 * each reward entry's date to a day of month stored on that entry, and set the grid's row spacing
 * from the cell count. getView then matches cells against those stored days. Days outside the
 * shown month arrive offset by 60 and are drawn disabled.
 */
package com.fendafen.android.home.income.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.home.income.calendar.CalendarUtils;
import com.fendafen.android.home.income.model.IncomeStopModel;
import com.fendafen.android.util.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class IncomeCalendarAdapter extends BaseAdapter {

    private Context context;
    private GridView gridView;

    /**
     * Holds the day number for each cell; getView treats negative values and values above 60 as
     * days outside the month.
     */
    private List<Integer> days;

    private DateFormat dateFormat;
    private IncomeStopModel model;

    public IncomeCalendarAdapter(Context context,
                                 GridView gridView,
                                 int year,
                                 int month,
                                 IncomeStopModel model) {
        this.context = context;
        this.gridView = gridView;

        this.model = model;

        days = CalendarUtils.getDayNumbers(year, month);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            parseDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        updateVerticalSpacing();
    }

    private void updateVerticalSpacing() {
        // More than 35 cells get 2 dp of spacing instead of 10 dp, keeping the taller grid
        // compact.
        if (days.size() > 35) {
            gridView.setVerticalSpacing(AppUtils.dp2px(context, 2));
        } else {
            gridView.setVerticalSpacing(AppUtils.dp2px(context, 10));
        }
    }

    /**
     * Stores each entry's day of month on the entry, so getView can compare plain ints. A
     * ParseException stops the loop and leaves later entries with whatever day they already held;
     * the callers only log it.
     */
    private void parseDates() throws ParseException {
        if (model != null && !AppUtils.isEmptyList(model.getRewardData())) {
            Calendar calendar = Calendar.getInstance();
            for (IncomeStopModel.Data data : model.getRewardData()) {
                calendar.setTime(dateFormat.parse(data.getTheDate()));
                data.setCurrentDay(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    /**
     * changes the year, month and data of the adapter and redraws the calendar in the hosting
     * GridView
     */
    public void refresh(int year, int month, IncomeStopModel model) {
        // The days and the model are replaced before notifyDataSetChanged, so the redraw reads the
        // new month.
        days = CalendarUtils.getDayNumbers(year, month);
        this.model = model;
        try {
            parseDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
        updateVerticalSpacing();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return getDay(position);
    }

    public Integer getDay(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_income_stop_calendar, parent, false);

            holder = new CalendarViewHolder();

            holder.dayText = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (CalendarViewHolder) convertView.getTag();
        }

        Integer day = getDay(position);

        boolean hasData = false;

        // Offset days and a missing or empty reward list skip the matching, so only in-month days
        // can be highlighted.
        if (day <= 0 || day >= 60 || model == null || AppUtils.isEmptyList(model.getRewardData())) {
            holder.dayText.setSelected(false);
        } else {
            // Every entry is checked; if several match the same day, the last one decides the
            // background, with dummy entries getting the mock drawable.
            for (IncomeStopModel.Data data : model.getRewardData()) {
                if (data.getCurrentDay() == day) {
                    if (data.getIsDummy() == 1) {
                        holder.dayText.setBackgroundResource(R.drawable.bg_income_stop_calendar_cell_mock);
                    } else {
                        holder.dayText.setBackgroundResource(R.drawable.bg_income_stop_calendar_cell);
                    }
                    holder.dayText.setSelected(true);
                    hasData = true;
                }
            }
        }

        // Resets any selected state a recycled view may carry from its previous position.
        if (!hasData) {
            holder.dayText.setSelected(false);
        }

        // days outside the current month are shifted by 60
        if (day < 0) {
            // For example, -29 is drawn as 31 and 61 as 1, and both are disabled.
            day += 60;
            holder.dayText.setEnabled(false);
        } else if (day > 60) {
            day -= 60;
            holder.dayText.setEnabled(false);
        } else {
            holder.dayText.setEnabled(true);
        }

        holder.dayText.setText(day + "");

        return convertView;
    }

}
