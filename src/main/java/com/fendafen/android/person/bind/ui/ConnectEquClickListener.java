/*
 * Opens BindConnEquActivity from the plug-in screen with a right-to-left slide. Plain
 * startActivity is required here, because Android rejects FLAG_ACTIVITY_FORWARD_RESULT when the
 * caller also requests a result of its own.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendafen.android.R;

/** 连接设备按钮 */
class ConnectEquClickListener implements OnClickListener {
  final BindPluginEquActivity activity;

  ConnectEquClickListener(BindPluginEquActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, BindConnEquActivity.class);
    // Its "finish" result goes on to BindSelectInfoActivity (request 10).
    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
  }
}
