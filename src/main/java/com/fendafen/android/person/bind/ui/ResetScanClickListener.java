/*
 * Returns BindConnEquActivity to its first layout and hides the retry button. Progress, error flag
 * and step stay as they are until StartScanClickListener resets them.
 */
package com.fendafen.android.person.bind.ui;

import android.view.View;
import android.view.View.OnClickListener;

/** 点击重新连接按钮 */
class ResetScanClickListener implements OnClickListener {
  final BindConnEquActivity activity;

  ResetScanClickListener(BindConnEquActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.firstLayout.setVisibility(View.VISIBLE);
    activity.secondLayout.setVisibility(View.GONE);
    activity.retryButton.setVisibility(View.INVISIBLE);
  }
}
