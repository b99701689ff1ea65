/*
 * Runs the violation query again when the title bar's refresh action, set up by
 * ResultListServiceConnection, is tapped.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final ResultListServiceConnection connection;

    RefreshClickListener(ResultListServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onClick(View v) {
        connection.activity.queryViolations();
    }
}
