/*
 * Stores the description text fetched for the challenge screen in the activity, where onRefresh
 * shows it only when no next-month challenge is set. On failure the field stays as it was, and
 * onFinish reports the request done to the loading dialog.
 */
package com.fendafen.android.home.challenge.ui;

import com.fendafen.android.base.Callback;

import java.util.Map;

class ActivityDescCallback extends Callback<Map<String, String>> {
    final ChallengeActivity activity;

    ActivityDescCallback(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, String> result, String status) {
        activity.challengeDesc = result.get("desc");
    }

    @Override
    public void onFailure(int code, String error) {
    }


    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().finishTask();
    }

}
