/*
 * Reads the brand, sub-brand and series ids from the incoming carInfo, then posts a series request
 * that carries only the brand. The response goes to CarSeriesCallback, and CarSeriesHandler and
 * CarSeriesItemClickListener each get this activity to work with. Closing slides the screen out
 * from left to right.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.sortIndexListview.SortAdapter;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;
import com.fendafen.android.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Series picker. It reuses the sort-index layout with the letter bar hidden.
 */
public class CarSeriesActivity extends BaseActivity
{
	ListView listView;
	/**
	 * Kept as a plain View because this screen only hides it and never uses its letter index.
	 */
	private View sideBar;
	SortAdapter adapter;
	Handler handler;
	/**
	 * The local list in loadSeries has the same name but is a separate object, and nothing in this
	 * class assigns this field.
	 */
	List<SortModel> sortModels;
	CarInfo carInfo;
	String brandId;
	String subBrandId;
	/**
	 * The current series from carInfo is stored here but is not part of the request.
	 */
	String seriesId;

	@Override
	protected int getLayoutId()
	{
		return R.layout.sort_index_list;
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.select_carseries;
	}

	@Override
	protected void initFields()
	{
		super.initFields();

		// A "carInfo" extra is required; without it getBrandId throws NullPointerException.
		carInfo = getIntent().getParcelableExtra("carInfo");
		this.brandId = carInfo.getBrandId();
		this.subBrandId = carInfo.getSubBrandId();
		this.seriesId = carInfo.getSeriesId();
		sideBar = findViewById(R.id.sidrbar);
		sideBar.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.empty_list));

		this.handler = new CarSeriesHandler(this);
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		loadSeries();
	}

	@Override
	protected void onInitialized()
	{
		listView.setOnItemClickListener(new CarSeriesItemClickListener(this));
	}

	private void loadSeries()
	{
		// A fresh list is handed to the callback to fill. The request sends only the brand id,
		// under the key "brand".
		ArrayList<SortModel> sortModels = new ArrayList<SortModel>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("brand", this.brandId);
		Req req = new Req(params);
		app.getApiClient().post(ServerConfig.getIntfUrl("/carBrand/getCarSeriesByBrand"), req,
				new CarSeriesCallback(this, sortModels));
	}

	@Override
	public void finishWithAnimation()
	{
		finish();
		// slide_in_none keeps the screen underneath still while this one slides out to the right.
		overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
	}
}
