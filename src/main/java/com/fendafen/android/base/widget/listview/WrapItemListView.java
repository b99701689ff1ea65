/*
 * A ListView subclass that adds no behavior. Its two constructors pass the context, attributes and
 * style straight to ListView, and there is no one-argument constructor.
 */
package com.fendafen.android.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapItemListView extends ListView {

	public WrapItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapItemListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
