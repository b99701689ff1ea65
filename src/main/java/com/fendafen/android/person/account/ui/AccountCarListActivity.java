/*
 * Shows the cars bound to the user's account and lets the user open one car's details or switch
 * the default car. loadCars posts a request for the bound list, and its callback is given this
 * activity. showCarList then builds the adapter over carInfos, or shows an empty message.
 * Returning from the detail screen with needRefresh swaps the edited car into the same list and
 * hands it back to the adapter.
 */
package com.fendafen.android.person.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.EmptyList;
import com.fendafen.android.person.account.adapter.CarActionListener;
import com.fendafen.android.person.account.adapter.CarListAdapter;
import com.fendafen.android.util.ServerConfig;

import java.util.List;

/**
 * 车辆设置
 */
public class AccountCarListActivity extends BaseActivity implements CarActionListener {
	private ListView listView ;	// 车辆列表
	EmptyList emptyView ;		// 空数据提示
	CarListAdapter adapter ;
	/**
	 * The list shown by the adapter; onActivityResult edits it in place and passes it back through
	 * setCars.
	 */
	List<CarInfo> carInfos ;
	@Override
	protected int getTitleRes() {
		return R.string.title_am_carlist;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_carlist;
	}

	@Override
	protected void initFields() {
		super.initFields();
		listView = findViewById(R.id.list);
		emptyView = findViewById(R.id.empty_list);
		listView.setEmptyView(emptyView);
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The first load runs here, and it uses emptyView, so initFields must already have run.
		loadCars();
	}

	private void loadCars() {
		emptyView.showLoading();
		getLoadingDialog().show();
		apiClient.post(ServerConfig.getIntfUrl("/carBind/getBindedCarListByUser"), new Req(), new CarListCallback(this));
	}
	void showCarList(){
		// A null list and an empty list both end here, and no adapter is set on the list view.
		if(carInfos==null||carInfos.size()==0){
			emptyView.showEmpty("您未绑定任何车辆");
			return;
		}
		adapter = new CarListAdapter(this, carInfos);
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}
	@Override
	public void onCarClick(CarInfo carInfo) {
		Intent intent = new Intent(this, AccountCarInfoActivity.class);
		intent.putExtra("carId", carInfo.getCarId());
		// Request code 1 is the only one that onActivityResult acts on.
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
	}
	
	@Override
	public void onDefaultClick(CarInfo carInfo) {
		getLoadingDialog().showMessage("正在切换");
		// The chosen car is handed to the callback together with the request, which sends the
		// car's guid and carId.
		ApiService.getInstance().updateDefaultEquipment(carInfo.getGuid(), carInfo.getCarId(), new SetDefaultCarCallback(this, carInfo));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if(resultCode==Activity.RESULT_OK){
					boolean needRefresh = data.getBooleanExtra("needRefresh", false);
					if(needRefresh){
						CarInfo oldCar = null;
						CarInfo carInfo = data.getParcelableExtra("carInfo");
						for(CarInfo temp:carInfos){
							if(temp.getCarId().equals(carInfo.getCarId())){
								oldCar = temp;
								break;
							}
						}
						if(oldCar!=null){
							// The edited car is removed and then appended, so it moves to the end
							// of the list. If no car has a matching id, the list is left
							// unchanged.
							carInfos.remove(oldCar);
							carInfos.add(carInfo);
							adapter.setCars(carInfos);
						}
					}
				}
				break;

			default:
				break;
		}
	}
	
	@Override
	public void finishWithAnimation() {
		// Always reports RESULT_OK to the caller, whether or not anything changed.
		setResult(Activity.RESULT_OK);
		this.finish();
		overridePendingTransition(R.anim.slide_in_left2right, R.anim.slide_out_left2right);
	}

}
