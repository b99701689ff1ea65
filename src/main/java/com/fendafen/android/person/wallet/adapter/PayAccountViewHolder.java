package com.fendafen.android.person.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, account and delete views of one payment-account row.
 */
final class PayAccountViewHolder {
    ImageView iconView;
    TextView accountView;
    TextView deleteView;
}
