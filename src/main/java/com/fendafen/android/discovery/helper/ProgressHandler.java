/*
 * Animates the loading bar as a chain of self-posted messages on the creating thread's looper:
 * each what=2 message shows arg1 and schedules the next step, paced by helper.progress, until
 * what=3 hides the bar and resets progress to 0.
 */
package com.fendafen.android.discovery.helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ProgressHandler extends Handler {
	DiscoveryWebViewHelper helper;

	public ProgressHandler(DiscoveryWebViewHelper service) {
		this.helper = new WeakReference<>(service).get();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1: // load start
			Message message = obtainMessage();
			message.what = 2;
			message.arg1 = 1;

			sendMessage(message);
			break;
		case 2: // progress changed
			int curProgress = msg.arg1;
			
			helper.progressBar.setProgress(curProgress);
			
			long delay = 50;
			
			if(curProgress >= 100 && helper.progress == 100) { // loading finished
				sendEmptyMessage(3);
			} else {
				Message msg1 = obtainMessage();
				msg1.what = 2;
				msg1.arg1 = curProgress + 1;
				
				// Example: shown 30 with real 40 steps by 1 every 5 ms up to 41, then every 50 ms;
				// with real at 100, shown 95 jumps to 105 at once and the next tick posts 3.
				if(curProgress == 90 && curProgress > helper.progress) {// hold at 90 until the page catches up
					msg1.arg1 = curProgress;
				} else {
					if (helper.progress == 100) {
						delay = 0;
						msg1.arg1 = curProgress + 10;
					} else if (curProgress <= helper.progress) {
						delay = 5;
					}
				}

				sendMessageDelayed(msg1, delay);
			}

			break;
		case 3: // progress complete
			helper.progress = 0;
			helper.progressBar.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
