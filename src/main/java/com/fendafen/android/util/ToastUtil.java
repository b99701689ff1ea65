/*
 * Every public method funnels into one of two showToast overloads. These wrap the request in a
 * runnable and run it at once on the main thread, or post it there from other threads.
 */
package com.fendafen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts on the main thread through one shared Toast (see TextToastRunnable and
 * ResourceToastRunnable), so it may be called from any thread.
 */
public class ToastUtil {
	/**
	 * Shared by both runnables and touched only on the main thread. It is package-private so they
	 * can set it.
	 */
	static Toast toast;

	/**
	 * Created at class load with the main looper, so it posts to the main thread whichever thread
	 * first uses the class.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Package-private so ToastUtils can extend the class.
	 */
	ToastUtil() {
	}

	public static void showToast(Context context, CharSequence message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * An int is taken as a string resource id, so a number to display must go through the
	 * CharSequence overload as text.
	 */
	public static void showToast(Context context, int message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, CharSequence message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	public static void show(Context context, CharSequence message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, CharSequence message, int duration) {
		runOnMainThread(new TextToastRunnable(context, message, duration));
	}

	public static void showToast(Context context, int message, int duration) {
		runOnMainThread(new ResourceToastRunnable(context, message, duration));
	}

	private static void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// On the main thread the toast is shown before this returns; from another thread it
			// shows later, when the main thread runs the post.
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}
}
