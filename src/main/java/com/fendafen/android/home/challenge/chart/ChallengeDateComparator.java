/*
 * Orders challenge records by their from dates, parsed with the owning chart's date format;
 * arguments of any other type fail the cast.
 */
package com.fendafen.android.home.challenge.chart;

import com.fendafen.android.home.challenge.model.ChallengeInfo;

import java.util.Comparator;

class ChallengeDateComparator implements Comparator {
    final ChallengeProgressBarChart owner;

    ChallengeDateComparator(ChallengeProgressBarChart _parent) {
        this.owner = _parent;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareDates((ChallengeInfo) obj1, (ChallengeInfo) obj2);
    }

    public int compareDates(ChallengeInfo challengeInfo1,
                            ChallengeInfo challengeInfo2) {
        String fromTime = challengeInfo1.getFromDate();
        String toTime = challengeInfo2.getFromDate();
        int result = 0;
        // If either date fails to parse, the error is printed and the pair compares as equal (0).
        try {
            result = this.owner.dateFormat.parse(fromTime).compareTo(
                    this.owner.dateFormat.parse(toTime));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
