/*
 * Opens BindIdentifyCodeActivity under request code 10. Unlike the other pickers it puts no extras
 * in the intent; bindData is stored through BindHelper.saveBindData just before the start.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendafen.android.R;
import com.fendafen.android.person.bind.helper.BindHelper;

/** 车辆识别码输入框 */
class IdentifyCodeClickListener implements OnClickListener {

  final BindSelectInfoActivity activity;

  IdentifyCodeClickListener(BindSelectInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, BindIdentifyCodeActivity.class);
    BindHelper.saveBindData(activity.bindData);
    activity.startActivityForResult(intent, 10);
    activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
  }
}
