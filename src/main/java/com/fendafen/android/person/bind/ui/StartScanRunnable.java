/*
 * Starts an LE scan on the listener's activity, with results delivered to its leScanCallback.
 */
package com.fendafen.android.person.bind.ui;

class StartScanRunnable implements Runnable {
    final StartScanClickListener listener;

    StartScanRunnable(StartScanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.bluetoothAdapter.startLeScan(listener.activity.leScanCallback);
    }
}
