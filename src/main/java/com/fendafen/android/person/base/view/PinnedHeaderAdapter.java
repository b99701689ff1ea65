package com.fendafen.android.person.base.view;

import android.view.View;

/**
 * PinnedHeaderListView casts its adapter to this type. Any state other than 0, 1 or 2 leaves the
 * header's visibility as it was.
 */
public interface PinnedHeaderAdapter {

	/**
	 * Needs to return one of the three following values:
	 * <ul>
	 * <li>0 if the header view should not be shown
	 * <li>1 if the header view should be shown normally
	 * <li>2 if the header view needs to animate upwards (push-up effect)
	 * </ul>
	 */
	int getPinnedHeaderState(int position);

	/**
	 * Configures the pinned header view to match the first visible list item.
	 * 
	 * @param header
	 *            pinned header view.
	 * @param position
	 *            position of the first visible list item.
	 * @param alpha
	 *            fading of the header view, between 0 and 255.
	 */
	void configurePinnedHeader(View header, int position, int alpha);
}
