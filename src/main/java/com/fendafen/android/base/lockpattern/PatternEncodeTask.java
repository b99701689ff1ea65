/*
 * Converts the first drawing of a new pattern into its stored char array off the UI thread, then
 * moves the activity from the first drawing to the confirmation step on the UI thread. The result
 * goes into EXTRA_PATTERN, where PatternConfirmTask later reads it. The title bar action button is
 * also set to a ResetPatternClickListener that can undo this step.
 */
package com.fendafen.android.base.lockpattern;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.fendafen.android.R;

import haibison.android.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

class PatternEncodeTask extends haibison.android.lockpattern.utils.h<Void, Void, Object> {
    final FendafenUpdateLockPatternActivity activity;
    final List patternCells;

    PatternEncodeTask(FendafenUpdateLockPatternActivity activity, Context context, View vw, List list) {
        super(context, vw);
        this.activity = activity;
        this.patternCells = list;
    }

    // Turns the drawn cells into the stored char[] form.
    protected Object encodePattern(Void... voids) {
        return this.activity.encrypter != null ? this.activity.encrypter.a(this.activity, this.patternCells) : haibison.android.lockpattern.widget.a.b(this.patternCells).toCharArray();
    }

    @Override
    protected Object doInBackground(Void... voidArr) {
        return encodePattern(voidArr);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Only acts at CONTINUE; because it switches to DONE, a later run of this task changes
        // nothing.
        if (this.activity.buttonOkCommand == FendafenUpdateLockPatternActivity.ButtonOkCommand.CONTINUE) {
            this.activity.buttonOkCommand = FendafenUpdateLockPatternActivity.ButtonOkCommand.DONE;
            this.activity.getIntent().putExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN, (char[]) result);
            this.activity.infoView.setTextColor(this.activity.getResources().getColor(R.color.base_text_2));
            this.activity.infoView.setText("再次绘制解锁图案");
            this.activity.getTitleBar().setActionButtonTitle("重设");
            this.activity.getTitleBar().setOnActionButtonClickListener(new ResetPatternClickListener(this));
            if (this.patternCells != null) {
                List<Point> patternPoints = new ArrayList<>();
                int sizeCell = this.patternCells.size();
                for (int i = 0; i < sizeCell; i++) {
                    LockPatternView.Cell cell = (LockPatternView.Cell) this.patternCells.get(i);
                    // Each cell becomes a Point with cell.b as x and cell.a as y for previewView.
                    patternPoints.add(new Point(cell.b, cell.a));
                }
                this.activity.previewView.setCheckedCell(patternPoints);
            }
            this.activity.patternView.setDisplayMode(FendafenLockPatternView.DisplayMode.Correct);
            // Shows the accepted drawing in Correct mode, then clears it after 1000 ms so the
            // second drawing starts on an empty view.
            this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 1000);
        }
    }
}
