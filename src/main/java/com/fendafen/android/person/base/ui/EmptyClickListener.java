/*
 * A click listener that does nothing, so the view it is attached to takes clicks without any
 * action following.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ViolationInputActivity activity;

    EmptyClickListener(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 不做任何处理
    }
}
