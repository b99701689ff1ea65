/*
 * Loads pages of withdraw records into WithdrawRecordActivity's shared records list: page 0
 * replaces the list, later pages append to it, and page is advanced after each successful
 * response, so it counts the pages loaded. When a request ends, the refresh indicator is closed,
 * and pull-up loading stays enabled only while fewer than totalPages pages have been loaded.
 */
package com.fendafen.android.person.wallet.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.person.wallet.adapter.WithdrawRecordAdapter;
import com.fendafen.android.person.wallet.model.WithdrawRecordModel;
import com.fendafen.android.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class WithdrawRecordCallback extends Callback<PageResponse<WithdrawRecordModel>> {

    final WithdrawRecordActivity activity;

    WithdrawRecordCallback(WithdrawRecordActivity withdrawrecordactivity) {
        super();
        activity = withdrawrecordactivity;
    }

    @Override
    public void onSuccess(PageResponse<WithdrawRecordModel> data, String msg) {
        if (data != null) {
            activity.totalPages = data.getTotalPages();

            // A response while page is 0 clears the old rows first, so reloading from the start
            // does not duplicate records.
            if (activity.page == 0) {
                activity.records.clear();
            }

            activity.records.addAll(data.getPageData());

            // Example: the first response moves page from 0 to 1; with totalPages 1, the finish
            // step then disables pulling.
            activity.page++;

            if (activity.adapter == null) {
                activity.adapter = new WithdrawRecordAdapter(activity.getApplicationContext(), activity.records);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
        activity.listView.onRefreshComplete();
        // This also runs after a failure, using the unchanged page count.
        activity.listView.setMode(activity.page >= activity.totalPages ? Mode.DISABLED : Mode.PULL_FROM_END);
    }
}
