/*
 * Draws a bar chart that compares each model's achieved value against its goal on a shared scale.
 * setAdapter stores the models and scale values and sets hasData, and onMeasure records the size.
 * Each onDraw runs computeLayout first, because the other steps read the barAreaHeight,
 * barSlotWidth and maxScaleValue it sets. It then draws the bottom labels, scale labels, grid
 * lines and bars. One Paint is shared and reset at the start of each step, and bar heights are
 * proportional to the last scale value.
 */
package com.fendafen.android.base.widget.progressbarchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.Styleables;

import java.util.List;

public class ProgressBarChartView extends View {
	private List<ProgressBarChartModel> models;

	private int paddingTop = 100;
	private int paddingBottom = 30;
	private int paddingLeft = 30;
	private int paddingRight = 30;

	/**
	 * This gap follows every bar slot, and computeLayout subtracts eleven of them from the width
	 * whatever the number of bars.
	 */
	private int labelWidth = 14; // space width between two bars
	private int barSlotWidth = 0;
	private int textSize = 28;

	private int labelHeight = 28;
	private int lineWidth = 2;
	private int lineColor;

	private int finishColor;
	private int unfinishColor;
	private int overColor;

	private int barAreaHeight;

	private int maxScaleValue;

	private int[] scaleValues;
	private Paint paint;
	private boolean hasData;

	private int width;
	private int height;

	public ProgressBarChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public ProgressBarChartView(Context context) {
		this(context, null);
	}

	public ProgressBarChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		
		TypedArray array = context.obtainStyledAttributes(attrs, Styleables.ProgressBarChartView);
		labelHeight = array.getDimensionPixelSize(2, labelHeight);
		textSize = array.getDimensionPixelSize(3, textSize);
		lineWidth = array.getDimensionPixelSize(4, lineWidth);

		lineColor = array.getColor(1, getResources().getColor(R.color.transparent_80));
		finishColor = array.getColor(5, getResources().getColor(R.color.challenge_finish));
		unfinishColor = array.getColor(6, getResources().getColor(R.color.challenge_unfinish));
		overColor = array.getColor(7, getResources().getColor(R.color.challenge_over));

		// The padding fields are overwritten with the view's own padding, so their defaults above
		// are never used once the view is constructed.
		paddingTop = getPaddingTop();
		paddingBottom = getPaddingBottom();
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();

		labelWidth = array.getDimensionPixelSize(0, labelWidth);

		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (hasData) {

			computeLayout();
			drawBottomLabels(canvas);
			drawScaleLabels(canvas);
			drawGridLines(canvas);
			drawBars(canvas);
		}
	}

	/**
	 * 计算布局，基本上是一些值的准备
	 */
	private void computeLayout() {
		// 计算柱形区域的高度和每个柱形的宽度
		barAreaHeight = height - paddingBottom * 2 - labelHeight - paddingTop;
		// The bar area is the height left after the top padding, the label row and two bottom
		// paddings. Its width is shared evenly among the models after reserving eleven gaps, twice
		// the left padding, one text size and the right padding. Example: width 1080, gap 14,
		// paddings 30, textSize 28 and seven models give 808/7 = 115 per slot.
		barSlotWidth = models.isEmpty() ? 0 : (width - labelWidth * 11 - paddingLeft * 2 - textSize - paddingRight) / models.size();

		// An empty scale array leaves maxScaleValue at its value from the previous draw, or 0 at
		// first.
		if (scaleValues.length > 0) {
			// 最大值
			maxScaleValue = scaleValues[scaleValues.length - 1];
		}
	}

	/**
	 * 绘制每个柱状下的label
	 * 
	 * @param canvas
	 */
	private void drawBottomLabels(Canvas canvas) {
		// 绘制每个柱状下面的label
		paint.reset();
		paint.setColor(getResources().getColor(R.color.base_text_2));
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);

		int count = models.size();
		for (int i = 0; i < count; i++) {
			// 每个细分的区域进行labe的位置
			int barStartOffset = barSlotWidth * i + labelWidth * i + paddingLeft * 2;

			// Each label starts at the same x as its bar's left edge in drawBar, with its baseline
			// paddingBottom above the view's bottom.
			int startX = barStartOffset + textSize;

			// 底部的时间标签和顶部的柱状对齐
			canvas.drawText(models.get(i).getBottom(), startX, height - paddingBottom, paint);
		}
	}

	/**
	 * 绘制网格线
	 * 
	 * @param canvas
	 */
	private void drawGridLines(Canvas canvas) {
		paint.reset();
		paint.setTextSize(textSize);
		
		// 获取最宽的刻度的值
		int count = scaleValues.length;
		// The widest scale label is measured so the grid lines start to the right of the scale
		// text drawn at paddingLeft.
		float maxScaleLabelWidth = 0;
		for (int i = 0; i < count; i++) {
			float s = paint.measureText("" + scaleValues[i]);
			maxScaleLabelWidth = s > maxScaleLabelWidth ? s : maxScaleLabelWidth;
		}
		
		paint.reset();
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		paint.setAntiAlias(true);

		// 每两条线之间的间距
		int startY = barAreaHeight / Math.max(1, count - 1);

		// 这里需要去掉刻度宽度+label宽度
		float startX = paddingLeft + maxScaleLabelWidth + labelWidth / 2;
		float stopX = width - paddingRight + labelWidth / 2;

		// Lines are spaced barAreaHeight/(count-1) apart, going up from the bar baseline, which
		// matches drawScaleLabels. Math.max stops a single scale value from dividing by zero, so
		// that one line sits on the baseline. Example: barAreaHeight 300 and scale values 0, 50,
		// 100 give lines at the baseline and at 150 and 300 above it.
		for (int i = 0; i < count; i++) {
			int posY = barAreaHeight + paddingTop - startY * i;
			canvas.drawLine(startX, posY, stopX, posY, paint);
		}
	}

	/**
	 * 绘制比例尺
	 * 
	 * @param canvas
	 */
	private void drawScaleLabels(Canvas canvas) {
		paint.reset();
		paint.setColor(getResources().getColor(R.color.base_text_2));
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);

		// Scale text is drawn left-aligned at paddingLeft with its baseline on the matching grid
		// line, and index 0 is at the bottom.
		int startY = barAreaHeight / Math.max(1, scaleValues.length - 1);
		for (int i = 0; i < scaleValues.length; i++) {
			canvas.drawText("" + scaleValues[i], paddingLeft, barAreaHeight + paddingTop - startY * i, paint);
		}
	}

	/**
	 * 绘制柱状
	 * 
	 * @param canvas
	 */
	private void drawBars(Canvas canvas) {
		paint.reset();
		paint.setAntiAlias(true);

		if (models == null || models.size() == 0) {
			return;
		}

		// 循环遍历每天各个柱状
		int count = models.size();
		for (int i = 0; i < count; i++) {
			ProgressBarChartModel model = models.get(i);
			// 实际完成数
			double value1 = model.getRealValue();
			// 目标数
			double value2 = model.getGoalValue();

			// A bar with both values zero is skipped. Otherwise the larger value is drawn first
			// and the smaller one over it. The covered part shows the achieved amount, and the
			// part left showing is the surplus in overColor or the shortfall in unfinishColor.
			if (value1 == 0 && value2 == 0) {
				continue;
			}

			if (value1 > value2) {
				// 绘制超出的部分
				drawBar(value1, i, overColor, canvas);
				// 绘制默认部分
				drawBar(value2, i, finishColor, canvas);
			} else if (value2 > value1) {
				// 目标数大于实际完成数，则先绘制目标数，然后绘制实际完成数
				drawBar(value2, i, unfinishColor, canvas);
				// 填充程度未达到目标数的部分
				drawBar(value1, i, finishColor, canvas);
			} else {
				drawBar(value1, i, finishColor, canvas);
			}
		}
	}

	/**
	 * 绘制某个区域的某个柱状
	 * 
	 * @param value
	 *            值，有可能是实际完成数或者目标数
	 * @param order
	 *            第几个柱状
	 * @param color
	 *            颜色
	 * @param canvas
	 */
	private void drawBar(double value, int order, int color, Canvas canvas) {
		// 如果比例尺上限小于柱状高度，则强制指定绘制到最高处
		if (value > maxScaleValue) {
			value = maxScaleValue;
		}
		// A zero value returns before drawing, so a zero part of a bar adds no rectangle.
		if (value == 0)
			return;

		// 高度根据此数值和总的高度，比例尺最高分来计算
		double bright = barAreaHeight * value / scaleValues[scaleValues.length - 1];

		// 开始x坐标
		int left = barSlotWidth * order + labelWidth * order + paddingLeft * 2 + textSize;

		// 柱状的宽度
		int barWidth = barSlotWidth;

		int right = barWidth + left;
		// Height is value divided by the top scale value, times barAreaHeight, measured up from
		// the baseline at barAreaHeight + paddingTop. Example: barAreaHeight 300, top scale 100
		// and value 40 give a 120-pixel bar whose top is at 180 + paddingTop.
		int top = (int) (barAreaHeight - bright + paddingTop);
		int bottom = barAreaHeight + paddingTop;

		// 绘制矩形
		RectF rf = new RectF(left, top, right, bottom);

		paint.setColor(color);
		canvas.drawRoundRect(rf, 3, 3, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Stores the measure spec sizes, which computeLayout uses on every draw.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	/**
	 * 获取所有的柱状，然后绘制
	 * 
	 * @param adapter
	 */
	public void setAdapter(ProgressBarChartAdapter adapter) {
		// hasData is set even for an empty model list; drawBars then returns early. Scale values
		// must not be null, since every draw step reads their length.
		this.models = adapter.getModels();
		this.scaleValues = adapter.getScaleValues();

		// 绘制
		hasData = true;

		// postInvalidate lets this method be called from a thread other than the UI thread.
		this.postInvalidate();
	}
}
