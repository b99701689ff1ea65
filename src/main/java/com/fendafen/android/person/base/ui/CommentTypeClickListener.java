/*
 * Starts SelectCommentTypeActivity for result under request code 0 when its view is clicked,
 * building the intent from the application context.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.view.View;

class CommentTypeClickListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentTypeClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), SelectCommentTypeActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
