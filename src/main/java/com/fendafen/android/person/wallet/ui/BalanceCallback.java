/*
 * Appends each page of balance details returned for BalanceActivity to the activity's shared
 * details list, creating the list and adapter on the first non-empty page and passing the list to
 * the adapter again on later pages. It records the returned page number and total page count,
 * which BalanceLoadMoreListener reads to decide whether another page exists. Every outcome ends by
 * telling the load-more list that loading is complete.
 */
package com.fendafen.android.person.wallet.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.person.wallet.adapter.BalanceDetailAdapter;
import com.fendafen.android.person.wallet.model.BalanceDetail;
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class BalanceCallback extends Callback<PageResponse<BalanceDetail>> {

    final  BalanceActivity activity;

    BalanceCallback(BalanceActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onSuccess(PageResponse<BalanceDetail> response, String extra) {
        List<BalanceDetail> pageData = response.getPageData();
        activity.page = response.getPageNo();
        // pageSize receives the total number of pages, and the load-more listener compares page +
        // 1 against it.
        activity.pageSize = response.getTotalPages();

        // An empty page still updates the paging fields above but adds no rows and leaves the
        // adapter untouched.
        if (AppUtils.isEmptyList(pageData)) {
            activity.listView.onLoadMoreComplete();
            return;
        } else {
            if (activity.details == null) {
                activity.details = new ArrayList<>();
            }
            activity.details.addAll(pageData);
            if (activity.adapter == null) {
                activity.adapter = new BalanceDetailAdapter(activity, activity.details);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.setDetails(activity.details);
            }
            activity.listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        activity.listView.onLoadMoreComplete();
    }
}
