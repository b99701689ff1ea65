/*
 * Replacement for com.bruce.pickerview.LoopView (not served): a wheel of text items. The item on
 * the centre line is the selected one. Dragging scrolls the wheel, a fling carries it on, a tap
 * above or below the centre brings that item to it; the wheel then settles on the nearest item
 * and reports its index to the LoopListener. By default the items loop round; setNotLoop() stops
 * the wheel at the first and last item. setInitPosition selects an index without reporting it.
 * setTextSize is in sp; each row is twice the text size high and 7 rows show.
 */
package com.bruce.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;

public class LoopView extends View {

	private static final int VISIBLE_ITEMS = 7;
	private static final int FRAME_MS = 16;
	private static final int SETTLE_MS = 300;

	private ArrayList<String> items = new ArrayList<String>();
	private LoopListener listener;
	private boolean loop = true;
	private float textSize;
	private float itemHeight;
	/** Scroll offset in pixels; offset / itemHeight is the (fractional) index on the centre line. */
	private float offset;
	private int selectedItem;

	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final OverScroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastY;
	private boolean dragging;

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				offset = scroller.getCurrY();
				invalidate();
				if (!scroller.isFinished()) {
					postDelayed(this, FRAME_MS);
					return;
				}
			}
			settle();
		}
	};

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		centerPaint.setColor(Color.rgb(0x31, 0x31, 0x31));
		centerPaint.setTextAlign(Paint.Align.CENTER);
		outerPaint.setColor(Color.rgb(0xAF, 0xAF, 0xAF));
		outerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.rgb(0xC5, 0xC5, 0xC5));
		setTextSize(16);
	}

	public void setArrayList(ArrayList<String> items) {
		this.items = items == null ? new ArrayList<String>() : items;
		setSelection(selectedItem);
		requestLayout();
	}

	public void setInitPosition(int position) {
		setSelection(position);
	}

	public void setListener(LoopListener listener) {
		this.listener = listener;
	}

	public void setNotLoop() {
		loop = false;
		setSelection(selectedItem);
	}

	public void setTextSize(float size) {
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		centerPaint.setTextSize(textSize);
		outerPaint.setTextSize(textSize);
		itemHeight = textSize * 2;
		offset = selectedItem * itemHeight;
		requestLayout();
		invalidate();
	}

	/** The index on the centre line. */
	public int getSelectedItem() {
		return selectedItem;
	}

	private void setSelection(int position) {
		scroller.forceFinished(true);
		removeCallbacks(scrollStep);
		int count = items.size();
		if (count == 0) {
			selectedItem = Math.max(position, 0);
		} else if (loop) {
			selectedItem = ((position % count) + count) % count;
		} else {
			selectedItem = Math.max(0, Math.min(position, count - 1));
		}
		offset = selectedItem * itemHeight;
		invalidate();
	}

	private int indexAt(float pixelOffset) {
		int count = items.size();
		int index = Math.round(pixelOffset / itemHeight);
		if (count == 0) {
			return 0;
		}
		return loop ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
	}

	private float clampOffset(float value) {
		if (loop || items.isEmpty()) {
			return value;
		}
		return Math.max(0, Math.min(value, (items.size() - 1) * itemHeight));
	}

	/** Scrolls from the current offset to the row nearest to target, then settles. */
	private void scrollToward(float target) {
		float snapped = Math.round(clampOffset(target) / itemHeight) * itemHeight;
		scroller.forceFinished(true);
		scroller.startScroll(0, Math.round(offset), 0, Math.round(snapped - offset), SETTLE_MS);
		removeCallbacks(scrollStep);
		post(scrollStep);
	}

	private void settle() {
		int count = items.size();
		if (count == 0) {
			return;
		}
		selectedItem = indexAt(offset);
		offset = selectedItem * itemHeight;
		invalidate();
		if (listener != null) {
			listener.onItemSelect(selectedItem);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wantedHeight = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || items.isEmpty()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				removeCallbacks(scrollStep);
				downY = lastY = event.getY();
				dragging = false;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					offset = clampOffset(offset - (event.getY() - lastY));
					invalidate();
				}
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					velocityTracker.computeCurrentVelocity(1000);
					float velocity = velocityTracker.getYVelocity();
					float target = offset;
					if (Math.abs(velocity) >= minFlingVelocity) {
						scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0,
								Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
						target = scroller.getFinalY();
					}
					scrollToward(target);
				} else {
					// A tap: the row tapped comes to the centre line.
					float rowsFromCenter = (event.getY() - getHeight() / 2f) / itemHeight;
					scrollToward(offset + Math.round(rowsFromCenter) * itemHeight);
				}
				recycleTracker();
				return true;
			case MotionEvent.ACTION_CANCEL:
				recycleTracker();
				scrollToward(offset);
				return true;
			default:
				return false;
		}
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollStep);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = items.size();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (count == 0) {
			return;
		}
		float position = offset / itemHeight;
		int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
		int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
		for (int k = first; k <= last; k++) {
			int index;
			if (loop) {
				index = ((k % count) + count) % count;
			} else if (k < 0 || k >= count) {
				continue;
			} else {
				index = k;
			}
			float y = centerY + (k - position) * itemHeight;
			Paint paint = Math.abs(k - position) < 0.5f ? centerPaint : outerPaint;
			canvas.drawText(items.get(index), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
