/*
 * Finishes SelectCommentTypeActivity with RESULT_OK and the tapped FeedbackType under the
 * "feedbackType" extra, so the launching screen gets the choice in onActivityResult; the tapped
 * item must be a FeedbackType or the cast throws.
 */
package com.fendafen.android.person.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.person.base.model.FeedbackType;

class CommentTypeItemClickListener implements AdapterView.OnItemClickListener{
	final SelectCommentTypeActivity activity;
	CommentTypeItemClickListener(SelectCommentTypeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FeedbackType ft = (FeedbackType) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("feedbackType", ft);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
