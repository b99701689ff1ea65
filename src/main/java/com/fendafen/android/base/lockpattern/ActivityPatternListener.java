/*
 * Routes lock pattern view callbacks to FendafenUpdateLockPatternActivity by the action of the
 * activity's intent: create, compare or verify captcha. A finished pattern goes to the activity's
 * own onPatternDetected in create mode and to startPatternCheck otherwise. Clear and reset
 * callbacks cancel the activity's pending clearPatternRunnable, restore the display mode and
 * rewrite the info prompt. The listener keeps no state of its own and works directly on the
 * activity's fields, intent extras and views.
 */
package com.fendafen.android.base.lockpattern;

import com.fendafen.android.R;

import haibison.android.lockpattern.widget.LockPatternView;
import haibison.android.lockpattern.widget.LockPatternView.OnPatternListener;

import java.util.List;

class ActivityPatternListener implements OnPatternListener {
    final FendafenUpdateLockPatternActivity activity;

    ActivityPatternListener(FendafenUpdateLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (FendafenUpdateLockPatternActivity.ACTION_CREATE_PATTERN.equals(this.activity.getIntent().getAction())) {
            this.activity.onPatternDetected(pattern);
        } else if (FendafenUpdateLockPatternActivity.ACTION_COMPARE_PATTERN.equals(this.activity.getIntent().getAction())) {
            this.activity.startPatternCheck(pattern);
        } else if (FendafenUpdateLockPatternActivity.ACTION_VERIFY_CAPTCHA.equals(this.activity.getIntent().getAction()) && !FendafenLockPatternView.DisplayMode.Animate.equals(this.activity.patternView.getDisplayMode())) {
            this.activity.startPatternCheck(pattern);
        }
    }

    @Override
    public void onPatternCleared() {
        // The tasks post clearPatternRunnable with a 1000 ms delay; removing it here stops a stale
        // clear from firing after the user has already cleared and started again.
        this.activity.patternView.removeCallbacks(this.activity.clearPatternRunnable);
        this.activity.patternView.setDisplayMode(FendafenLockPatternView.DisplayMode.Correct);
        if (FendafenUpdateLockPatternActivity.ACTION_CREATE_PATTERN.equals(this.activity.getIntent().getAction())) {
            this.activity.infoView.setTextColor(this.activity.getResources().getColor(R.color.base_text_2));
            this.activity.infoView.setText(R.string.alp_42447968_msg_release_finger_when_done);
            // While the command is still CONTINUE, no first drawing has been accepted, so any
            // leftover EXTRA_PATTERN is dropped; at DONE the saved first drawing is kept for the
            // confirmation pass.
            if (this.activity.buttonOkCommand == FendafenUpdateLockPatternActivity.ButtonOkCommand.CONTINUE) {
                this.activity.getIntent().removeExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN);
            }
        } else if (FendafenUpdateLockPatternActivity.ACTION_COMPARE_PATTERN.equals(this.activity.getIntent().getAction())) {
            this.activity.infoView.setTextColor(this.activity.getResources().getColor(R.color.base_text_2));
            this.activity.infoView.setText("请输入密码解锁");
        } else if (FendafenUpdateLockPatternActivity.ACTION_VERIFY_CAPTCHA.equals(this.activity.getIntent().getAction())) {
            this.activity.infoView.setTextColor(this.activity.getResources().getColor(R.color.base_text_2));
            this.activity.infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
        }
    }

    /**
     * Cell-by-cell progress is ignored; only the finished pattern is acted on.
     */
    @Override
    public void onPatternProgress(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternReset() {
        this.activity.patternView.removeCallbacks(this.activity.clearPatternRunnable);
        if (FendafenUpdateLockPatternActivity.ACTION_CREATE_PATTERN.equals(this.activity.getIntent().getAction())) {
            this.activity.patternView.setDisplayMode(FendafenLockPatternView.DisplayMode.Correct);
        } else if (FendafenUpdateLockPatternActivity.ACTION_COMPARE_PATTERN.equals(this.activity.getIntent().getAction())) {
            this.activity.patternView.setDisplayMode(FendafenLockPatternView.DisplayMode.Correct);
        } else if (FendafenUpdateLockPatternActivity.ACTION_VERIFY_CAPTCHA.equals(this.activity.getIntent().getAction())) {
            this.activity.infoView.setTextColor(this.activity.getResources().getColor(R.color.base_text_2));
            this.activity.infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
            // Replays the pattern stored as a parcelable list in EXTRA_PATTERN in Animate mode,
            // alongside the prompt to redraw it.
            this.activity.patternView.setPattern(FendafenLockPatternView.DisplayMode.Animate, this.activity.getIntent().getParcelableArrayListExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN));
        }
    }
}
