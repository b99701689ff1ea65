/*
 * Caches a row's title TextView, kept as the row view's tag.
 */
package com.fendafen.android.insurance.adapter;

import android.widget.TextView;

final class ViewHolder {
	TextView titleView;
}
