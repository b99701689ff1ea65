/*
 * Shows a list of city short names read from the local database, labelled with the full name
 * followed by the short name. initFields looks up the list, creates CityShortNameListHandler and
 * reads the "citysn" extra. initTitleBar then loads rows into dataList and posts message 1 to the
 * handler. onCreate adds the item click listener after super.onCreate, and closing uses a
 * down-to-up slide.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;
import com.fendafen.android.person.base.model.CityShort;

import java.util.ArrayList;
import java.util.List;

public class CityShortNameListActivity extends BaseActivity {
	String cityShortName;
	private Application application;
	private Handler handler;
	ListView listView;
	List<DataModel> dataList;
	NormalListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bindItemClick uses listView, so it must run after super.onCreate.
		super.onCreate(savedInstanceState);
		bindItemClick();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.normal_list;
	}

	@Override
	protected void initFields() {
		super.initFields();
		application = (Application) getApplication();
		listView = (ListView) findViewById(R.id.list);
		handler = new CityShortNameListHandler(this);
		Intent intent = getIntent();
		// Null when the starting intent carries no "citysn" extra.
		cityShortName = intent.getStringExtra("citysn");
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		loadCityData();
	}

	private void bindItemClick() {
		// Only attaches the item click handler.
		listView.setOnItemClickListener(new CityShortNameItemClickListener(this));
	}

	private void loadCityData() {
		listView.setEmptyView(findViewById(R.id.empty_list));
		List<CityShort> cityShorts = application.getDbHelper().queryCityShorts();

		// Each row uses the short name as its id. For example, name "A" with short name "B" gives
		// id "B" and label "A  B", with two spaces between.
		List<DataModel> datas = new ArrayList<DataModel>();
		for (CityShort cityShort : cityShorts) {
			DataModel dataModel = new DataModel();
			dataModel.setId(cityShort.getShortName());
			dataModel.setName(cityShort.getName() + "  " + cityShort.getShortName());
			datas.add(dataModel);
		}

		// dataList is assigned before the message is posted, so the handler sees the new rows. An
		// empty query still posts message 1, and the list then shows its empty view.
		dataList = datas;
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onInitialized() {
	}

	@Override
	public void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_down2up);
	}
}
