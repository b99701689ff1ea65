/*
 * Groups the views of one trip row in package-private fields, which the adapter in this package
 * assigns and reads directly; the class has no logic.
 */
package com.fendafen.android.home.mileage.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one trip row, stored as that row's tag.
 */
final class ViewHolder {
	View driveTrackLayout;
	TextView startTimeText;
	TextView endTimeText;
	TextView startLocText;
	TextView endLocText;
	TextView mileageText;
	TextView fuelCostText;
	TextView speedDownText;
	TextView speedUpText;
	TextView wheelText;
	TextView indexText;
	TextView indexText2;
	View dot1;
	View dot2;
}
