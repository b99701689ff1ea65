/*
 * Runs one pattern check off the main thread and applies the result on it. doInBackground chooses
 * its path by the intent action: the compare action checks the drawn cells against the saved
 * pattern, and any other action checks them against the EXTRA_PATTERN list. onPostExecute then
 * reads and updates the activity's retryCount, maxRetries, infoView and patternView, so the task
 * shares that state with the activity.
 */
package com.fendafen.android.base.lockpattern;

import android.content.Context;
import android.view.View;

import com.fendafen.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * Compare and captcha check. Compares the drawn cells in the background with the saved pattern
 * (compare) or with the cells kept in EXTRA_PATTERN (captcha). A match finishes with RESULT_OK;
 * a mismatch counts a retry and, after maxRetries, finishes with result 2 (failed).
 */
class PatternCheckTask extends haibison.android.lockpattern.utils.h<Void, Void, Object> {
    final FendafenUpdateLockPatternActivity activity;
    final List patternCells;

    PatternCheckTask(FendafenUpdateLockPatternActivity activity, Context context, View vw, List list) {
        super(context, vw);
        this.activity = activity;
        this.patternCells = list;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        boolean matched;
        if (FendafenUpdateLockPatternActivity.ACTION_COMPARE_PATTERN.equals(this.activity.getIntent().getAction())) {
            char[] savedPattern = haibison.android.lockpattern.utils.c.b(this.activity);
            if (this.activity.encrypter != null) {
                // The comparison used depends on whether the activity has an encrypter. With one,
                // patternCells is compared to the encrypter's result with equals. Without one, two
                // char arrays are compared.
                matched = this.patternCells.equals(this.activity.encrypter.a(this.activity, savedPattern));
            } else {
                matched = Arrays.equals(savedPattern, haibison.android.lockpattern.widget.a.b(this.patternCells).toCharArray());
            }
        } else {
            // A missing extra gives null, and equals with null is false, so the attempt counts as
            // a wrong pattern.
            matched = this.patternCells.equals(this.activity.getIntent().getParcelableArrayListExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN));
        }
        return Boolean.valueOf(matched);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (((Boolean) result).booleanValue()) {
            this.activity.finishWithPattern(null);
            return;
        }
        // The count rises before the limit check. With maxRetries 3, the first two wrong patterns
        // show the error and the third finishes with 2.
        this.activity.retryCount++;
        if (this.activity.retryCount >= this.activity.maxRetries) {
            this.activity.finishWithResult(2);
            return;
        }
        this.activity.infoView.setTextColor(this.activity.getResources().getColor(haibison.android.lockpattern.utils.j.a(this.activity, R.attr.alp_42447968_color_lock_pattern_view_error)));
        this.activity.infoView.setText("密码错误,请重新绘制");
        this.activity.patternView.setDisplayMode(FendafenLockPatternView.DisplayMode.Wrong);
        // The wrong pattern stays on screen for 1000 ms before clearPatternRunnable runs.
        this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 1000);
    }
}
