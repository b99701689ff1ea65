/*
 * Click handler for a row's result area; it holds the adapter, position and inquiry captured when
 * the row was bound.
 */
package com.fendafen.android.person.base.adapter;

import android.view.View;

import com.fendafen.android.person.base.model.ViolationInquiry;

class InquiryResultClickListener implements View.OnClickListener {

	final ViolationInquiryAdapter adapter;
	final int position;
	final ViolationInquiry inquiry;
	
	InquiryResultClickListener(ViolationInquiryAdapter adapter,
			int position, ViolationInquiry inquiry) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.inquiry = inquiry;
	}

	@Override
	public void onClick(View v) {
		// The listener is looked up on each tap rather than stored, so the current one receives
		// it; with none set, the tap is ignored.
		if(adapter.listener != null) {
			adapter.listener.onResultClicked(position, inquiry);
		}
	}

}
