/*
 * Click handler the activity installs on its forget label; its effect depends on the intent
 * action. In create mode the first tap moves from drawing to confirming and asks for a redraw. A
 * later tap returns the pattern carried in the intent, saving it first when auto-save is on. In
 * compare mode it fires the caller's forgot-pattern pending intent and then ends the activity with
 * code 3.
 */
package com.fendafen.android.base.lockpattern;

import android.app.PendingIntent;
import android.util.Log;
import android.view.View;

import com.fendafen.android.R;

class ConfirmClickListener implements View.OnClickListener {
    final FendafenUpdateLockPatternActivity activity;

    ConfirmClickListener(FendafenUpdateLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FendafenUpdateLockPatternActivity.ACTION_CREATE_PATTERN.equals(activity.getIntent().getAction())) {
            // The first tap in CONTINUE switches to DONE and clears the grid, so the next drawing
            // is the confirmation pass. refreshUi keeps the command because it only sets CONTINUE
            // when the field is null.
            if (activity.buttonOkCommand == FendafenUpdateLockPatternActivity.ButtonOkCommand.CONTINUE) {
                activity.buttonOkCommand = FendafenUpdateLockPatternActivity.ButtonOkCommand.DONE;
                activity.patternView.clearPattern();

                activity.infoView.setTextColor(activity.getResources().getColor(R.color.base_text_2));
                activity.infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
            } else {
                // The pattern is read as a char array from the intent; it may be null if no such
                // extra was supplied.
                char[] pattern = activity.getIntent().getCharArrayExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN);
                if (activity.autoSavePattern)
                    haibison.android.lockpattern.utils.c.a(activity, pattern);
                activity.finishWithPattern(pattern);
            }
        } else if (FendafenUpdateLockPatternActivity.ACTION_COMPARE_PATTERN.equals(activity.getIntent().getAction())) {
            PendingIntent pendingIntent = null;

            try {
                pendingIntent
                        = activity.getIntent().getParcelableExtra(
                        FendafenUpdateLockPatternActivity.EXTRA_PENDING_INTENT_FORGOT_PATTERN
                );

                // A missing forgot-pattern intent is skipped. A failed send is only logged, so the
                // activity still finishes with code 3 either way.
                if (pendingIntent != null)
                    pendingIntent.send();
            } catch (Throwable t) {
                Log.e(FendafenUpdateLockPatternActivity.CLASS_NAME,
                        "Error sending pending intent: " + pendingIntent, t);
            }

            activity.finishWithResult(3);
        }
    }
}
