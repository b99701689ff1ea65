/*
 * Step four of a five-step binding flow, where the user confirms the detected car, picks one of
 * their unbound cars, or chooses to add a new one. initFields loads the shared BindData through
 * BindHelper and creates a MatchCarHandler. initTitleBar then shows the step indicator and posts
 * the car request, whose CarInfoCallback gets this activity. The four package-visible show methods
 * set the isNewCar flag and decide which views are visible. The list states read dataModels, which
 * this class never assigns itself. Next or add-car writes the car choice into BindData, saves it
 * and opens BindAdditionalCarInfoActivity.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;
import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.person.bind.model.BindData;
import com.fendafen.android.person.bind.model.InsCarInfo;
import com.fendafen.android.util.ServerConfig;

import java.util.List;

public class BindMatchCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private View dividerView;
	private ListView listView;
	private Button nextButton;
	private Button addCarButton;
	private TextView messageView;
	private TextView listTitleView;
	private NormalListAdapter adapter;
	BindData bindData;
	List<DataModel> dataModels;
	Handler handler;
	private InsCarInfo.Car selectedCar;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_bind_match_car;
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.title_bind;
	}

	@Override
	protected void initFields()
	{
		super.initFields();
		nextButton = (Button) findViewById(R.id.btn_next);
		addCarButton = (Button) findViewById(R.id.btn_addcar);
		listTitleView = (TextView) findViewById(R.id.tv_listTitle);
		messageView = (TextView) findViewById(R.id.tv_msg);
		listView = (ListView) findViewById(R.id.list);
		dividerView = findViewById(R.id.divider_listTitle);

		handler = new MatchCarHandler(this);
		bindData = BindHelper.loadBindData();
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		// Passes 5 and 4; the other bind screens make the same call with 1 and 2.
		BindHelper.updateStepIndicator(this, 5, 4);

		// Runs from initTitleBar, so the request is already out before onInitialized attaches the
		// click listeners.
		loadCars();
	}

	@Override
	protected void onInitialized()
	{
		super.onInitialized();
		listView.setOnItemClickListener(this);
		nextButton.setOnClickListener(this);
		addCarButton.setOnClickListener(this);
	}

	private void loadCars()
	{
		// Nothing in this class hides the dialog again.
		getLoadingDialog().show();

		// No fields are set on the Req before it is posted.
		Req req = new Req();
		apiClient.post(ServerConfig.getIntfUrl("/car/getCarsByUserAccount"), req, new CarInfoCallback(this));
	}

	/**
	 * Already-bound state: only the message shows, and the next button keeps whatever state the
	 * layout gave it.
	 */
	final void showBoundCarMessage()
	{
		bindData.setIsNewCar("N");
		dividerView.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText("您当前车辆已被绑定！");
		listView.setVisibility(View.GONE);
	}

	/**
	 * Confirm state: the add-car button is not made visible here, so the user can only confirm a
	 * listed car.
	 */
	final void showConfirmCarList()
	{
		bindData.setIsNewCar("N");
		adapter = new NormalListAdapter(this, dataModels);
		listView.setAdapter(adapter);
		listTitleView.setText("经系统检测，您即将绑定的车辆为以下车辆，请点击以确认：");
		listView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
	}

	/**
	 * Unbound state: the only list state that also offers the add-car button.
	 */
	final void showUnboundCarList()
	{
		bindData.setIsNewCar("N");
		adapter = new NormalListAdapter(this, dataModels);
		listView.setAdapter(adapter);
		listTitleView.setText("以下为所有您未绑定的车辆，请选择一辆或点击以下新增按钮新增一辆进行绑定：");
		listView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		addCarButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The only state that relabels and enables next without a row being tapped. selectedCar stays
	 * null, so btn_next takes the new-car branch of applyCarToBindData.
	 */
	final void showNoCarState()
	{
		bindData.setIsNewCar("Y");
		bindData.setCanUpdateCarInfo(true);
		dividerView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText("您还没有已购保车辆，点击按钮添加新车");
		nextButton.setText("添加车辆");
		nextButton.setEnabled(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// In the list states, next becomes usable only once a row has been tapped.
		nextButton.setEnabled(true);

		// Each row's entity must be an InsCarInfo.Car, or the cast below throws
		// ClassCastException.
		DataModel item = (DataModel) adapter.getItem(position);
		adapter.setSelectedId(item.getId());
		adapter.notifyDataSetChanged();

		selectedCar = (InsCarInfo.Car) item.getEntity();
	}

	@Override
	public void finishWithAnimation()
	{
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP returns to an existing MainActivity and finishes every activity above it, so
		// backing out here drops the whole bind flow.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		super.finishWithAnimation();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_next:
				// selectedCar is still null when no row was tapped, which records a new car.
				applyCarToBindData(selectedCar);
				BindHelper.saveBindData(bindData);
				startActivity(new Intent(this, BindAdditionalCarInfoActivity.class));
				overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
				break;
			case R.id.btn_addcar:
				applyCarToBindData((InsCarInfo.Car) null);
				BindHelper.saveBindData(bindData);
				startActivity(new Intent(this, BindAdditionalCarInfoActivity.class));
				overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
		}
	}
	
	/**
	 * With a car, its id, plate, VIN and engine number are copied from selectedCar, and a verified
	 * car (flag 1) is locked against edits. With null, every car field is cleared and the car is
	 * marked new and editable, so the next screen starts blank.
	 */
	private void applyCarToBindData(InsCarInfo.Car car)
	{
		if (car != null)
		{
			bindData.setIsNewCar("N");
			bindData.setCarId(selectedCar.getCarId());
			bindData.setCarNo(selectedCar.getCarNo());
			bindData.setCarVIN(selectedCar.getCarVIN());
			bindData.setEngineNo(selectedCar.getEngineNo());
			
			// a verified car's info may not be edited
			bindData.setCanUpdateCarInfo(selectedCar.getVerifiedFlag() == 1 ? false : true);
		}
		else
		{
			bindData.setIsNewCar("Y");
			bindData.setCanUpdateCarInfo(true);
			// 0 stands in for the id, since a new car has none yet.
			bindData.setCarId(0);
			bindData.setCarNo(null);
			bindData.setCarVIN(null);
			bindData.setEngineNo(null);
		}
	}
}
