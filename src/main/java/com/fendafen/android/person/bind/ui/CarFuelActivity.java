/*
 * Fuel grade picker. The list comes only from the "fuels" intent extra; this class makes no
 * request. loadFuelList just posts handler message 2 for an empty list or 3 for a non-empty one.
 * CarFuelHandler and CarFuelItemClickListener do the rest. fuelGradeId keeps the grade already
 * chosen in the incoming CarInfo.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Handler;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CarFuelActivity extends BaseActivity
{
	CarInfo carInfo;
	String fuelGradeId;
	ArrayList<CarFuelGrade> fuels;
	ListView listView;
	NormalListAdapter adapter;
	Handler handler;
	List<DataModel> dataModels;

	@Override
	protected int getLayoutId()
	{
		return R.layout.normal_list;
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.select_carfuel;
	}

	@Override
	protected void initFields()
	{
		super.initFields();
		carInfo = getIntent().getParcelableExtra("carInfo");
		this.fuelGradeId = carInfo.getFuelGradeId();

		// BindSelectInfoActivity caches fuels only after its first fuel result, so this list can
		// be empty.
		fuels = getIntent().getParcelableArrayListExtra("fuels");

		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.empty_list));

		this.handler = new CarFuelHandler(this);
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();

		loadFuelList();
	}

	@Override
	protected void onInitialized()
	{
		listView.setOnItemClickListener(new CarFuelItemClickListener(this));
	}

	private void loadFuelList()
	{
		// Decides which handler message goes out; the message numbers are read by CarFuelHandler.
		if (AppUtils.isEmptyList(fuels))
		{
			handler.sendEmptyMessage(2);
		}
		else
		{
			handler.sendEmptyMessage(3);
		}

	}

	@Override
	public void finishWithAnimation()
	{
		// Slides out to the right, like the brand picker.
		finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
	}
}
