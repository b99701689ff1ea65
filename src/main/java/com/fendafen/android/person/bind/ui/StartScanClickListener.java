/*
 * Starts a device scan. It swaps to the progress layout, resets the bar, error flag, step and both
 * retry counters, and posts the 1001 start command to ProgressHandler. It then runs
 * StartScanRunnable on the app thread pool and arms a ScanFailureRunnable 20 seconds out, which
 * DeviceScanCallback removes on a match.
 */
package com.fendafen.android.person.bind.ui;

import android.view.View;
import android.view.View.OnClickListener;


/** 点击检测设备按钮 */
class StartScanClickListener implements OnClickListener {
  final BindConnEquActivity activity;

  StartScanClickListener(BindConnEquActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.firstLayout.setVisibility(View.GONE);
    activity.secondLayout.setVisibility(View.VISIBLE);
    activity.connectProgressbar.setProgress(0);
    activity.hasError = false;
    activity.currentStep = BindStep.STEPSCAN;
    activity.passwordRetryCount = 0;
    activity.infoRetryCount = 0;

    activity.handler.obtainMessage(1, 1, 1001,
        "开始扫描设备").sendToTarget();

    activity.app.getThreadPool().execute(new StartScanRunnable(this));

    // 扫描超时处理
    activity.pendingTask = new ScanFailureRunnable(this);
    BindConnEquActivity.mainHandler.postDelayed(activity.pendingTask, 20000L);
  }
}
