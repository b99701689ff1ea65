/*
 * A bound service whose single binder is built with this service and returned from every onBind,
 * so all clients share one set of callback maps.
 */
package com.fendafen.android.person.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 封装启动查询流程的相关逻辑
 */
public class ViolationInquiryService extends Service {
    private Handler handler = new Handler();

    private ViolationInquiryBinder binder = new ViolationInquiryBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
