/*
 * Passes the fetched challenge records to ChallengeActivity.handleChallengeList. A failed request
 * passes null instead, which that method shows as the no-challenge state. onFinish reports one of
 * the three loading tasks done.
 */
package com.fendafen.android.home.challenge.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.challenge.model.ChallengeInfo;

import java.util.List;

class ChallengeListCallback extends Callback<List<ChallengeInfo>> {
    final ChallengeActivity activity;

    ChallengeListCallback(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ChallengeInfo> result, String status) {
        activity.handleChallengeList(result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        activity.handleChallengeList(null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().finishTask();
    }

}
