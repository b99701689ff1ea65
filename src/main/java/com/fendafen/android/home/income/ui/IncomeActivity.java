/*
 * Runs the income screen. initFields finds the views and sets currentMonth to the current month.
 * initTitleBar warns when no car is bound, then requests the monthly sums for the chart and the
 * breakdown of currentMonth, and onInitialized wires the clicks. MonthlyRequestCallback hands its
 * answer to showMonthlyIncome, and showTotalIncome draws incomeModel into the chart. The month
 * picker and the three reward rows all read currentMonth, and both requests use the guid of
 * app.getCarInfo().
 */
package com.fendafen.android.home.income.ui;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.barchart.BarChartView;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.home.income.adapter.IncomeBarChartData;
import com.fendafen.android.home.income.calendar.MonthPicker;
import com.fendafen.android.home.income.model.IncomeModel;
import com.fendafen.android.home.income.model.MonthlyModel;

import java.util.Date;

/**
 * 收入: bar chart of the monthly reward sums, the reward of the chosen month split into good
 * driving, layoff compensation and other rewards; each part opens its detail screen for that
 * month.
 */
public class IncomeActivity extends BaseActivity implements View.OnClickListener {

	private View backButton;
	private TextView title;
	private TextView date;
	private TextView totalMoney;
	private TextView goodDriverMoney;
	private TextView stopMoney;
	private TextView otherMoney;
	private BarChartView barChart;
	private ConfirmDialog dialog;

	/**
	 * Package-private, like loadingDialog and currentMonth, so classes in this package that
	 * receive the activity can read or set it; showTotalIncome draws whatever it holds at call
	 * time.
	 */
	IncomeModel incomeModel;
	LoadingDialog loadingDialog;
	/**
	 * "yyyy-MM", handed to the detail screens as their "currentMonth" extra.
	 */
	String currentMonth;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_income;
	}

	@Override
	protected void initFields() {
		super.initFields();

		backButton = findViewById(R.id.ib_back);
		title = (TextView) findViewById(R.id.tv_title);
		date = (TextView) findViewById(R.id.tv_date);
		totalMoney = (TextView) findViewById(R.id.tv_totalmoney);
		goodDriverMoney = (TextView) findViewById(R.id.tv_gooddriver_money);
		stopMoney = (TextView) findViewById(R.id.tv_stop_money);
		otherMoney = (TextView) findViewById(R.id.tv_other_money);
		barChart = (BarChartView) findViewById(R.id.barchart_income);
		// Starts at the current month by the device clock in the default time zone, so the screen
		// opens on that month.
		currentMonth = DateFormat.format("yyyy-MM", new Date()).toString();
		// initTitleBar uses this dialog and the views found above, so it must run after
		// initFields.
		loadingDialog = getLoadingDialog();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		title.setText(R.string.income);

		// The dialog only informs the user; the loading below still runs when no car is bound.
		if (!app.hasBoundCar()) {
			dialog = new ConfirmDialogBuilder(this).setTitle(R.string.no_bind_insurobot_title)
					.setMessage(R.string.no_bind_insurobot_desc)
					.setPositiveButton("关闭", new EmptyDialogClickListener(this)).create();
			dialog.show();
		}

		loadingDialog.show();
		// The chart sums and the month breakdown are requested back to back without waiting, so
		// their answers can arrive in either order and each fills its own part of the screen.
		ApiService.getInstance().getRewardSumOfMonth(this, new IncomeRequestCallback(this),
				app.getCarInfo().getGuid());
		loadIncomeForMonth(currentMonth);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		backButton.setOnClickListener(this);
		date.setOnClickListener(this);
		findViewById(R.id.ll_gooddriver).setOnClickListener(this);
		findViewById(R.id.ll_stop).setOnClickListener(this);
		findViewById(R.id.ll_other).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finishWithAnimation();
			break;

		case R.id.tv_date:
			// The picker opens on currentMonth, and MonthPickerListener gets this activity so it
			// can act on the chosen month.
			MonthPicker.showMonthPicker(this, currentMonth, new MonthPickerListener(this));
			break;

		case R.id.ll_gooddriver:
			openDetail(IncomeGoodDriverActivity.class);
			break;

		case R.id.ll_stop:
			openDetail(IncomeStopActivity.class);
			break;

		case R.id.ll_other:
			openDetail(IncomeOtherActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * All three detail screens get the same "currentMonth" extra, so each opens on the month held
	 * at the moment of the tap.
	 */
	private void openDetail(Class<?> detail) {
		Intent intent = new Intent(this, detail);
		intent.putExtra("currentMonth", currentMonth);
		startActivityWithAnimation(this, intent);
	}

	/**
	 * Requests the reward of one month; MonthlyRequestCallback hands it to showMonthlyIncome.
	 */
	void loadIncomeForMonth(String month) {
		// The title switches to the requested month right away, before the reward for that month
		// has arrived.
		date.setText(MonthPicker.formatMonthTitle(month));
		ApiService.getInstance().getMonthlyReward(this, new MonthlyRequestCallback(this), month,
				app.getCarInfo().getGuid());
	}

	/**
	 * Draws the monthly sums; a null incomeModel gives the empty chart.
	 */
	void showTotalIncome() {
		barChart.setAdapter(new IncomeBarChartData(incomeModel));
	}

	/**
	 * A null model shows zeros for the month.
	 */
	void showMonthlyIncome(MonthlyModel model) {
		// With these zero defaults, a null model shows four zero amounts and an enabled total.
		double total = 0;
		double driving = 0;
		double layoff = 0;
		double other = 0;
		boolean dummy = false;
		if (model != null) {
			total = model.getAmount();
			driving = model.getDrivingReward();
			layoff = model.getLayoffReward();
			other = model.getOtherReward();
			// "N" marks an estimated month, shown disabled as on the detail screens.
			dummy = "N".equals(model.getFlag());
		}
		totalMoney.setText(getString(R.string.format_cn_money2, total));
		// Only the total is disabled for an estimated month; the three part amounts keep their
		// enabled state.
		totalMoney.setEnabled(!dummy);
		goodDriverMoney.setText(getString(R.string.format_cn_money2, driving));
		stopMoney.setText(getString(R.string.format_cn_money2, layoff));
		otherMoney.setText(getString(R.string.format_cn_money2, other));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// dialog is set only when no car was bound, so it is null otherwise; dismissing it here
		// keeps a showing dialog from outliving the activity's window.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
