/*
 * Puts the fetched description text into the window's descText; on failure the text is left
 * unchanged. onFinish reports this request as one of the three tasks whose completion triggers
 * renderLevels.
 */
package com.fendafen.android.home.challenge.ui;

import com.fendafen.android.base.Callback;

import java.util.Map;

class WindowDescCallback extends Callback<Map<String, String>> {
    final ChallengeSetGoalWindow window;

    WindowDescCallback(ChallengeSetGoalWindow window) {
        this.window = window;
    }

    @Override
    public void onSuccess(Map<String, String> result, String status) {
        window.descText.setText(result.get("desc"));
    }

    @Override
    public void onFailure(int code, String error) {
    }


    @Override
    public void onFinish() {
        super.onFinish();
        window.getLoadingDialog().finishTask();
    }

}
