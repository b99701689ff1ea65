/*
 * Holds the three text views of one point detail row, so PointDetailAdapter looks them up only
 * once per inflated row.
 */
package com.fendafen.android.person.point.adapter;

import android.widget.TextView;

final class PointViewHolder {
	TextView titleView;
	TextView dateView;
	TextView pointView;
}
