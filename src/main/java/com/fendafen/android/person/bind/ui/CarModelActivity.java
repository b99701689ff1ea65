/*
 * Model picker for the chosen brand, sub-brand, series and year. initFields copies those ids, the
 * current model id and any cached "carModels" list from the intent. A non-empty cache is converted
 * here and handler message 1 is posted. Otherwise ApiService requests the models with a
 * CarModelCallback. convertToDataModels is package-visible and keeps only models of the chosen
 * year.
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
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;

public class CarModelActivity extends BaseActivity
{
	CarInfo carInfo;
	String brandId;
	String subBrandId;
	String seriesId;
	String year;
	String modelId;
	private ArrayList<CarModel> carModels;
	ListView listView;
	NormalListAdapter adapter;
	Handler handler;
	ArrayList<DataModel> dataModels;

	@Override
	protected int getLayoutId()
	{
		return R.layout.normal_list;
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.select_carmodel;
	}

	@Override
	protected void initFields()
	{
		super.initFields();
		carInfo = getIntent().getParcelableExtra("carInfo");
		this.brandId = carInfo.getBrandId();
		this.subBrandId = carInfo.getSubBrandId();
		this.seriesId = carInfo.getSeriesId();
		this.year = carInfo.getYear();
		this.modelId = carInfo.getModelId();

		// This is the list that BindSelectInfoActivity cached from the year screen.
		this.carModels = getIntent().getParcelableArrayListExtra("carModels");

		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.empty_list));

		this.handler = new CarModelHandler(this);
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		loadModels();
	}

	@Override
	protected void onInitialized()
	{
		listView.setOnItemClickListener(new CarModelItemClickListener(this));
	}

	private void loadModels()
	{
		// Cached models avoid a second request for the list the year screen already loaded.
		if (!AppUtils.isEmptyList(carModels))
		{
			dataModels = convertToDataModels(carModels);
			handler.sendEmptyMessage(1);
		}
		else
		{
			ApiService.getInstance().getCarModels(this, new CarModelCallback(CarModelActivity.this), brandId,
					subBrandId, seriesId);
		}
	}

	/**
	 * Only models whose year equals the chosen year pass. If year is null, none match and the list
	 * is empty.
	 */
	ArrayList<DataModel> convertToDataModels(ArrayList<CarModel> carModels)
	{
		ArrayList<DataModel> dataModels = new ArrayList<DataModel>();
		for (CarModel carModel : carModels)
		{
			if (carModel.getYear().equals(year))
			{
				DataModel dataModel = new DataModel();
				// The id joins brand, sub-brand, series, year and model code with "##". For
				// example, b, s, r, y and m give "b##s##r##y##m". A null part becomes the text
				// "null" through string concatenation.
				dataModel.setId(brandId + "##" + subBrandId + "##" + seriesId + "##" + year + "##"
						+ carModel.getCarModel());
				dataModel.setName(carModel.getModelDesc());
				// The entity joins model code and fuel grade with "##", such as "m##g".
				dataModel.setEntity(carModel.getCarModel() + "##" + carModel.getFuelGrade());

				dataModels.add(dataModel);
			}
		}

		return dataModels;
	}

	@Override
	public void finishWithAnimation()
	{
		finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
	}
}
