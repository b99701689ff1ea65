/*
 * Checks on a background task whether a newly drawn pattern matches the one saved in the
 * activity's intent, then acts on the result on the UI thread. doInBackground delegates to
 * verifyPattern, which yields a Boolean. onPostExecute either finishes the activity with the
 * stored pattern or shows an error and schedules the drawing to be cleared.
 */
package com.fendafen.android.base.lockpattern;

import android.content.Context;
import android.view.View;

import com.fendafen.android.R;

import java.util.Arrays;
import java.util.List;

class PatternConfirmTask extends haibison.android.lockpattern.utils.h<Void, Void, Object> {
    final FendafenUpdateLockPatternActivity activity;
    final List patternCells;

    PatternConfirmTask(FendafenUpdateLockPatternActivity activity, Context context, View vw, List list) {
        super(context, vw);
        this.activity = activity;
        this.patternCells = list;
    }

    // Compares the drawn pattern with the one kept in the intent extras.
    protected Object verifyPattern(Void... voids) {
        boolean matched;
        if (this.activity.encrypter != null) {
            // With an encrypter, the stored chars go through encrypter.a and the outcome is
            // compared with the drawn cells as lists; without one, the drawn cells go through a.b
            // and are compared with the stored chars one by one.
            matched = this.patternCells.equals(this.activity.encrypter.a(this.activity, this.activity.getIntent().getCharArrayExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN)));
        } else {
            matched = Arrays.equals(this.activity.getIntent().getCharArrayExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN), haibison.android.lockpattern.widget.a.b(this.patternCells).toCharArray());
        }
        return Boolean.valueOf(matched);
    }

    @Override
    protected Object doInBackground(Void... voidArr) {
        return verifyPattern(voidArr);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (((Boolean) result).booleanValue()) {
            // A match only completes at DONE; at any other command the result is dropped and
            // nothing changes.
            if (this.activity.buttonOkCommand == FendafenUpdateLockPatternActivity.ButtonOkCommand.DONE) {
                char[] pattern = this.activity.getIntent().getCharArrayExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN);
                if (this.activity.autoSavePattern) {
                    haibison.android.lockpattern.utils.c.a(this.activity, pattern);
                }
                this.activity.finishWithPattern(pattern);
            }
            return;
        }
        this.activity.infoView.setTextColor(this.activity.getResources().getColor(haibison.android.lockpattern.utils.j.a(this.activity, R.attr.alp_42447968_color_lock_pattern_view_error)));
        this.activity.infoView.setText("与上次绘制不一致,请重新绘制");
        this.activity.patternView.setDisplayMode(FendafenLockPatternView.DisplayMode.Wrong);
        // The Wrong state stays visible for 1000 ms before clearPatternRunnable runs.
        this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 1000);
    }
}
