/*
 * Animates the helper's progress bar toward the real load percentage with self-posted messages: 1
 * starts the bar at 1, 2 sets the bar and schedules the next step, and 3 hides it and resets
 * progress.
 */
package com.fendafen.android.base.webview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ProgressHandler extends Handler {

    /**
     * Held weakly so pending messages do not keep the helper and its activity alive.
     */
    private final WeakReference<CommonWebViewHelper> helperRef;

    public ProgressHandler(CommonWebViewHelper helper) {
        this.helperRef = new WeakReference<CommonWebViewHelper>(helper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        CommonWebViewHelper helper = helperRef.get();
        if (helper == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                Message message = this.obtainMessage();
                message.what = 2;
                message.arg1 = 1;
                this.sendMessage(message);
                break;
            case 2:
                int currentProgress = msg.arg1;
                helper.progressBar.setProgress(currentProgress);

                // Done only when both the bar and the real progress reach 100; bar values above
                // 100 still count.
                if (currentProgress >= 100 && helper.progress == 100) {
                    this.sendEmptyMessage(3);
                } else {
                    Message message2 = this.obtainMessage();
                    message2.what = 2;
                    message2.arg1 = currentProgress + 1;

                    long delay = 50L;
                    // Holds at 90 while the page is below 90, re-polling every 50 ms.
                    if (currentProgress == 90 && currentProgress > helper.progress) {
                        message2.arg1 = currentProgress;
                    } else if (helper.progress == 100) {
                        delay = 0L;
                        message2.arg1 = currentProgress + 10;
                    } else if (currentProgress <= helper.progress) {
                        delay = 5L;
                    }

                    this.sendMessageDelayed(message2, delay);
                }
                break;

            case 3:
                helper.progress = 0;
                helper.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
