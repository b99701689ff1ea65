/*
 * Draws one header view on top of a ListView that stays pinned at the top edge and is pushed up
 * and faded as the next section reaches it. The header is measured in onMeasure, placed at the top
 * in onLayout, and repositioned in updatePinnedHeader from the adapter's state for the first
 * visible row. dispatchDraw paints it after the list's rows so it covers them. The adapter must
 * implement PinnedHeaderAdapter, and the header only appears once updatePinnedHeader has set the
 * visibility flag.
 */
package com.fendafen.android.person.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义ListView,展示顶部始终悬浮在最顶部
 *
 */

public class PinnedHeaderListView extends ListView {

	/**
	 * Adapter. Should implemented PinnedHeaderAdapter
	 */
	private PinnedHeaderAdapter adapter;

	/**
	 * Header to display
	 */
	private View pinnedHeader;

	/**
	 * Header state
	 */
	private boolean pinnedHeaderVisible;

	/**
	 * View parameters
	 */
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (this.pinnedHeader != null) {
			pinnedHeader.layout(0, 0, this.headerWidth, this.headerHeight);
			this.updatePinnedHeader(this.getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.pinnedHeader != null) {
			// The header is measured with the list's own specs so it can span the list's width,
			// and the sizes are kept for every later layout call.
			this.measureChild(this.pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.pinnedHeader.getMeasuredWidth();
			this.headerHeight = this.pinnedHeader.getMeasuredHeight();
		}
	}

	public void setPinnedHeaderView(View view) {
		this.pinnedHeader = view;

		// Disable vertical fading when the pinned header is present
		if (this.pinnedHeader != null) {
			this.setFadingEdgeLength(0);
		}
		this.requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException for an adapter that does not implement
		// PinnedHeaderAdapter; updatePinnedHeader reads this field, so setAdapter must run before
		// it.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	public void updatePinnedHeader(int firstVisibleItem) {
		if (this.pinnedHeader != null) {
			int section = this.adapter.getPinnedHeaderState(firstVisibleItem);
			switch (section) {
			case 0: {
				// The pinned header is not visible.
				this.pinnedHeaderVisible = false;

				break;
			}

			case 1: {
				// The pinned header is pinned at the top.
				// We bring it to the top if necessary
				this.adapter.configurePinnedHeader(this.pinnedHeader, firstVisibleItem, 255);

				if (this.pinnedHeader.getTop() != 0) {
					this.pinnedHeader.layout(0, 0, this.headerWidth, this.headerHeight);
				}

				this.pinnedHeaderVisible = true;

				break;
			}
			case 2: {
				// The pinned header is pushed up by the next section header
				// and fades out while it is being pushed.

				View firstView = this.getChildAt(0);

				int bottomEdge = firstView.getBottom();
				int bottom = this.pinnedHeader.getHeight();
				int y;
				int alpha;
				// Example: header 40 px tall and first row bottom at 30 gives y = -10 and alpha =
				// 255*30/40 = 191, so the header is shifted up 10 px and partly faded; once the
				// row's bottom is at 40 or more, it sits at y = 0 and is fully opaque.
				if (bottomEdge < bottom) {
					y = bottomEdge - bottom;
					alpha = 255 * (bottom + y) / bottom;
				} else {
					y = 0;
					alpha = 255;
				}

				this.adapter.configurePinnedHeader(this.pinnedHeader, firstVisibleItem, alpha);

				// The header is laid out again only when its offset changed, so unchanged scroll
				// steps skip a layout pass.
				if (this.pinnedHeader.getTop() != y) {
					this.pinnedHeader.layout(0, y, this.headerWidth, y + this.headerHeight);
				}

				this.pinnedHeaderVisible = true;
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.pinnedHeaderVisible) {
			// The header is drawn after super.dispatchDraw so it sits above the rows; state 0
			// leaves the flag false and the header is skipped.
			this.drawChild(canvas, this.pinnedHeader, this.getDrawingTime());
		}
	}
}
