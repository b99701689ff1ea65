/*
 * Brand picker with an alphabetical side index. initFields reads the incoming CarInfo and keeps
 * its brand id as the current choice. It also links the side bar to a popup text and creates a
 * CarBrandHandler. initTitleBar posts the brand request with a CarBrandCallback. onInitialized
 * attaches the letter and item listeners that work on the list.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.sortIndexListview.SideBar;
import com.fendafen.android.base.widget.sortIndexListview.SortAdapter;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;
import com.fendafen.android.util.ServerConfig;

import java.util.List;

public class CarBrandActivity extends BaseActivity
{
	CarInfo carInfo;
	String selectedBrandId;
	ListView listView;
	private SideBar sideBar;
	private TextView dialogText;
	SortAdapter adapter;
	Handler handler;
	List<SortModel> sortModels;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.sort_index_list;
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.select_carbrand;
	}

	@Override
	protected void initFields()
	{
		super.initFields();

		carInfo = getIntent().getParcelableExtra("carInfo");
		// The carInfo extra must be present; without it this line throws NullPointerException.
		this.selectedBrandId = carInfo.getBrandId();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		// The side bar shows the letter being touched in dialogText.
		sideBar.setTextView(dialogText);

		listView = (ListView) findViewById(R.id.list);
		// The empty view shows whenever the list has no items, including before any response has
		// been applied.
		listView.setEmptyView(findViewById(R.id.empty_list));
		this.handler = new CarBrandHandler(this);
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();

		loadCarBrands();
	}

	@Override
	protected void onInitialized()
	{
		sideBar.setOnTouchingLetterChangedListener(new CarBrandSideBarListener(this));
		listView.setOnItemClickListener(new CarBrandItemClickListener(this));
	}

	private void loadCarBrands()
	{
		// No fields are set on the request.
		Req req = new Req();
		app.getApiClient().post(ServerConfig.getIntfUrl("/carBrand/getCarBrands"), req,
				new CarBrandCallback(this));
	}

	@Override
	public void finishWithAnimation()
	{
		// Finishes first, then slides out to the right with no incoming animation, as the other
		// picker screens do.
		finish();
		overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
	}
}
