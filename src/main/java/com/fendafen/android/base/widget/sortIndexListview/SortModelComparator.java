/*
 * Orders SortModel items by their sort letters: "@" first, "#" last, and other values by String
 * order. Non-SortModel arguments fail the cast.
 */
package com.fendafen.android.base.widget.sortIndexListview;

import java.util.Comparator;

public class SortModelComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return compareSortModels((SortModel) a, (SortModel) b);
    }

    public int compareSortModels(final SortModel o1, final SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
