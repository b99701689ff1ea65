/*
 * Appends each page of invitation history to ShareActivity's list and advances its page counter,
 * then toggles the empty label and the pull-up mode.
 */
package com.fendafen.android.person.share.ui;

import android.view.View;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.person.share.adapter.InvitationAdapter;
import com.fendafen.android.person.share.model.Invitater;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class InvitationListCallback extends Callback<PageResponse<Invitater>> {

    final ShareActivity activity;

    InvitationListCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageResponse<Invitater> result, String message) {
        activity.totalPages = result.getTotalPages();
        if (activity.invitaters == null) {
            activity.invitaters = new ArrayList<>();
        }
        // currentPage counts the pages received so far, starting at 0, and is also the page number
        // sent in the next request; a response while it is 0 replaces the list instead of
        // appending.
        if (activity.currentPage == 0)
            activity.invitaters.clear();
        activity.invitaters.addAll(result.getPageData());
        // Incremented only on success, so a failed page is requested again on the next pull.
        activity.currentPage++;
        // The adapter holds the invitaters list itself, so notifyDataSetChanged is enough after
        // addAll.
        if (activity.invitationAdapter == null) {
            activity.invitationAdapter = new InvitationAdapter(activity, activity.invitaters);
            activity.listView.setAdapter(activity.invitationAdapter);
        } else {
            activity.invitationAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs on failure too, so the label in the header shows whenever nothing has loaded.
        if (activity.invitaters == null || activity.invitaters.size() == 0)
            activity.emptyText.setVisibility(View.VISIBLE);
        else
            activity.emptyText.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();

        // Pull-up stays on only while pages remain. With totalPages 3, currentPage is 1 after the
        // first page and the mode is PULL_FROM_END; after the third page, 3 < 3 fails and pulling
        // is disabled. If the first request fails, totalPages is still -1, and 0 < -1 disables
        // pulling.
        activity.listView
                .setMode(activity.currentPage < activity.totalPages ? PullToRefreshBase.Mode.PULL_FROM_END
                        : PullToRefreshBase.Mode.DISABLED);

    }
}
