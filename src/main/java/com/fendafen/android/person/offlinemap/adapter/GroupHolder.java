/*
 * Caches the views of one group row: its texts, arrow, divider, progress bar, download and delete
 * buttons, and the child container that expanding shows or hides.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class GroupHolder {
    final OfflineMapListAdapter owner;
    TextView sizeText;
    ImageView arrowIcon;
    TextView nameText;
    TextView statusText;
    View divider;
    View childContainer;
    ProgressBar progressBar;
    Button downloadButton;
    Button deleteButton;

    GroupHolder(OfflineMapListAdapter ownerInstance) {
        this.owner = ownerInstance;
    }
}
