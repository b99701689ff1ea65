/*
 * Runs the database reads on a worker thread and hands the map back on the main thread, where it
 * becomes the activity's itemsByCode and triggers onDataReady, the same hook SnapshotCallback
 * calls after it sets snapshots.
 */
package com.fendafen.android.controller.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.home.carcondition.model.OBDItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the OBD item definitions (types 1 and 2) from the local database, keyed by item code.
 */
class OBDItemsLoadTask extends AsyncTask<Void, Void, Map<String, OBDItem>> {
	final CarSnapshotActivity activity;

	OBDItemsLoadTask(CarSnapshotActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Map<String, OBDItem> doInBackground(Void... params) {
		LocalDataSource dataSource = LocalDataSource.getInstance(activity);
		SQLiteDatabase database = dataSource.openDatabase(activity);
		Map<String, OBDItem> items = new HashMap<String, OBDItem>();
		// Type 2 is read after type 1, so when a code appears in both types, the type 2 item
		// replaces the type 1 item in the map.
		for (int type = 1; type <= 2; type++) {
			SparseArray<OBDItem> array = dataSource.queryObdItems(database, type);
			for (int i = 0; i < array.size(); i++) {
				items.put(array.valueAt(i).getCode(), array.valueAt(i));
			}
		}
		// Closed only after both queries, because both reuse the one open database.
		dataSource.closeDatabase(database);
		return items;
	}

	@Override
	protected void onPostExecute(Map<String, OBDItem> items) {
		activity.itemsByCode = items;
		activity.onDataReady();
	}
}
