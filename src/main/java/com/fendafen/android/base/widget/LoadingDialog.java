/*
 * Wraps a platform Dialog that shows an inflated loading layout with one message line. A taskCount
 * field turns it into a countdown. setTaskCount shows the dialog, finishTask and the overridden
 * hide count tasks down, and reaching zero hides the dialog through super.hide and runs both
 * listeners. Most of the public methods are other names for these few operations.
 */
package com.fendafen.android.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;

/**
 * A small "loading" dialog. It can also count tasks: after setTaskCount(n) it stays up until n
 * tasks have finished (finishTask, or hide for screens that hide once per request), then it
 * hides and tells its listeners.
 */
public class LoadingDialog extends Dialog {

    private TextView messageText;
    /**
     * The number of counted tasks still open. 0 means no counting, and finishTask never lets it go
     * below 0.
     */
    private int taskCount;
    private RefreshListener refreshListener;
    private OnDataReadyListener onDataReadyListener;

    public LoadingDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        messageText = (TextView) view.findViewById(R.id.tv_msg);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog newInstance(Context context) {
        return create(context);
    }

    /**
     * Sets the message and returns this dialog.
     */
    public LoadingDialog create(String message) {
        // An instance method with the same name as the static create; it does not make a new
        // dialog.
        return setMessage(message);
    }

    /**
     * Empty text hides the message line.
     */
    public LoadingDialog setMessage(String message) {
        messageText.setText(message);
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the line.
        messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoadingDialog setLoadingText(String message) {
        return setMessage(message);
    }

    public void showMessage(String message) {
        setMessage(message).show();
    }

    public void showLoading(String message) {
        showMessage(message);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnDataReadyListener(OnDataReadyListener listener) {
        this.onDataReadyListener = listener;
    }

    /**
     * Shows the dialog until count tasks have finished.
     */
    public void setTaskCount(int count) {
        // Replaces any earlier count instead of adding to it. A count of 0 or less still shows the
        // dialog, but with counting off, so the next hide closes it at once.
        taskCount = count;
        show();
    }

    /**
     * setRequestCount through setMode all do exactly what setTaskCount does.
     */
    public void setRequestCount(int count) {
        setTaskCount(count);
    }

    public void setPendingCount(int count) {
        setTaskCount(count);
    }

    public void setType(int count) {
        setTaskCount(count);
    }

    public void setLoadType(int count) {
        setTaskCount(count);
    }

    public void setMode(int count) {
        setTaskCount(count);
    }

    /**
     * One counted task has finished. After the last one the dialog hides and the listeners run.
     */
    public void finishTask() {
        // The guard keeps the count at 0, so extra calls after the last task still hide the dialog
        // and run the listeners again each time.
        if (taskCount > 0) {
            taskCount--;
        }
        if (taskCount > 0) {
            return;
        }
        super.hide();
        // refreshListener runs before onDataReadyListener, and either one may be null.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (onDataReadyListener != null) {
            onDataReadyListener.onDataReady();
        }
    }

    public void completeTask() {
        finishTask();
    }

    public void countDown() {
        finishTask();
    }

    public void onFinish() {
        finishTask();
    }

    /**
     * While tasks are counted, hides only when the last one ends.
     */
    @Override
    public void hide() {
        // During counting, a hide counts as one finished task. After setTaskCount(3), the third
        // hide closes the dialog and runs the listeners. With no count, hide closes the dialog
        // without running them.
        if (taskCount > 0) {
            finishTask();
            return;
        }
        super.hide();
    }

    public void close() {
        // Same as hide, counting included.
        hide();
    }

    /**
     * Drops any counted tasks and hides.
     */
    public void reset() {
        // Unlike finishing the last task, this hides without running the listeners.
        taskCount = 0;
        super.hide();
    }
}
