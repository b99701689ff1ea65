/*
 * Ends a failed scan: it marks the scan step failed with its error text, stops the LE scan and
 * reports through the activity's handler, reached via the click listener.
 */
package com.fendafen.android.person.bind.ui;

class ScanFailureRunnable implements Runnable {
    final StartScanClickListener listener;

    ScanFailureRunnable(StartScanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.currentStep = BindStep.STEPSCAN;
        listener.activity.hasError = true;
        listener.activity.currentStep.setMsg4Erro("扫描设备失败");
        listener.activity.bluetoothAdapter.stopLeScan(listener.activity.leScanCallback);
        listener.activity.handler.obtainMessage(1, 1, 1002,
                "扫描设备失败").sendToTarget();
    }
}
