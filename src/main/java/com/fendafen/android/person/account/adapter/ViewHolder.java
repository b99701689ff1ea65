/*
 * Holds a car row's views, looked up once at inflation, so rebinding a recycled row needs no
 * further searches.
 */
package com.fendafen.android.person.account.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

final class ViewHolder {
	TextView carNoView;
	ToggleButton defaultToggle;
	TextView seriesView;
	TextView insuranceView;
	TextView bindView;
	View defaultLayout;
}
