/*
 * Opens CarYearActivity under request code 3 once bindData has a series id; with no series chosen
 * it only shows a toast. Each picker checks the field set by the step before it, which keeps the
 * order brand, series, year, model.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendafen.android.R;
import com.fendafen.android.util.ToastUtils;

/** 车辆车款选择按钮 */
class YearClickListener implements OnClickListener {
  final BindSelectInfoActivity activity;

  YearClickListener(BindSelectInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (TextUtils.isEmpty(activity.bindData.getSeriesId())) {
      ToastUtils.showToast(activity, "请先选择车系");
    } else {
      Intent intent = new Intent(activity, CarYearActivity.class);
      intent.putExtra("carInfo", activity.bindData);
      activity.startActivityForResult(intent, 3);
      activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }
  }
}
