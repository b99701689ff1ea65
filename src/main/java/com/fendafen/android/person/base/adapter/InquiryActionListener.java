/*
 * Callback through which ViolationInquiryAdapter reports taps on a row's input area or result
 * area, with that row's position and inquiry.
 */
package com.fendafen.android.person.base.adapter;

import com.fendafen.android.person.base.model.ViolationInquiry;

public interface InquiryActionListener {

	public void onInputClicked(int position, ViolationInquiry inquiry);
	public void onResultClicked(int position, ViolationInquiry inquiry);
}
