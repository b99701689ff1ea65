/*
 * Completion handler for application start-up. On success it creates the local data source and the
 * init data loader, runs the loader's init, calls createDataSource, sets debugMode and broadcasts
 * FINISHINITDATA. A failure does nothing.
 */
package com.fendafen.android.base;

import android.content.Intent;

import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.base.helper.InitDataLoader;

class AppInitCallback extends Callback<Void> {

    final Application app;

    AppInitCallback(Application app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Void result, String msg) {
        app.dbHelper = LocalDataSource.getInstance(app);
        app.appHelper = InitDataLoader.getInstance();
        app.appHelper.init();

        app.createDataSource();

        app.debugMode = true;
        app.sendBroadcast(new Intent("com.fendafen.message.FINISHINITDATA"));
    }

    @Override
    public void onFailure(int what, String msg) {
    }

}
