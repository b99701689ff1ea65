/*
 * Snaps the collision seek bar to one of two levels when the user lets go.
 */
package com.fendafen.android.controller.ui;

import android.widget.SeekBar;

class CollisionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CollisionSettingWindow window;

    CollisionSeekBarListener(CollisionSettingWindow window) {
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
        int progress = seekBar.getProgress();
        // Progress below half of max selects level 1; with max 100, progress 49 gives 1 and 50
        // gives 2. showLevel() then moves the bar to that end.
        if (progress < seekBar.getMax() / 2) {
            window.showLevel(1);
        } else {
            window.showLevel(2);
        }
    }
}
