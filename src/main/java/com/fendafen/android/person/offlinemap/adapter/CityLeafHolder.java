/*
 * Groups the name, status and size text views and the download icon for one city row.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CityLeafHolder {
    TextView nameText;
    TextView statusText;
    TextView sizeText;
    ImageView downloadIcon;
}
