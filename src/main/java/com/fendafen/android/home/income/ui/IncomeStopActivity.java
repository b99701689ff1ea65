/*
 * Shows one month's stop-period reward for the current car as a day calendar, a total, emission
 * and tree figures and a star rating. loadMonth parses currentMonth into year and month, shows
 * loadingDialog and sends the request with a StopRequestCallback bound to that month string; the
 * callback stores stopData and calls bindData. Unlike the other income screens, previous and next
 * are computed from the parsed year and month fields, so those must match currentMonth.
 */
package com.fendafen.android.home.income.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.StarView;
import com.fendafen.android.home.income.adapter.IncomeCalendarAdapter;
import com.fendafen.android.home.income.calendar.CalendarUtils;
import com.fendafen.android.home.income.calendar.MonthPicker;
import com.fendafen.android.home.income.model.IncomeStopModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 停运
 *
 */
public class IncomeStopActivity extends BaseActivity implements View.OnClickListener {
	private View backButton;
	private TextView title;
	private GridView gridView;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView date;
	private TextView totalMoney;
	private TextView reducingEmission;
	private TextView plantTreeCount;
	private StarView starView;
	private IncomeCalendarAdapter adapter;
	LoadingDialog loadingDialog;
	/**
	 * Number of stars the rating is spread over in bindData.
	 */
	final int maxStars = 5;
	String currentMonth;
	/**
	 * Parses and formats month strings as "yyyy-MM"; StopRequestCallback uses it too.
	 */
	DateFormat dateFormat;
	private int year;
	/**
	 * Zero-based Calendar.MONTH value of the loaded month, as passed to CalendarUtils.
	 */
	private int month;
	IncomeStopModel stopData;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_income_stop;
	}

	@Override
	protected void initFields() {
		super.initFields();

		backButton = findViewById(R.id.ib_back);
		title = (TextView) findViewById(R.id.tv_title);
		gridView = (GridView) findViewById(R.id.gridview);
		leftButton = (ImageButton) findViewById(R.id.ib_left);
		rightButton = (ImageButton) findViewById(R.id.ib_right);
		date = (TextView) findViewById(R.id.tv_date);
		totalMoney = (TextView) findViewById(R.id.tv_totalmoney);
		reducingEmission = (TextView) findViewById(R.id.tv_reducingEmission);
		plantTreeCount = (TextView) findViewById(R.id.tv_numberOfPlantTree);
		starView = (StarView) findViewById(R.id.starview);
		// currentMonth, dateFormat and loadingDialog must all be set before initTitleBar's
		// loadMonth uses them.
		currentMonth = getIntent().getStringExtra("currentMonth");
		dateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		loadingDialog = getLoadingDialog();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		title.setText(R.string.income_stop);
		loadMonth(currentMonth);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		backButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finishWithAnimation();
			break;
			
		case R.id.ib_left:
			// Builds the previous month from the parsed year and month, not from currentMonth, and
			// formats it back as "yyyy-MM".
			currentMonth = android.text.format.DateFormat.format("yyyy-MM", CalendarUtils.getPreviousMonthCalendar(year, month).getTime()).toString();
			loadMonth(currentMonth);
			break;
			
		case R.id.ib_right:
			currentMonth = android.text.format.DateFormat.format("yyyy-MM", CalendarUtils.getNextMonthCalendar(year, month).getTime()).toString();
			loadMonth(currentMonth);
			break;

		case R.id.tv_date:
			MonthPicker.showMonthPicker(this, currentMonth, new StopMonthPickerListener(this));
			break;
			
		default:
			break;
		}
	}
	
	void loadMonth(String month) {
		loadingDialog.show();
		try {
			Calendar c = Calendar.getInstance();
			// If parsing fails, year, month and the title keep the previous month's values, while
			// the request below is still sent with this string.
			c.setTime(dateFormat.parse(month));
			year = c.get(Calendar.YEAR);
			this.month = c.get(Calendar.MONTH);
			date.setText(MonthPicker.formatMonthTitle(month));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// The callback keeps this month string so the reply binds to the month it was requested
		// for.
		ApiService.getInstance().getLayoffReward(this, 
				new StopRequestCallback(this, month),
				month, app.getCarInfo().getGuid());
	}
	
	/**
	 * The adapter is built once and refreshed afterwards; the calendar is redrawn even when
	 * stopData is null.
	 */
	void bindData(int year, int month) {
		if (adapter == null) {
			adapter = new IncomeCalendarAdapter(this, gridView, year, month, stopData);
			gridView.setAdapter(adapter);
		}
		else {
			adapter.refresh(year, month, stopData);
		}
		
		double money = 0;
		boolean dummy = false;
		int level = 0;
		double emission = 0;
		double plantTree = 0;
		
		if (stopData != null) {
			money = stopData.getAmount();
			// A flag of "N" disables totalMoney; any other flag, or no data, leaves it enabled.
			dummy = "N".equals(stopData.getFlag());
			level = stopData.getGreenRideRate();
			emission = stopData.getReducingEmission();
			plantTree = stopData.getNumberOfPlantTree();
		}
		
		totalMoney.setText(getString(R.string.format_cn_money2, money));
		totalMoney.setEnabled(!dummy);
		reducingEmission.setText(getString(R.string.format_cn_kg2, emission));
		plantTreeCount.setText(getString(R.string.format_cn_tree2, plantTree));
		// The rating counts in half stars: level 7 gives 3 full, 1 half and 5 - 3 - 1 = 1 empty.
		int fullStars = level / 2;
		int halfStars = level % 2;
		int emptyStars = maxStars - fullStars - halfStars;
		starView.setStars(fullStars, halfStars, emptyStars);
	}
}
