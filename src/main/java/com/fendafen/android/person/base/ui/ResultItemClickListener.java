/*
 * Opens the detail screen for a tapped violation. The row's ViolationResult is read from the
 * list's own adapter and passed to ViolationResultDetailActivity as "extra_violation_result".
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.person.base.model.ViolationResult;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final ViolationResultListActivity activity;

    ResultItemClickListener(ViolationResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ViolationResult result = (ViolationResult) parent.getAdapter()
                .getItem(position);
        // Builds and starts the intent from the tapped view's context rather than from the stored
        // activity.
        Intent it = new Intent(view.getContext(),
                ViolationResultDetailActivity.class);
        it.putExtra("extra_violation_result", result);
        view.getContext().startActivity(it);
    }
}
