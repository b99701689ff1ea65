/*
 * A no-argument callback that LoadingDialog.finishTask calls after the RefreshListener.
 */
package com.fendafen.android.base.widget;

/**
 * Told by LoadingDialog when the last of its counted tasks has finished.
 */
public interface OnDataReadyListener {
    void onDataReady();
}
