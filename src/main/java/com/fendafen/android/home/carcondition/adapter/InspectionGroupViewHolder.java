/*
 * Caches a group row's icon, name, count and arrow views for row recycling.
 */
package com.fendafen.android.home.carcondition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InspectionGroupViewHolder {
    ImageView icon;
    TextView name;
    TextView count;
    ImageView arrow;
}
