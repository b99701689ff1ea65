/*
 * Shows offline map cities in an expandable list and turns taps on city rows into download
 * requests. onAttach takes the host activity as the callback, reads the current city and city
 * lists from the arguments, and builds one confirm dialog. onCreateView gives that data to the
 * adapter and installs the group and child listeners, which both call onCityClicked. Downloads go
 * through requestDownload to the callback, and updateData swaps the lists and refreshes the
 * adapter.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.person.offlinemap.adapter.OfflineCityExpandableAdapter;
import com.fendafen.android.person.offlinemap.callback.OfflineDownloadControl;
import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

public class OfflineMapListFragment extends Fragment {

	/**
	 * Set in onAttach by casting the host activity, so an activity that does not implement
	 * OfflineDownloadControl makes attaching throw ClassCastException.
	 */
	private OfflineDownloadControl callback;

	private ArrayList<DXMKOLSearchRecord> offlineCityList;
	private ArrayList<DXMKOLSearchRecord> hotCityList;
	private DXMKOLSearchRecord currentCity;

	/**
	 * One dialog is reused for every city; onCityClicked resets its message and both buttons
	 * before each show.
	 */
	private ConfirmDialog dialog;

	private OfflineCityExpandableAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (OfflineDownloadControl)activity;

		Bundle data = getArguments();
		// Without arguments, the three data fields stay null and reach the adapter as null.
		if (data != null) {
			currentCity = data.getParcelable("currentCity");

			offlineCityList = data.getParcelableArrayList("dxOfflineCityList");
			hotCityList = data.getParcelableArrayList("dxHotCityList");
		}

		dialog = new ConfirmDialogBuilder(activity).setTitle("提示").create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_offline_baidu_map_list, null);

		ExpandableListView expandableListView = (ExpandableListView)rootView.findViewById(R.id.expandableListView);
		//创建并设置ExpandableListView的适配器
		adapter =
				new OfflineCityExpandableAdapter(currentCity, offlineCityList, hotCityList);
		expandableListView.setAdapter(adapter);

		expandableListView.setOnGroupClickListener(new GroupClickListener(OfflineMapListFragment.this));
		expandableListView.setOnChildClickListener(new ChildClickListener(OfflineMapListFragment.this));

		return rootView;
	}

	protected void goBack() {
		callback.showManagementTab();
	}

	/**
	 * 请求启动下载
	 * @param offlineCityID
	 */
	final boolean requestDownload(int offlineCityID) {
		// Returns false when no callback is set, so callers leave the record status and row
		// unchanged.
		if ( callback != null ) {
			return callback.startDownloadChecked(offlineCityID);
		} else {
			return false;
		}
	}

	final void onCityClicked(View view, DXMKOLSearchRecord record) {
        int cityType = record.getCityType();
        // Only city types 0 and 2 react here; a type 1 record, which ChildClickListener treats as
        // holding child cities, falls through with no effect.
        if (cityType == 0 || 2 == cityType) {
            // Status 1 starts the download flow; any other status calls goBack, which asks the
            // callback to show the management tab.
            if (1 == record.getStatus()) {
                // Network type 0 shows an error toast, 2 shows the confirm dialog first, and any
                // other value requests the download at once.
                int networkType = ((Application)view.getContext().getApplicationContext()).getNetworkType();
                if (networkType == 0) {
                    ToastUtils.showToast(view.getContext(), "网络异常，请先检查网络后再试");
                } else if (2 == networkType) {
                    dialog.setMessageText("当前处于数据连接，是否确定更新离线地图？");
                    dialog.setPositiveButton(new CityDownloadConfirmListener(OfflineMapListFragment.this, record, view));
                    dialog.setNegativeButton("取消", new CityDownloadCancelListener(OfflineMapListFragment.this));

                    dialog.show();
                } else {
                    if (requestDownload(record.getCityID())) {
                        // On success, status 2 marks the record as downloading, and the row's text
                        // and icon change in place without notifying the adapter.
                        record.setStatus(2);
                        ((TextView) view.findViewById(R.id.tv_status)).setText("(正在下载)");
                        ((ImageView) view.findViewById(R.id.im_can_download)).setImageResource(R.drawable.ic_download_map_disable);
                    }
                }
            } else {
                goBack();
            }
        }
	}

	/**
	 * 更新数据
	 */
	public void updateData(DXMKOLSearchRecord data, ArrayList<DXMKOLSearchRecord> hotCity, ArrayList<DXMKOLSearchRecord> offlineCity) {

		// Stores the given references rather than copies, then refreshes the list. The adapter is
		// created in onCreateView, so calling this before the view exists throws
		// NullPointerException.
		currentCity = data;

		offlineCityList = offlineCity;
		hotCityList = hotCity;

		adapter.updateRecords(currentCity, offlineCityList, hotCityList);
		adapter.notifyDataSetChanged();
	}
}
