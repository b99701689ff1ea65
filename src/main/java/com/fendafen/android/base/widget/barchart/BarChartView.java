/*
 * Draws the adapter's columns from scratch on every onDraw. The inner width is split into equal
 * slots, and each column gets a bar half a slot wide, centred in its slot and scaled against
 * getMaxValue. The base line is drawn last. Space of 1.5 text heights is kept above and below for
 * the labels.
 */
package com.fendafen.android.base.widget.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fendafen.android.R;

import java.util.List;

/**
 * Bars standing on a base line, each with its top label above and its bottom label under it.
 */
public class BarChartView extends View {

	private BarChartAdapter adapter;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textSize;

	public BarChartView(Context context) {
		this(context, null);
	}

	public BarChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BarChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 12sp converted to pixels, used for the label size and the label spacing.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
	}

	public void setAdapter(BarChartAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getColumns() == null) {
			return;
		}
		List<ColumnDataModel> columns = adapter.getColumns();
		// There are at least as many slots as columns, so extra columns make the slots narrower
		// instead of running off to the right; fewer columns leave empty slots on the right.
		int slots = Math.max(adapter.getColumnCount(), columns.size());
		if (slots == 0) {
			return;
		}
		float left = getPaddingLeft();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		// top and baseLine bound the bar area. A full bar reaches top, which leaves 1.5 text
		// heights for its top label.
		float top = getPaddingTop() + textSize * 1.5f;
		float baseLine = getHeight() - getPaddingBottom() - textSize * 1.5f;
		float slotWidth = width / slots;
		float barWidth = slotWidth / 2;
		int maxValue = adapter.getMaxValue();

		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < columns.size(); i++) {
			ColumnDataModel column = columns.get(i);
			float centerX = left + slotWidth * i + slotWidth / 2;
			// The bar height is value over max times the bar area: a value of 30 with a max of 60
			// and an area of 200 px gives 100 px. A max of 0 or less draws flat bars.
			float barHeight = maxValue > 0 ? (float) (column.getValue() / maxValue) * (baseLine - top) : 0;
			// Bars are capped at full height, so values above the max still start at top.
			float barTop = baseLine - Math.min(barHeight, baseLine - top);

			// barColor is a colour resource id; 0 means unset and draws grey.
			paint.setColor(column.getBarColor() != 0 ? getResources().getColor(column.getBarColor()) : 0xFF999999);
			canvas.drawRect(centerX - barWidth / 2, barTop, centerX + barWidth / 2, baseLine, paint);

			paint.setColor(getResources().getColor(R.color.base_text_2));
			if (column.getTop() != null) {
				// The top label's baseline is half a text height above the top of the bar.
				canvas.drawText(column.getTop(), centerX, barTop - textSize / 2, paint);
			}
			if (column.getBottom() != null) {
				// The bottom label's baseline is 1.2 text heights below the base line.
				canvas.drawText(column.getBottom(), centerX, baseLine + textSize * 1.2f, paint);
			}
		}
		paint.setColor(getResources().getColor(R.color.base_text_3));
		// Drawn after the bars, so it covers their bottom edges.
		canvas.drawLine(left, baseLine, left + width, baseLine, paint);
	}
}
