/*
 * Handler base that passes each message to the handleMessage method of the BaseActivity given at
 * construction, read through a WeakReference; the public activity field holds the reference read
 * once in the constructor.
 */
package com.fendafen.android.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ActivityHandler<T extends BaseActivity> extends Handler {
    private WeakReference<T> activityRef;
    public T activity;

    public ActivityHandler(T activity) {
        activityRef = new WeakReference<T>(activity);
        this.activity = activityRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        activityRef.get().handleMessage(msg);
    }
}
