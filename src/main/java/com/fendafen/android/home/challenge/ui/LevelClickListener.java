/*
 * Selects the level bound to a tapped label by passing its number to selectLevel, which also moves
 * the seek bar to that level's position.
 */
package com.fendafen.android.home.challenge.ui;

import android.view.View;

import com.fendafen.android.home.challenge.model.ChallengeLevel;

class LevelClickListener implements View.OnClickListener {
    final ChallengeSetGoalWindow window;
    final ChallengeLevel level;

    LevelClickListener(ChallengeSetGoalWindow window, ChallengeLevel level) {
        this.window = window;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        window.selectLevel(window.seekBar, level.getLevel());
    }
}
