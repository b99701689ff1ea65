/*
 * Stores the fetched levels on the window for renderLevels, which runs only after all three
 * loading tasks have counted down. On failure a toast is shown and levels stays unset, so
 * renderLevels disables saving. onFinish reports the request done.
 */
package com.fendafen.android.home.challenge.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.challenge.model.ChallengeLevel;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

class LevelListCallback extends Callback<List<ChallengeLevel>> {
    final ChallengeSetGoalWindow window;

    LevelListCallback(ChallengeSetGoalWindow window) {
        this.window = window;
    }

    @Override
    public void onSuccess(List<ChallengeLevel> result, String status) {
        window.levels = result;
    }

    @Override
    public void onFailure(int statusCode, String error) {
        ToastUtils.showToast(window, "加载挑战等级信息异常，稍后再试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        window.getLoadingDialog().finishTask();
    }

}
