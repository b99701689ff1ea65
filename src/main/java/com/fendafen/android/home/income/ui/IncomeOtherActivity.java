/*
 * Lists one month's other income entries for the current car with their total. loadMonth shows
 * loadingDialog, puts the empty view into its loading state and sends the request;
 * OtherRequestCallback stores the reply in items, calls showItems and hides the dialog. The
 * previous, next and date controls change currentMonth, also written by OtherMonthPickerListener,
 * and reload.
 */
package com.fendafen.android.home.income.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.EmptyList;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.home.income.adapter.OtherIncomeAdapter;
import com.fendafen.android.home.income.calendar.CalendarUtils;
import com.fendafen.android.home.income.calendar.MonthPicker;
import com.fendafen.android.home.income.model.IncomeOtherModel;
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他
 *
 */
public class IncomeOtherActivity extends BaseActivity implements View.OnClickListener {
	private View backButton;
	private View leftButton;
	private View rightButton;
	private TextView title;
	private TextView date;
	private TextView totalMoney;
	private ListView listView;
	private OtherIncomeAdapter adapter;
	/**
	 * Package-private so OtherRequestCallback can switch it to its error state after a failure.
	 */
	EmptyList emptyList;
	LoadingDialog loadingDialog;
	String currentMonth;
	List<IncomeOtherModel> items;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_income_other;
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
		listView = (ListView) findViewById(R.id.listview);
		emptyList = (EmptyList) findViewById(R.id.empty_list);
		loadingDialog = getLoadingDialog();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The list shows emptyList whenever its adapter has no rows, so emptyList's loading or
		// error display appears in place of rows.
		listView.setEmptyView(emptyList);
		title.setText(R.string.income_other);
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
			currentMonth = CalendarUtils.getPreviousMonthString(currentMonth);
			loadMonth(currentMonth);
			break;
			
		case R.id.ib_right:
			currentMonth = CalendarUtils.getNextMonthString(currentMonth);
			loadMonth(currentMonth);
			break;

		case R.id.tv_date:
			MonthPicker.showMonthPicker(this, currentMonth, new OtherMonthPickerListener(this));
			break;
			
		default:
			break;
		}
	}
	
	void loadMonth(String month) {
		loadingDialog.show();
		// Set before the request so an empty list reads as loading until the reply arrives.
		emptyList.showLoading();
		date.setText(MonthPicker.formatMonthTitle(month));
		ApiService.getInstance().getOtherRewardDetail(this, 
				new OtherRequestCallback(this),
				month, app.getCarInfo().getGuid());
	}

	/**
	 * Sums the money of every entry into the total, e.g. 10.5 and 4.5 show 15.0; null or empty
	 * items show 0.
	 */
	final void showItems() {
		double money = 0;
		
		if (!AppUtils.isEmptyList(items)) {
			for (IncomeOtherModel item : items) {
				money += item.getMoney();
			}
		}
		
		totalMoney.setText(getString(R.string.format_cn_money2, money));
		// A null list becomes an empty one, so the adapter never receives null and the list falls
		// back to emptyList.
		if (items == null) {
			items = new ArrayList<IncomeOtherModel>();
		}
		// The adapter is created and attached once; later replies only swap its items.
		if (adapter == null) {
			adapter = new OtherIncomeAdapter(this, items);
			listView.setAdapter(adapter);
		}
		else {
			adapter.setItems(items);
		}
	}
}
