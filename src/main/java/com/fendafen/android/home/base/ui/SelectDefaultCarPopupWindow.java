/*
 * Shows, as a popup-style activity, the list of cars bound to the account; item clicks go to
 * CarSelectClickListener. Setting up the title bar starts the load: a loading dialog appears and
 * ApiService fetches the list with a CarListCallback. showCarList then fills the list or shows an
 * error text. Touches that reach the activity outside its views close it.
 */
package com.fendafen.android.home.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;

import java.util.List;

public class SelectDefaultCarPopupWindow extends BaseActivity implements View.OnClickListener{

	private ListView listView;
	private TextView emptyView;
	NormalListAdapter carAdapter;
	private View innerLayout;
	List<DataModel> carModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.window_select_defaultcar;
	}
	
	@Override
	protected void initFields() {
		super.initFields();
		listView = (ListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.empty);
		innerLayout = findViewById(R.id.ll_inner);
		// The handler is created in initFields, so it exists before initTitleBar starts the load.
		handler = new CarListHandlerCallback(this);
		listView.setEmptyView(emptyView);
	}
	
	@Override
	protected void onInitialized() {
		super.onInitialized();
		listView.setOnItemClickListener(new CarSelectClickListener(this));
		// Making the inner layout clickable keeps touches on it from reaching onTouchEvent, which
		// would close the popup.
		innerLayout.setOnClickListener(this);
	}
	
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		loadCarList();
	}
	
    Handler handler;
	/*
	 * 载入当前已绑定车辆列表
	 */
	private void loadCarList(){
        getLoadingDialog().show();
		ApiService.getInstance().getBindedCarList(this, new CarListCallback(this));
	}
	
	void showCarList(boolean isSuccess){
		if(isSuccess){
            // The adapter receives carModels and the current car id from the app's car info;
            // carModels must be set before a successful call.
            carAdapter = new NormalListAdapter(this
                    , carModels, app.getCarInfo().getCarId());
            listView.setAdapter(carAdapter);
        }else{
			// On failure the list keeps no adapter, so the empty view shows this text.
			emptyView.setText("加载绑定车辆列表异常!");
		}
	}

	@Override
	public void finishWithAnimation() {
		// Unlike the other popups, no exit transition is overridden here.
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finishWithAnimation();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		}
	}
}
