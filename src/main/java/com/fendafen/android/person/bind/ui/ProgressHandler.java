/*
 * Animates BindConnEquActivity's progress bar as a self-rescheduling chain of what=1 messages.
 * Messages carrying an obj only start the chain. Each tick without an obj advances the bar by
 * arg1, updates the step text through BindStep, and posts the next tick with a speed and delay
 * chosen by how far the bar trails currentStep. The chain ends on an error, on a full bar after
 * bind data is saved, or when a tick would reach the current step's limit.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;
import android.view.View;

import com.fendafen.android.base.ActivityHandler;
import com.fendafen.android.util.Logger;

class ProgressHandler extends ActivityHandler<BindConnEquActivity> {

  public ProgressHandler(BindConnEquActivity activity) {
    super(activity);
  }

  @Override public void handleMessage(Message msg) {

    switch (msg.what) {
      case 1:// 更新进度条

        // These are start commands. arg2 1001 shows the scan's start text and begins ticking. arg2
        // 1002 resumes only when no tick is queued, which keeps two chains from running at once
        // and doubling the speed.
        if (msg.obj != null) {
          if (msg.arg1 == 1) {
            if (msg.arg2 == 1001) {
              activity.progressInfoView.setText(BindStep.STEPSCAN.getMsg4Start());
              sendMessage(obtainMessage(1, 1, -1));
            } else if (1002 == msg.arg2) {
              if (!hasMessages(1)) {
                sendMessage(obtainMessage(1, 1, -1));
              }
            }
          }

          return;
        } else if (activity.hasError && activity.currentStep == BindStep.getStepByProgress(activity.connectProgressbar.getProgress())) {
          activity.progressInfoView.setText(activity.currentStep.getMsg4Erro());
          activity.retryButton.setVisibility(View.VISIBLE);
          return;
        } else if (activity.bindDataSaved
            && BindStep.values().length - 1 == activity.currentStep.ordinal()
            && activity.connectProgressbar.getMax() == activity.connectProgressbar.getProgress()) {
          activity.navigateToMatchCar();
          return;
        }

        int speed = msg.arg1;
        int currentProgress = activity.connectProgressbar.getProgress();
        // A tick that would reach the current step's limit posts nothing, so the bar waits below
        // that limit until a start command resumes it. On the last step after saving, the limit is
        // ignored so the bar can run to the max, where the branch above navigates on.
        if (currentProgress + speed < activity.currentStep.getProgressLimit() || (BindStep.values().length - 1 == activity.currentStep
                .ordinal() && activity.bindDataSaved)) {
          if (BindStep.onStepStart(currentProgress)) {// 开始
            activity.progressInfoView.setText(BindStep.getStepByProgress(currentProgress + speed)
                .getMsg4Start());
          }

          // The step is shortened to limit minus current, so the bar lands exactly on the step's
          // limit when the success text is shown.
          if (BindStep.onStepSuccess(speed, currentProgress)) {// 当前步进的最后一步，直接添加成功提示
            speed = BindStep.getStepByProgress(currentProgress).getProgressLimit() - currentProgress;
            activity.progressInfoView.setText(BindStep.getStepByProgress(currentProgress + speed)
                .getMsg4Success());
          }

          activity.connectProgressbar.setProgress(activity.connectProgressbar.getProgress() + speed);

          currentProgress = activity.connectProgressbar.getProgress();
          // gap counts how many steps the bar trails currentStep. For example, currentStep ordinal
          // 2 with the bar in ordinal 0 gives 2, so the next tick moves 4 after 50 ms. One behind
          // moves 2 per 100 ms, and level moves 1 per second.
          int gap = activity.currentStep.ordinal()
              - BindStep.getStepByProgress(currentProgress).ordinal();
          if (activity.bindDataSaved
              && BindStep.values().length - 1 == activity.currentStep.ordinal()
              && activity.connectProgressbar.getMax() != activity.connectProgressbar.getProgress()) {
            // After saving on the last step, the bar rushes to the max in steps of 8 every 5 ms.
            sendMessageDelayed(obtainMessage(1, 8, -1), 5);
          } else if (2 == gap) {
            sendMessageDelayed(obtainMessage(1, 4, -1), 50);
          } else if (1 == gap) {
            if (currentProgress == BindStep.getStepByProgress(currentProgress).getProgressLimit()) {
              // 到达当前步进的最后，延迟添加成功提示
              sendMessageDelayed(
                  obtainMessage(1, 1, -1), 1000);
            } else {
              // 向后一步
              sendMessageDelayed(obtainMessage(1, 2, -1),
                  100);
            }
          } else if (0 == gap) {
            // 延迟添加成功提示
            sendMessageDelayed(obtainMessage(1, 1, -1), 1000);
          } else {
            // Any other gap, such as the bar running ahead of currentStep, posts no tick and ends
            // the chain.
            Logger.debug("czx", "other:" + gap);
          }
        }
        break;
    }
  }
}
