/*
 * DataSetObserver registered on the pager's adapter that re-evaluates the empty view whenever the
 * adapter reports a change or an invalidation.
 */
package com.fendafen.android.base.widget.indicator;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {
    final FendafenCircleIndicatorViewpager host;

    AdapterObserver(FendafenCircleIndicatorViewpager host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        host.updateEmptyView();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        host.updateEmptyView();
    }
}
