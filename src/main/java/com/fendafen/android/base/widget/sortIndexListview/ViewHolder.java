/*
 * Holds the three row views SortAdapter looks up once per inflated row.
 */
package com.fendafen.android.base.widget.sortIndexListview;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView title;
    TextView catalog;
    ImageView selectedIcon;
}
