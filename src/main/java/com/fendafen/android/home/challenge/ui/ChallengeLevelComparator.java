/*
 * Orders ChallengeLevel objects by ascending level number, so the goal window's last element is
 * the highest level. For example, levels 3 and 1 compare positive, which puts 1 first. Arguments
 * of any other type fail the casts.
 */
package com.fendafen.android.home.challenge.ui;

import com.fendafen.android.home.challenge.model.ChallengeLevel;

import java.util.Comparator;

class ChallengeLevelComparator implements Comparator {
    final ChallengeSetGoalWindow window;

    ChallengeLevelComparator(ChallengeSetGoalWindow window) {
        this.window = window;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLevels((ChallengeLevel) o1, (ChallengeLevel) o2);
    }

    public int compareLevels(ChallengeLevel item1, ChallengeLevel item2) {
        return Integer.valueOf(item1.getLevel()).compareTo(item2.getLevel());
    }
}
