/*
 * Hands the records already stored for next month to the window's handleChallengeList, from which
 * renderLevels takes the preselected level. On failure a toast is shown and the window's current
 * record is left as it was, so the lowest level is preselected if none was found before. onFinish
 * reports one of the three tasks done.
 */
package com.fendafen.android.home.challenge.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

class SettingListCallback extends Callback<List<ChallengeInfo>> {
    final ChallengeSetGoalWindow window;

    SettingListCallback(ChallengeSetGoalWindow window) {
        this.window = window;
    }

    @Override
    public void onSuccess(List<ChallengeInfo> result, String status) {

        window.handleChallengeList(result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        ToastUtils.showToast(window, "获取已设定的挑战信息异常，稍后再试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        window.getLoadingDialog().finishTask();
    }

}
