/*
 * Process-wide singleton that becomes the default handler for uncaught exceptions once init runs.
 * On a crash it prints the stack trace and passes the exception to whatever handler was the
 * default before init. It then waits three seconds, kills the process and exits with status 1.
 */
package com.fendafen.android.base.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private static String TAG = "UncaughtException";

	private Map<String, String> infos = new HashMap<String, String>();

	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance ;
	}

	/**
	 * Installs this handler as the default uncaught exception handler.
	 *
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// Saved before being replaced, so the earlier handler still receives each crash. It may be
		// null, which uncaughtException checks.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Prints the exception, passes it to the previous handler, then kills the process.
	 *
	 * @param thread
	 * @param throwable
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		handleException(throwable);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}

		try {
			// The three-second pause runs before the process is killed; an interrupt only logs and
			// goes straight on to the kill.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			Log.e(TAG, "error : ", e);
		}

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	private boolean handleException(Throwable throwable) {
		if (throwable != null) {
			throwable.printStackTrace();
		}
		return true;
	}
}
