/*
 * Declares no members of its own, extending BaseView unchanged.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.banner.BaseView;

public interface TrackListView extends BaseView {
}
