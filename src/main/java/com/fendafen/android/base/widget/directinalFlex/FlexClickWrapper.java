/*
 * On each click, first calls the flex's toggle to collapse the group, then passes the same view to
 * the caller's listener.
 */
package com.fendafen.android.base.widget.directinalFlex;

import android.view.View;

class FlexClickWrapper implements View.OnClickListener {

    final DirectinalFlex flex;
    final View.OnClickListener listener;

    FlexClickWrapper(DirectinalFlex flex, View.OnClickListener listener) {
        this.flex = flex;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        flex.toggle();
        listener.onClick(view);
    }

}
