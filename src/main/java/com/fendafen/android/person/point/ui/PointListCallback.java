/*
 * Handles each page response for PointActivity by writing its paging state and merging the rows
 * into the activity's list and adapter.
 */
package com.fendafen.android.person.point.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.person.point.adapter.PointDetailAdapter;
import com.fendafen.android.person.point.model.PointDetail;
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class PointListCallback extends Callback<PageResponse<PointDetail>> {

	final PointActivity activity;

	PointListCallback(PointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PageResponse<PointDetail> result, String message) {
		List<PointDetail> pageData = result.getPageData();
		// Paging state is recorded even for an empty page, so the next load-more compares against
		// the server's latest totals.
		activity.currentPage = result.getPageNo();
		activity.totalPages = result.getTotalPages();
		if (AppUtils.isEmptyList(pageData)) {
			activity.listView.onLoadMoreComplete();
		} else {
			// The list is created lazily and only appended to, so pages pile up in arrival order
			// and a page delivered twice shows its rows twice.
			if (activity.points == null) {
				activity.points = new ArrayList<PointDetail>();
			}
			activity.points.addAll(pageData);
			// The first non-empty page creates and attaches the adapter; later pages hand the same
			// list object to setDetails.
			if (activity.adapter == null) {
				activity.adapter = new PointDetailAdapter(activity, activity.points);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.setDetails(activity.points);
			}

			activity.listView.onLoadMoreComplete();
		}

	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// Failure also ends the footer's loading state, as both success paths do.
		activity.listView.onLoadMoreComplete();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Clears the loading indicators that loadPointDetails showed.
		activity.emptyList.finishLoading();
		activity.loadingDialog.hide();
	}

}
