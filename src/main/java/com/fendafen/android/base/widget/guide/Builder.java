/*
 * Inherits every method from guide.DialogBuilder, including its guide.PositionInfo handling.
 */
package com.fendafen.android.base.widget.guide;

import android.content.Context;

/**
 * The same guide builder under the name PersonFragment keeps it.
 */
public class Builder extends DialogBuilder {

    public Builder(Context context) {
        super(context);
    }
}
