/*
 * Snaps the seek bar to a level when the user releases it; changes during dragging are ignored.
 */
package com.fendafen.android.home.challenge.ui;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ChallengeSetGoalWindow window;

    SeekBarListener(ChallengeSetGoalWindow window) {
        this.window = window;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rounds up per 50-unit span: progress 60 or 100 gives level 2, and 101 gives 3.
        // selectLevel then moves the bar to that level's set position.
        int level = (int) Math.ceil(seekBar.getProgress() * 1.0 / 50);
        window.selectLevel(seekBar, level);
    }
}
