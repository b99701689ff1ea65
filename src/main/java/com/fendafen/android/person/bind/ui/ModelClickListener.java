/*
 * Opens CarModelActivity under request code 4, passing bindData and the activity's carModels list
 * as extras. If no year is set yet, it only shows a toast.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendafen.android.R;
import com.fendafen.android.util.ToastUtils;

/** 车辆车型选择按钮 */
class ModelClickListener implements OnClickListener {
  final BindSelectInfoActivity activity;

  ModelClickListener(BindSelectInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // TextUtils.isEmpty treats null and "" alike, so a year never chosen and one left empty both
    // block the picker. This keeps the order brand, series, year, model.
    if (TextUtils.isEmpty(activity.bindData.getYear())) {
      ToastUtils.showToast(activity, "请先选择车款");
    } else {
      Intent intent = new Intent(activity, CarModelActivity.class);
      intent.putParcelableArrayListExtra("carModels", activity.carModels);
      intent.putExtra("carInfo", activity.bindData);
      activity.startActivityForResult(intent, 4);
      activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }
  }
}
