/*
 * Opens CarSeriesActivity under request code 2, but only once bindData has a brand id; otherwise
 * it shows a toast asking for a brand first. TextUtils.isEmpty counts both null and "" as unset,
 * so either value blocks the picker.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendafen.android.R;
import com.fendafen.android.util.ToastUtils;

/** 车辆车系选择按钮 */
class SeriesClickListener implements OnClickListener {
  final BindSelectInfoActivity activity;

  SeriesClickListener(BindSelectInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (TextUtils.isEmpty(activity.bindData.getBrandId())) {
      ToastUtils.showToast(activity, "请先选择品牌");
    } else {
      Intent intent = new Intent(activity, CarSeriesActivity.class);
      intent.putExtra("carInfo", activity.bindData);
      activity.startActivityForResult(intent, 2);
      activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }
  }
}
