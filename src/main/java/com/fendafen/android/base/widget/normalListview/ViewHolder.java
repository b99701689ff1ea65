/*
 * Holds a list row's title and selection icon as the row's tag.
 */
package com.fendafen.android.base.widget.normalListview;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	TextView title;// 标题
	ImageView selectedIcon;// 是否选中
}
