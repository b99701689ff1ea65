/*
 * Shows one month's good-driving reward and driving statistics for the current car. loadMonth
 * shows loadingDialog and sends the request; GoodDriverRequestCallback writes the reply into
 * details, calls showDetails and hides the dialog. The previous, next and date controls change
 * currentMonth, which GoodDriverMonthPickerListener also writes, and each change calls loadMonth
 * again. showDetails renders zeros whenever details is null or empty, and colors each progress bar
 * by how full it is.
 */
package com.fendafen.android.home.income.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.home.income.calendar.CalendarUtils;
import com.fendafen.android.home.income.calendar.MonthPicker;
import com.fendafen.android.home.income.model.IncomeDetailModel;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.TimeUtils;

import java.util.List;

/**
 * 良好驾驶
 *
 */
public class IncomeGoodDriverActivity extends BaseActivity implements View.OnClickListener {
	private View backButton;
	private View leftButton;
	private View rightButton;
	private TextView title;
	private TextView date;
	private TextView totalMoney;
	private TextView fatigueTimes; //疲劳驾驶
	private TextView nightDriving; //夜间行驶
	private TextView maxSpeed; //最大时速
	private TextView sharpTurnTimes; //急转弯
	private TextView acceleTimes; //急加速
	private TextView decaleTimes; //急减速

	private ProgressBar sharpTurnProgress;
	private ProgressBar acceleProgress;
	private ProgressBar decaleProgress;

	private ProgressBar mileageProgress;
	private TextView mileage;
	private TextView minMileage;
	private TextView maxMileage;

	/**
	 * Month string sent with every request; package-private so GoodDriverMonthPickerListener can
	 * write it.
	 */
	String currentMonth;
	/**
	 * Shared with GoodDriverRequestCallback, which hides it when a request finishes.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Written by GoodDriverRequestCallback and null after a failed request; showDetails reads only
	 * its first element.
	 */
	List<IncomeDetailModel> details;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_income_gooddriver;
	}

	@Override
	protected void initFields() {
		super.initFields();

		backButton = findViewById(R.id.ib_back);
		leftButton = findViewById(R.id.ib_left);
		rightButton = findViewById(R.id.ib_right);
		title = (TextView) findViewById(R.id.tv_title);
		date = (TextView) findViewById(R.id.tv_date);
		totalMoney = (TextView) findViewById(R.id.tv_totalmoney);
		fatigueTimes = (TextView) findViewById(R.id.tv_fatiguetimes);
		nightDriving = (TextView) findViewById(R.id.tv_nightdriving);
		maxSpeed = (TextView) findViewById(R.id.tv_maxspeed);
		sharpTurnTimes = (TextView) findViewById(R.id.tv_sharpturntimes);
		acceleTimes = (TextView) findViewById(R.id.tv_acceletimes);
		decaleTimes = (TextView) findViewById(R.id.tv_decaletimes);
		sharpTurnProgress = (ProgressBar) findViewById(R.id.pb_sharpturntimes);
		acceleProgress = (ProgressBar) findViewById(R.id.pb_acceletimes);
		decaleProgress = (ProgressBar) findViewById(R.id.pb_decaletimes);
		mileageProgress = (ProgressBar) findViewById(R.id.pb_mileage);
		mileage = (TextView) findViewById(R.id.tv_mileage);
		minMileage = (TextView) findViewById(R.id.tv_minmileage);
		maxMileage = (TextView) findViewById(R.id.tv_maxmileage);
		loadingDialog = getLoadingDialog();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		title.setText(R.string.income_gooddriver);

		// Takes the month from the launching intent; loadMonth needs date and loadingDialog, which
		// initFields has already set.
		currentMonth = getIntent().getStringExtra("currentMonth");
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
			// Steps one month back through CalendarUtils and reloads; the next button does the
			// same one month forward.
			currentMonth = CalendarUtils.getPreviousMonthString(currentMonth);
			loadMonth(currentMonth);
			break;
			
		case R.id.ib_right:
			currentMonth = CalendarUtils.getNextMonthString(currentMonth);
			loadMonth(currentMonth);
			break;

		case R.id.tv_date:
			// The picker opens at currentMonth; a selection goes through
			// GoodDriverMonthPickerListener, which calls loadMonth.
			MonthPicker.showMonthPicker(this, currentMonth, new GoodDriverMonthPickerListener(this));
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Shows loadingDialog and requests the DRIVING_REWARD detail. GoodDriverRequestCallback
	 * stores details and hides the dialog in onFinish.
	 */
	void loadMonth(String month) {
		loadingDialog.show();
		// The title shows the new month before the reply arrives, so it can differ from the
		// figures on screen until showDetails runs.
		date.setText(MonthPicker.formatMonthTitle(month));
		ApiService.getInstance().getDrivingRewardDetail(this, 
				new GoodDriverRequestCallback(this),
				"DRIVING_REWARD", month, app.getCarInfo().getGuid());
	}
	
	/**
	 * Picks a bar drawable from value as a fraction of the bar's max: below 0.34 level 1, below
	 * 0.67 level 2, otherwise level 3. For max 10, value 5 gives 0.5 and level 2; a negative
	 * fraction, or the NaN or infinity from a zero max, fails both ranges and gets level 3.
	 */
	private Drawable levelDrawable(ProgressBar pb, int value) {
		double percent = value * 1.0 / pb.getMax();
		Drawable d;
		if (percent >= 0d && percent < 0.34d) {
			d = getResources().getDrawable(R.drawable.pb_income_gooddriver_level1);
		}
		else if (percent >= 0.34d && percent < 0.67d) {
			d = getResources().getDrawable(R.drawable.pb_income_gooddriver_level2);
		}
		else {
			d = getResources().getDrawable(R.drawable.pb_income_gooddriver_level3);
		}
		return d;
	}

	final void showDetails() {
		// Defaults used when there is no data, so a failed or empty reply renders zeros.
		double money = 0;
		int fatigueTime = 0;
		int nightDriving = 0;
		double maxSpeed = 0;
		int sharpTurnTime = 0;
		int acceleTime = 0;
		int decaleTime = 0;
		double mileage = 0;
		double minMileage = 0;
		double maxMileage = 0;
		boolean dummy = false;
		
		if (!AppUtils.isEmptyList(details)) {
			// Only the first detail is used; any further entries are ignored.
			IncomeDetailModel detail = details.get(0);
			
			money = detail.getRewardAmount();
			fatigueTime = detail.getFatigueTimes();
			nightDriving = detail.getNightDriving();
			maxSpeed = detail.getMaxSpeed();
			sharpTurnTime = detail.getSharpTurnTimes();
			acceleTime = detail.getAcceleTimes();
			decaleTime = detail.getDecaleTimes();
			mileage = detail.getMilage();
			minMileage = detail.getMilageRangeBegin();
			maxMileage = detail.getMilageRangeEnd();
			// An isDummy of 1 disables totalMoney below; any other value, or no data, keeps it
			// enabled.
			dummy = detail.getIsDummy() == 1;
		}
		
		totalMoney.setText(getString(R.string.format_cn_money2, money));
		totalMoney.setEnabled(!dummy);
		fatigueTimes.setText(getString(R.string.format_cn_times, fatigueTime));
		// The night-driving count is rendered by TimeUtils.formatMinutes rather than as a times
		// string.
		this.nightDriving.setText(TimeUtils.formatMinutes(nightDriving));
		this.maxSpeed.setText(getString(R.string.format_cn_kmh2, maxSpeed));
		sharpTurnTimes.setText(getString(R.string.format_cn_times, sharpTurnTime));
		acceleTimes.setText(getString(R.string.format_cn_times, acceleTime));
		decaleTimes.setText(getString(R.string.format_cn_times, decaleTime));
		this.mileage.setText(getString(R.string.format_en_KM2, mileage));
		this.minMileage.setText(getString(R.string.format_en_KM2, minMileage));
		this.maxMileage.setText(getString(R.string.format_en_KM2, maxMileage));
		
		// Counts go straight into the bars, so each bar's own max decides how full it looks, and
		// levelDrawable uses that same max for the color.
		acceleProgress.setProgress(acceleTime);
		decaleProgress.setProgress(decaleTime);
		sharpTurnProgress.setProgress(sharpTurnTime);
		acceleProgress.setProgressDrawable(levelDrawable(acceleProgress, acceleTime));
		decaleProgress.setProgressDrawable(levelDrawable(decaleProgress, decaleTime));
		sharpTurnProgress.setProgressDrawable(levelDrawable(sharpTurnProgress, sharpTurnTime));

		// Mileage is placed within the range from minMileage to maxMileage as a percentage: min
		// 200, max 600, mileage 400 gives (400 - 200) * 100 / 400 = 50. Zero mileage skips the
		// formula and shows an empty bar.
		if (mileage == 0)
			mileageProgress.setProgress(0);
		else
			mileageProgress.setProgress((int) ((mileage - minMileage) * 100 / (maxMileage - minMileage)));
		// Bar color follows the range's upper end, not the mileage: up to 600 level 1, above 600
		// up to 1500 level 2, above 1500 level 3.
		if (maxMileage <= 600) {
			mileageProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_income_gooddriver_level1));
		}
		else if (maxMileage > 600 && maxMileage <= 1500) {
			mileageProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_income_gooddriver_level2));
		}
		else {
			mileageProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_income_gooddriver_level3));
		}
	}
}
