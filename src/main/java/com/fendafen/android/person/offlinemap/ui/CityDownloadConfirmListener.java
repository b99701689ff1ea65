/*
 * Positive-button handler for the per-city dialog that OfflineMapListFragment shows when the
 * network type is 2.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;

class CityDownloadConfirmListener implements DialogInterface.OnClickListener {

    final OfflineMapListFragment fragment;
    final DXMKOLSearchRecord city;
    final View view;

    CityDownloadConfirmListener(OfflineMapListFragment fragment, DXMKOLSearchRecord city, View view) {
        this.fragment = fragment;
        this.city = city;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int id = city.getCityID();
        // The record and row change only when the fragment's download request returns true. The
        // status becomes 2, and the row shows the downloading text and the disabled download icon,
        // matching the direct branch in onCityClicked.
        if (fragment.requestDownload(id)) {
            city.setStatus(2);
            ((TextView) view.findViewById(R.id.tv_status)).setText("(正在下载)");
            ((ImageView) view.findViewById(R.id.im_can_download)).setImageResource(R.drawable.ic_download_map_disable);
        }
    }
}
