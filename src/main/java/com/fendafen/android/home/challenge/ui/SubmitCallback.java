/*
 * Handles the answer to saving a goal. On success it returns nextMonth and the chosen level's
 * target days as extras to ChallengeActivity.onActivityResult, then closes the window. On failure
 * it shows the error text and leaves the window open. onFinish hides the loading dialog that
 * submitGoal showed, rather than counting a task.
 */
package com.fendafen.android.home.challenge.ui;

import android.app.Activity;
import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class SubmitCallback extends Callback<String> {
    final ChallengeSetGoalWindow window;

    SubmitCallback(ChallengeSetGoalWindow window) {
        this.window = window;
    }

    @Override
    public void onSuccess(String result, String status) {
        ToastUtils.showToast(window.app, "设定成功");
        Intent intent = new Intent();
        intent.putExtra("nextMonth", window.nextMonth);
        intent.putExtra("nextChallengeDay", window.selectedLevel.getChallengeDays());
        window.setResult(Activity.RESULT_OK, intent);
        window.finishWithAnimation();
    }

    @Override
    public void onFailure(int statusCode, String error) {
        ToastUtils.showToast(window.app, error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        window.getLoadingDialog().hide();
    }

}
