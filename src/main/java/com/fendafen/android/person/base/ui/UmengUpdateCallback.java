/*
 * Receives the result of PersonFragment's update check. Only for status 0 does it post
 * NewVersionRunnable, with the update info, to the UI thread.
 */
package com.fendafen.android.person.base.ui;

import android.app.Activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateCallback implements UmengUpdateListener {

    final PersonFragment owner;

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                Activity activity = owner.getActivity();
                // getActivity returns null once the fragment is detached, and in that case the
                // result is dropped.
                if (activity != null) {
                    activity.runOnUiThread(new NewVersionRunnable(this, updateInfo));
                }
                break;
        }
    }

    UmengUpdateCallback(PersonFragment owner) {
        this.owner = owner;
    }
}
