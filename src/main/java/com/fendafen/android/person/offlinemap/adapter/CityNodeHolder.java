/*
 * Groups the name text view and the arrow icon shown for one city row.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CityNodeHolder {
    TextView nameText;
    ImageView arrowIcon;
}
