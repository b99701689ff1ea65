/*
 * Draws its 28 labels in equal horizontal bands from top to bottom and maps a touch's y position
 * to the same bands. The shared choose index ties the two together: a touch sets it and triggers a
 * redraw, drawing highlights the band it names, and lifting or cancelling the touch resets it to
 * -1.
 */
package com.fendafen.android.person.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的竖向索引条：热门、#、A-Z。触摸或拖动到某项时通过TextCallback报告该项文字。
 */
public class BladeView extends View {
	private static final String[] ITEMS = {"热门", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private TextCallback onItemClickListener;
	private int choose = -1;
	private final Paint paint = new Paint();

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(TextCallback listener) {
		this.onItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Uses integer division. For example, a height of 560 over 28 items gives 20 px bands and
		// 12 px text, while very short views fall back to the 10 px minimum text size.
		int singleHeight = height / ITEMS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(10, singleHeight * 0.6f));
		for (int i = 0; i < ITEMS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			float xPos = width / 2 - paint.measureText(ITEMS[i]) / 2;
			float yPos = singleHeight * (i + 1);
			canvas.drawText(ITEMS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Uses the exact fraction of the height; for example, y 250 in a 560 px view gives 12.5,
		// truncated to 12, which is item "K". Indices outside 0..27 are ignored below.
		final int index = (int) (event.getY() / getHeight() * ITEMS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		default:
			// The listener is called only when the item changes, so dragging within one band
			// reports it once.
			if (index != choose && index >= 0 && index < ITEMS.length) {
				choose = index;
				if (onItemClickListener != null) {
					onItemClickListener.onText(ITEMS[index]);
				}
				invalidate();
			}
			break;
		}
		return true;
	}
}
