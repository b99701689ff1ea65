package com.fendafen.android.person.base.adapter;

import android.widget.TextView;

/**
 * 反馈类型视图层
 */
class FeedbackViewHolder {
	/**
	 * 标题
	 */
	TextView title;
}
