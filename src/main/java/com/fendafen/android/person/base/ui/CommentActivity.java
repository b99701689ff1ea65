/*
 * Runs a feedback form with an expandable feedback-type row, a content box and a contact box.
 * initFields must look up the views before onInitialized binds the type row to
 * CommentTypeClickListener, the content box to LengthLimitInputFilter, and the commit button to
 * FeedbackSubmitClickListener. The chosen type comes back through onActivityResult with request
 * code 0. It is shown in the type row and kept in feedbackType for the submit step.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.person.base.model.FeedbackType;

public class CommentActivity extends BaseActivity {

	@Override
	protected void initFields() {
		super.initFields();
		layoutExpandable = findViewById(R.id.layout_expandable);
		arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
		typeValue = (TextView) findViewById(R.id.tv_commentTypeValue);
		contentEdit = (EditText) findViewById(R.id.et_commentContent);
		contactEdit = (EditText) findViewById(R.id.et_contact);
		commitButton = findViewById(R.id.bt_commit);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	protected void onInitialized() {
		layoutExpandable.setOnClickListener(new CommentTypeClickListener(this));
		// Replaces any filters set in the layout with this single length filter.
		contentEdit.setFilters(new InputFilter[] { new LengthLimitInputFilter(this) });
		commitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comment;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_comment;
	}

	private View				layoutExpandable;
	private ImageView			arrowIcon;
	private TextView			typeValue;
	private View				commitButton;
	EditText					contentEdit;
	EditText					contactEdit;
	/**
	 * Null until a type is returned with RESULT_OK.
	 */
	FeedbackType				feedbackType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is handled. A cancelled result leaves the previously chosen type and
		// its label in place.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// The type is read from the "feedbackType" parcelable extra of the returned
				// intent.
				FeedbackType feedbackType = data.getParcelableExtra("feedbackType");
				typeValue.setText(feedbackType.getFeedbackName());
				this.feedbackType = feedbackType;
			}
		}
	}
}
