/*
 * Scrolls the brand list to the first entry of the letter picked on the side bar.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.widget.sortIndexListview.LetterChangedListener;

class CarBrandSideBarListener implements LetterChangedListener {
    final CarBrandActivity activity;

    CarBrandSideBarListener(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        if (activity.adapter != null) {
            // Only the first character is used, so the letter string must not be empty. Before the
            // adapter exists, the tap is ignored.
            int position = activity.adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                activity.listView.setSelection(position);
            }
        }
    }
}
