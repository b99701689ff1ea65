/*
 * Undoes an accepted first drawing when the title bar action button is clicked, returning the
 * activity to CONTINUE. It holds the PatternEncodeTask only to reach that task's activity.
 */
package com.fendafen.android.base.lockpattern;

import android.view.View;

import com.fendafen.android.R;

class ResetPatternClickListener implements View.OnClickListener {
    final PatternEncodeTask task;

    ResetPatternClickListener(PatternEncodeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Clicks at any other command do nothing; the onPatternReset call below also cancels a
        // pending clearPatternRunnable and resets the display mode.
        if (this.task.activity.buttonOkCommand == FendafenUpdateLockPatternActivity.ButtonOkCommand.DONE) {
            this.task.activity.buttonOkCommand = FendafenUpdateLockPatternActivity.ButtonOkCommand.CONTINUE;
            this.task.activity.getIntent().removeExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN);
            this.task.activity.infoView.setTextColor(this.task.activity.getResources().getColor(R.color.base_text_2));
            this.task.activity.infoView.setText("绘制解锁图案");
            this.task.activity.getTitleBar().setActionButtonDisplay(false);
            this.task.activity.patternView.clearPattern();
            this.task.activity.patternListener.onPatternReset();
            this.task.activity.previewView.setCheckedCell(null);
        }
    }
}
