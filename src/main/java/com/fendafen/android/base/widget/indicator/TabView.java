/*
 * TextView for one tab of FendaFenIndicator, holding a reference to the indicator that created it.
 */
package com.fendafen.android.base.widget.indicator;

import android.content.Context;
import android.widget.TextView;

class TabView extends TextView {
    final FendaFenIndicator owner;

    TabView(FendaFenIndicator owner, Context context) {
        super(context);
        this.owner = owner;
    }

}
