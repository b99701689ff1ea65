/*
 * Shows a full-screen popup with three wheels for year, month and day, and reports the confirmed
 * date to an OnDateSelectListener. The constructor turns an optional "yyyy-MM-dd" string into
 * zero-based indexes before the wheels are built, so the wheels open on that date. The three
 * listener classes in this package write the wheel positions back into those index fields, and a
 * change of year or month rebuilds the day list. The confirm button turns the indexes back into
 * numbers and a padded string. Cancel, confirm and a tap on the root view all slide the picker
 * out.
 */
package com.fendafen.android.base.widget.datepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bruce.pickerview.LoopView;
import com.fendafen.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private OnDateSelectListener listener;

    public View rootView;
    public Button cancelButton;
    public Button confirmButton;
    public LoopView yearPicker;
    public LoopView monthPicker;
    public LoopView dayPicker;
    public View pickerContainer;

    private int startYear;
    private int endYear;
    /**
     * Zero-based wheel positions, shared with the three listener classes. yearIndex is an offset
     * from startYear, monthIndex matches Calendar.MONTH, and dayIndex is the day of the month
     * minus one.
     */
    int yearIndex = 0;
    int monthIndex = 0;
    int dayIndex = 0;
    /**
     * Backing lists for the wheels. The casts to ArrayList below hold because each list is created
     * as an ArrayList.
     */
    List<String> years = new ArrayList<>();
    List<String> months = new ArrayList<>();
    List<String> days = new ArrayList<>();

    public DatePickerPopup(Context context, int startYear, int endYear, String date, OnDateSelectListener listener) {
        this.context = context;
        this.startYear = startYear;
        this.endYear = endYear;
        this.listener = listener;
        // setDate must run before initView, because initView passes the indexes that setDate sets
        // as the wheels' initial positions.
        setDate(date);
        initView();
    }


    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_fendafen_date_picker, null);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        yearPicker = (LoopView) rootView.findViewById(R.id.picker_year);
        monthPicker = (LoopView) rootView.findViewById(R.id.picker_month);
        dayPicker = (LoopView) rootView.findViewById(R.id.picker_day);
        pickerContainer = rootView.findViewById(R.id.container_picker);

        yearPicker.setNotLoop();
        monthPicker.setNotLoop();
        dayPicker.setNotLoop();

        yearPicker.setTextSize(25);
        monthPicker.setTextSize(25);
        dayPicker.setTextSize(25);

        yearPicker.setListener(new YearSelectListener(this));

        monthPicker.setListener(new MonthSelectListener(this));

        dayPicker.setListener(new DaySelectListener(this));

        // Years and months are filled first because updateDays reads yearIndex and monthIndex to
        // size the day list.
        populateYearAndMonth();
        updateDays();

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The root view is sized to the whole screen by setWidth and setHeight below, and onClick
        // handles a click on it like cancel.
        rootView.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void populateYearAndMonth() {
        int days = endYear - startYear;
        for (int i = 0; i < days; i++) {
            years.add(padTwoDigits(startYear + i));
        }

        // Months are shown as 01 to 12, so wheel index i is month i + 1 and equals the zero-based
        // Calendar.MONTH value.
        for (int i = 0; i < 12; i++) {
            months.add(padTwoDigits(i + 1));
        }

        yearPicker.setArrayList((ArrayList<String>) years);
        yearPicker.setInitPosition(yearIndex);
        monthPicker.setArrayList((ArrayList<String>) months);
        monthPicker.setInitPosition(monthIndex);
    }

    /**
     * Rebuilds the day wheel for the month at yearIndex and monthIndex, then restores dayIndex as
     * its position. It runs at construction and is called again by the year and month listeners.
     * Example: startYear 2020, yearIndex 4 and monthIndex 1 give February 2024, whose actual
     * maximum is 29, so the wheel lists 01 to 29.
     */
    final void updateDays() {
        Calendar c = Calendar.getInstance();

        // A new list object is made on each call, so the list the wheel received earlier is not
        // changed in place.
        days = new ArrayList<>();
        // start from the first day so a short month does not roll over into the next one
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, startYear + yearIndex);
        c.set(Calendar.MONTH, monthIndex);

        int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < maxDays; i++) {
            days.add(padTwoDigits(i + 1));
        }
        dayPicker.setArrayList((ArrayList<String>) days);
        dayPicker.setInitPosition(dayIndex);
    }

    /**
     * Converts a "yyyy-MM-dd" string into the three indexes. Null, empty or unparseable input
     * leaves the current indexes unchanged, which are 0 by default. Example: "2021-03-15" with
     * startYear 2000 gives yearIndex 21, monthIndex 2 and dayIndex 14. Calling it after
     * construction changes only the fields, not the wheel positions.
     */
    public void setDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            long timestamp = parseDateToMillis(date);
            Calendar c = Calendar.getInstance(Locale.CHINA);
            if (timestamp != -1) {
                c.setTimeInMillis(timestamp);
                yearIndex = c.get(Calendar.YEAR) - startYear;
                monthIndex = c.get(Calendar.MONTH);
                dayIndex = c.get(Calendar.DAY_OF_MONTH) - 1;
            }
        }
    }

    /**
     * Shows the popup at the bottom of the activity's decor view, then slides the picker container
     * up from one container height below its place over 400 ms. A null activity shows nothing.
     */
    public void showWithAnimation(Activity activity) {
        if (activity != null) {
            TranslateAnimation showAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            showAnim.setDuration(400);
            showAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainer.startAnimation(showAnim);
        }
    }

    /**
     * Slides the picker container down by its own height over 400 ms, speeding up as it goes. What
     * happens when the slide ends is left to DismissAnimationListener.
     */
    public void dismissWithAnimation() {
        TranslateAnimation dismissAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        dismissAnim.setDuration(400);
        dismissAnim.setInterpolator(new AccelerateInterpolator());
        dismissAnim.setAnimationListener(new DismissAnimationListener(this));
        pickerContainer.startAnimation(dismissAnim);
    }

    @Override
    public void onClick(View view) {
        if (view == rootView || view == cancelButton) {
            dismissWithAnimation();
        } else if (view == confirmButton) {
            if (listener != null) {
                // Indexes become calendar numbers here. With startYear 2000, yearIndex 5,
                // monthIndex 2 and dayIndex 8, the listener gets 2005, 3, 9 and "2005-03-09". The
                // year is not padded.
                int year = startYear + yearIndex;
                int month = monthIndex + 1;
                int day = dayIndex + 1;
                StringBuffer date = new StringBuffer()
                        .append(String.valueOf(year))
                        .append("-")
                        .append(padTwoDigits(month))
                        .append("-")
                        .append(padTwoDigits(day));
                listener.onDateSelected(year, month, day, date.toString());
            }
            // Confirm closes the popup whether or not a listener was set.
            dismissWithAnimation();
        }
    }


    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd" string in the default time zone. When parsing
     * fails it prints and swallows the exception and returns -1.
     */
    public static long parseDateToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : -1;
    }

    /**
     * Adds a leading zero only below 10: 7 gives "07", 12 gives "12", and 2024 is unchanged.
     */
    public static String padTwoDigits(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }
}
