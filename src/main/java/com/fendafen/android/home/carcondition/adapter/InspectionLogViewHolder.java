/*
 * Caches a log row's icon, title and description views for row recycling.
 */
package com.fendafen.android.home.carcondition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class InspectionLogViewHolder {
    ImageView icon;
    TextView title;
    TextView desc;
}
