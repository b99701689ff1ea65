/*
 * Shows an expandable list of cities (a current city, offline cities and hot cities) and starts an
 * offline-map download when a downloadable city is tapped. City data comes from the argument
 * bundle in onAttach and can later be replaced through updateCities. The host activity must
 * implement OfflineMapListCallback. Group and child clicks are handed to CityGroupClickListener
 * and CityChildClickListener, both of which receive this fragment. handleCityClick checks the
 * network type before either starting a download or asking the user to confirm.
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
import com.fendafen.android.base.widget.dialog.AlertDialogBuilder;
import com.fendafen.android.base.widget.dialog.BaseDialog;
import com.fendafen.android.person.offlinemap.adapter.OfflineMapCityListAdapter;
import com.fendafen.android.person.offlinemap.callback.OfflineMapListCallback;
import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

/**
 * List Fragment for Offline Map View
 *
 */
public class OfflineBaiduMapListFragment extends Fragment {
    
    private OfflineMapListCallback listener;
    private DXMKOLSearchRecord currentCity;
    private ArrayList<DXMKOLSearchRecord> offlineCities;
    private ArrayList<DXMKOLSearchRecord> hotCities;
    private OfflineMapCityListAdapter adapter;
    private BaseDialog tipDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Throws ClassCastException if the host activity does not implement
        // OfflineMapListCallback.
        this.listener = (OfflineMapListCallback) activity;
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // The keys must match those used when the arguments were built. Any missing entry
            // stays null and is passed to the adapter unchanged.
            this.currentCity = (DXMKOLSearchRecord) bundle.getParcelable("currentCity");
            this.offlineCities = bundle.getParcelableArrayList("dxOfflineCityList");
            this.hotCities = bundle.getParcelableArrayList("dxHotCityList");
        }
        
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 3);
        this.tipDialog = builder.setTitle("提示").build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_offline_baidu_map_list, null);
        ExpandableListView listView = (ExpandableListView) root.findViewById(R.id.expandableListView);
        this.adapter = new OfflineMapCityListAdapter(this.currentCity, this.offlineCities, this.hotCities);
        listView.setAdapter(this.adapter);
        listView.setOnGroupClickListener(new CityGroupClickListener(this));
        listView.setOnChildClickListener(new CityChildClickListener(this));
        return root;
    }
    
    protected void confirmSelection() {
        // Unlike startDownload, this calls the listener without a null check, so it relies on
        // onAttach having run.
        this.listener.onCityConfirmed();
    }

    final boolean startDownload(int cityID) {
        // Returns false when there is no listener, which leaves the clicked row unchanged.
        return this.listener != null && this.listener.startDownload(cityID);
    }
    
    /**
     * Only city types 0 and 2 are handled, and any other type is ignored. A record whose status is
     * not 1 goes to confirmSelection instead of starting a download.
     */
    final void handleCityClick(View itemView, DXMKOLSearchRecord record){
        int cityType = record.getCityType();
        if (cityType == 0 || 2 == cityType) {
            // status 1: the city map can be downloaded
            if (1 == record.getStatus()) {
                Application app = (Application) itemView.getContext().getApplicationContext();
                // Network type 0 shows a network-error toast. Type 2 asks for confirmation,
                // because the message warns about using a data connection. Any other value starts
                // the download immediately.
                int netState = app.getNetworkType();
                
                if (netState == 0) {
                    ToastUtils.show(itemView.getContext(), "网络异常，请先检查网络后再试");
                } else if (2 == netState) {// prompt
                    this.tipDialog.setMessage("当前处于数据连接，是否确定更新离线地图？");
                    // The download is deferred until the user confirms, so the record and the row
                    // stay unchanged here.
                    this.tipDialog.setOnConfirmListener(new CityDownloadConfirmListener(this, record, itemView));
                    this.tipDialog.show();
                } else {
                    boolean flag = startDownload(record.getCityID());
                    if (flag) {
                        // The record and row are changed in place without notifying the adapter.
                        // For example, a status 1 record becomes 2, so a second tap on it reaches
                        // confirmSelection.
                        record.setStatus(2);
                        final TextView tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                        tvStatus.setText("(正在下载)");
                        final ImageView ivCanDownload = (ImageView) itemView.findViewById(R.id.im_can_download);
                        ivCanDownload.setImageResource(R.drawable.ic_download_map_disable);
                    }
                }
            } else {
                confirmSelection();
            }
        }
    }
    
    /**
     * The parameters take hot cities before offline cities, unlike the adapter's order. This needs
     * onCreateView to have run because it uses adapter.
     */
    public void updateCities(DXMKOLSearchRecord currentCity, 
            ArrayList<DXMKOLSearchRecord> hotCities, ArrayList<DXMKOLSearchRecord> offlineCities) {
        this.currentCity = currentCity;
        this.offlineCities = offlineCities;
        this.hotCities = hotCities;
        this.adapter.setData(this.currentCity, this.offlineCities, this.hotCities);
        this.adapter.notifyDataSetChanged();
    }
}
