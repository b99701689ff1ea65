/*
 * Makes sure the city database exists in the app's data directory and is not older than the
 * version declared in manifest meta-data. When the file is missing or older, it is copied from the
 * bundled asset. init runs this on the application thread pool and then calls the callback with
 * nulls. The callback also fires when the copy threw, because copyAssetDb catches its exceptions.
 */
package com.fendafen.android.base.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StaticDBInitializer {

	public static void init(final Context context, final Callback<Void> callback) {
		Application.getInstance().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				prepareDatabase(context);
				callback.onSuccess(null, null);			
			}
		});		
	}

	static void prepareDatabase(Context context) {
		SQLiteDatabase db = null;
		String path = getDbPath(context);
		File file = new File(path);
		boolean doCopy = false;
		// An existing file is opened only to read its stored version; it is closed either before
		// deletion or at the end of the method.
		if (file.isFile() && file.exists()) {
			db = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
			int version = db.getVersion();
			// Example: a file at version 2 with meta-data value 3 is deleted and recopied, while
			// equal versions keep the file.
			int metaversion = AppUtils.getMetaDataInt(context.getApplicationContext(), "com.fendafen.db.staticdata.version");				
			// Replace the database when it is older than the version declared in the manifest
			doCopy = db == null || version < metaversion;			
			if (doCopy) {
				if (db != null && db.isOpen()) {
					db.close();
				}
				file.delete();
			}
		} else {
			doCopy = true;				
		}
		if (doCopy) {
			copyAssetDb(context);
		} else {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Streams the asset to getDbPath in 1 KB chunks and then sleeps two seconds, so init's
	 * callback fires at least two seconds after the copy.
	 */
	private static void copyAssetDb(Context context) {
		String path = getDbPath(context);
		File file = new File(path);
		try {
			InputStream is = context.getAssets().open("city.db");
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
				fos.flush();
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Thread.sleep(2 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * city.db in the app's data directory, e.g. "/data/data/com.x/city.db" for package "com.x".
	 */
	static public String getDbPath(Context context) {
		return context.getApplicationInfo().dataDir + File.separator + "city.db";
	}
}
