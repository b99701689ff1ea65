/*
 * Replacement for the lockpattern library's LoadingView task (not served; obfuscated name `h` as
 * the code calls it): an AsyncTask that shows a progress view while it runs and hides it when it
 * ends or is cancelled.
 */
package haibison.android.lockpattern.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

public abstract class h<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected final Context context;
	private final View progressView;

	public h(Context context, View progressView) {
		this.context = context;
		this.progressView = progressView;
	}

	@Override
	protected void onPreExecute() {
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		hideProgress();
	}

	@Override
	protected void onCancelled() {
		hideProgress();
	}

	private void hideProgress() {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}
}
