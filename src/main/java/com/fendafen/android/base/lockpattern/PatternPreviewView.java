/*
 * Draws a small non-interactive grid of circles that previews a lock pattern. Cells listed in
 * checkedCells are filled with fillColor, and the rest are outlined with strokeColor. Each cell is
 * 16 px with a 10 px gap, and onMeasure reserves exactly that size plus padding and stroke. The
 * setters store their value and invalidate, so a change shows on the next draw.
 */
package com.fendafen.android.base.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PatternPreviewView extends View
{
	private Paint paint = new Paint();
	private int strokeColor;
	private int fillColor;
	private PatternGridSize dimension = new PatternGridSize(3,3);
	/**
	 * Each Point is a zero-based cell, with x as the column and y as the row. A null list means no
	 * cell is filled.
	 */
	private List<android.graphics.Point> checkedCells;
	//============================================================
	//properties
	//------------------------------------------------------------
	public int getStrokeColor() { return strokeColor; }
	public void setStrokeColor(int value) { strokeColor = value; invalidate(); }

	public int getFillColor() { return fillColor; }
	public void setFillColor(int value) { fillColor = value; invalidate(); }
	//============================================================
	//constructors
	//------------------------------------------------------------
	public PatternPreviewView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); initDefaults(); }
	public PatternPreviewView(Context context, AttributeSet attrs) { super(context, attrs); initDefaults(); }
	public PatternPreviewView(Context context) { super(context); initDefaults(); }
	//============================================================
	//methods
	//------------------------------------------------------------
	private void initDefaults()
	{
		strokeColor =  android.graphics.Color.RED;
		fillColor = android.graphics.Color.GREEN;
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		paint.setDither(true);
		// The default grid is 4×4; the activity overrides it with 3×3 in create mode.
		setDimension(new PatternGridSize(4,4));
	}

	public void setDimension(PatternGridSize size) { dimension = size; invalidate(); }

	public void setCheckedCell(List<android.graphics.Point> cells){checkedCells = cells;invalidate();}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// A grid with zero or negative columns or rows falls back to the default measuring.
		// Otherwise the size is fixed: with 3 columns, stroke 2 and no padding, the width is 48 +
		// 20 + 2 = 70 px.
		if(dimension.columns<=0 || dimension.rows<=0) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else setMeasuredDimension(
				(int)(
						this.getPaddingLeft()
								+ this.getPaddingRight()
								+ 16 * dimension.columns
								+ 10 * (dimension.columns-1)
								+ paint.getStrokeWidth()/2*2
				)
				,
				(int)(
						this.getPaddingTop()
								+ this.getPaddingBottom()
								+ 16 * dimension.rows
								+ 10 * (dimension.rows-1)
								+ paint.getStrokeWidth()/2*2
				)
		);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Saving and restoring the canvas keeps drawPattern's effects from leaking into later
		// drawing on the same canvas.
		int savedCount = canvas.save();
		drawPattern(canvas, paint);
		canvas.restoreToCount(savedCount);
	}
	private void drawPattern(Canvas canvas, Paint paint)
	{
		for(int colI = 1; colI<= dimension.columns; colI++)
		{
			// Circle centres sit 26 px apart. With stroke 2 and no padding, column 1 is centred at
			// 16 − 8 + 1 = 9 and column 2 at 32 + 10 − 8 + 1 = 35. The radius is 8, so each circle
			// fills its 16 px cell.
			float x  = getPaddingLeft()
					+ colI*16
					+ (colI-1)*10
					- 8
					+ paint.getStrokeWidth()/2;
			for(int rowI = 1; rowI<=dimension.rows; rowI ++)
			{
				// The shared Paint's style and colour are set again for every cell, because the
				// previous cell may have left the other style set.
				if(isCellChecked(colI-1, rowI-1))
				{
					paint.setColor(fillColor);
					paint.setStyle(Paint.Style.FILL);
				}
				else
				{
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(strokeColor);
				}
				float y = getPaddingTop()
						+ rowI*16
						+ (rowI-1)*10
						- 8
						+ paint.getStrokeWidth()/2;
				canvas.drawCircle(x, y , 8, paint);
			}
		}
	}

	/**
	 * A linear scan over checkedCells, run once per drawn cell; null entries are skipped, and
	 * duplicate entries do not change the result.
	 */
	private boolean isCellChecked(int col, int row)
	{
		if(checkedCells != null)
		{
			int size = checkedCells.size();
			for(int i =0; i < size; i++)
			{
				Point pt = checkedCells.get(i);
				if ((pt != null) && (pt.y == row) && (pt.x == col)) return true;
			}
		}
		return false;
	}
}
