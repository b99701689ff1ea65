/*
 * Year picker. initFields copies brand, sub-brand, series and the previously chosen year from the
 * incoming CarInfo. initTitleBar then requests models for that brand and series through
 * ApiService, with a CarYearCallback. The callback gets this activity and a new empty list.
 * CarYearHandler and CarYearItemClickListener take it from there.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Handler;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;
import com.fendafen.android.person.bind.model.CarModel;

import java.util.ArrayList;
import java.util.List;

public class CarYearActivity extends BaseActivity
{
	CarInfo carInfo;
	private String brandId;
	private String subBrandId;
	private String seriesId;
	String year;
	ListView listView;
	NormalListAdapter adapter;
	List<DataModel> dataModels;
	Handler handler;
	ArrayList<CarModel> carModels;

	@Override
	protected int getLayoutId()
	{
		return R.layout.normal_list;
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.select_caryear;
	}

	@Override
	protected void initFields()
	{
		super.initFields();
		carInfo = getIntent().getParcelableExtra("carInfo");
		this.brandId = carInfo.getBrandId();
		this.subBrandId = carInfo.getSubBrandId();
		this.seriesId = carInfo.getSeriesId();
		// Keeps the previously chosen year from the incoming CarInfo.
		this.year = carInfo.getYear();

		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.empty_list));

		this.handler = new CarYearHandler(this);
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();

		loadYears();
	}

	@Override
	protected void onInitialized()
	{
		listView.setOnItemClickListener(new CarYearItemClickListener(this));
	}

	private void loadYears()
	{
		// This local list shadows the carModels field, which this class never assigns.
		ArrayList<CarModel> carModels = new ArrayList<CarModel>();
		ApiService.getInstance().getCarModels(this, new CarYearCallback(CarYearActivity.this, carModels),
				brandId, subBrandId, seriesId);
	}

	@Override
	public void finishWithAnimation()
	{
		// Slides out to the right, like the other picker screens.
		finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
	}
}
