/*
 * Opens CarBrandActivity with the current bindData as "carInfo", so BindSelectInfoActivity
 * receives the chosen brand under request code 1. Brand is the first pick, so unlike the series,
 * year and model listeners there is no guard.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendafen.android.R;

/** 车辆品牌选择按钮 */
class BrandClickListener implements OnClickListener {
  final BindSelectInfoActivity activity;

  BrandClickListener(BindSelectInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, CarBrandActivity.class);
    intent.putExtra("carInfo", activity.bindData);
    activity.startActivityForResult(intent, 1);
    activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
  }
}
