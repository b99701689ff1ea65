/*
 * Caches a child row's name, value and level views for row recycling.
 */
package com.fendafen.android.home.carcondition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InspectionChildViewHolder {
    TextView name;
    TextView value;
    ImageView level;
}
