/*
 * Caches the views of one inquiry row, found once when ViolationInquiryAdapter inflates the row
 * and kept in the row's tag.
 */
package com.fendafen.android.person.base.adapter;

import android.view.View;
import android.widget.TextView;

class InquiryViewHolder {
	TextView carNoText;
	TextView violationCountText;
	TextView targetAddrText;
	TextView totalMoneyText;
	TextView totalScoreText;
	TextView inquiryTimeText;
	TextView noResultText;
	View inputLayout;
	View resultLayout;
}
