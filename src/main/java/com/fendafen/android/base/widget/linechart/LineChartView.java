/*
 * Draws a filled line chart from an adapter's values and date labels. setAdapter copies the
 * values, models and top label value and sets hasData, and onMeasure records the size. Each onDraw
 * then recomputes point positions and paints the area, grid, lines, points and labels in that
 * order, so later layers sit over the fill. The draw helpers read the points array and the label
 * half-widths that computePoints stores, so they must run after it. Points are scaled against the
 * largest value, while the grid text shows the adapter's separate top label value.
 */
package com.fendafen.android.base.widget.linechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.Styleables;

import java.util.List;

/**
 * 折线图
 */
public class LineChartView extends View {

	// 第一个点和最后一个点的缩进
	private int paddingLeft = 50;
	/**
	 * These defaults are replaced by the view's own padding in readAttributes, so a layout without
	 * padding puts the end points only half a label width from the edges.
	 */
	private int paddingRight = 50;

	private double[] values;
	/**
	 * Pixel positions rebuilt by computePoints on every draw, with the same indexing as values and
	 * dataModels.
	 */
	private ChartPoint[] points;
	private List<LineChartDataModel> dataModels;

	private int width;
	private int height;
	private int lineWidth = 2;
	private int strokeWidth = 1;

	private int pointColor = getResources().getColor(R.color.base_white);
	private int pointRadius = 5;

	// label 日期字体颜色
	private int textColor = pointColor;

	// 图上没有数据点时，不绘制
	private boolean hasData;

	// label最大值，取所有时间数据中的值
	private long maxLabelValue = 40;

	// label 字体大小
	private int textSize = 32;

	/**
	 * Half the measured widths of the first and last date labels, which inset the end points so
	 * those labels fit. They are only written for a non-empty label, so an empty label keeps the
	 * width from an earlier draw, or 0.
	 */
	private int firstLabelHalfWidth;
	private int lastLabelHalfWidth;

	/** 玻璃线框总的个数 */
	private int gridLineCount = 3;

	private int topMargin = 50;
	/**
	 * bottomOffset is reserved below the plot when scaling points, and drawGrid also uses it as
	 * the y of its first grid line.
	 */
	private int bottomOffset = 100;

	public LineChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
	}

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				Styleables.LineChartView);
		bottomOffset = array.getDimensionPixelSize(2, bottomOffset);
		topMargin = array.getDimensionPixelSize(0, topMargin);
		textSize = array.getDimensionPixelSize(3, textSize);

		pointColor = array.getColor(5, pointColor);
		textColor = array.getColor(1, textColor);
		lineWidth = array.getDimensionPixelSize(6, lineWidth);
		pointRadius = array.getDimensionPixelSize(4, pointRadius);
		array.recycle();

		// Half a density-independent pixel, cast to int, so on a density of 1 it truncates to 0,
		// which Paint draws as a hairline.
		strokeWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources()
						.getDisplayMetrics());

		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setAdapter has received a non-empty value array.
		if (hasData) {
			// 确定点的位置信息
			computePoints();

			// 绘制区域
			drawArea(canvas);

			// 绘制玻璃线
			drawGrid(canvas);
			// 绘制线条
			drawLines(canvas);
			// 绘制点
			drawPoints(canvas);
			// 绘制x的刻度标签
			drawLabels(canvas);
		}

	}

	/**
	 * 根据控件的起始坐标和值计算得到点的位置
	 */
	private void computePoints() {
		// 取出所有值中的最大值
		double maxValue = 0;
		// Because the maximum starts at 0, negative values never raise it.
		for (double value : values) {
			maxValue = value > maxValue ? value : maxValue;
		}

		int count = values.length;

		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);

		// 求第一个label和最后一个label文字宽度
		String firstLabel = dataModels.get(0).getDate();
		if (firstLabel != null && !firstLabel.equals("")) {
			firstLabelHalfWidth = (int) (textPaint.measureText(firstLabel) / 2);
		}

		String lastLabel = dataModels.get(count - 1).getDate();
		if (lastLabel != null && !lastLabel.equals("")) {
			lastLabelHalfWidth = (int) textPaint.measureText(lastLabel) / 2;
		}

		// Horizontal step between points: the width left after both paddings and both label
		// halves, divided by the number of gaps. Example: width 1000, paddings 50 each,
		// half-widths 30 each and five points give (1000-60-100)/4 = 210.
		int xOffser = 0;
		if (count == 1) {
			// 如果只有一个值时，直接绘制第一个label到x最大点的画布
			xOffser = width - firstLabelHalfWidth - lastLabelHalfWidth
					- paddingLeft - paddingRight;
		} else {
			// 去掉两端的半个label宽度，然后除以有数据点的个数，得到每两个点的间距
			xOffser = (width - firstLabelHalfWidth - lastLabelHalfWidth
					- paddingLeft - paddingRight)
					/ (count - 1);
		}

		ChartPoint[] points = new ChartPoint[count];
		for (int i = 0; i < count; i++) {
			// Plot height is the view height minus bottomOffset, topMargin and two text sizes, and
			// each value is scaled to it by the largest value. Example: height 600, bottomOffset
			// 100, topMargin 50 and textSize 32 give a plot of 386. The largest value gets y =
			// 600-386-114 = 100, and a zero value gets y 486.
			int valueY = (int) ((height - bottomOffset - topMargin - textSize - textSize)
					* values[i] / maxValue);
			int y = height - valueY - topMargin - textSize - textSize;

			// 取出点的位置，第一个和最后一个特殊处理
			int x = i == 0 ? paddingLeft + firstLabelHalfWidth
					: i == count - 1 ? width - lastLabelHalfWidth - paddingRight
							: paddingLeft + firstLabelHalfWidth + i * xOffser;

			points[i] = new ChartPoint(x, y);
		}

		this.points = points;
	}

	/**
	 * 绘制玻璃线
	 * 
	 * @param canvas
	 */
	private void drawGrid(Canvas canvas) {
		if (this.gridLineCount > 0) {

			// 画线
			Paint linePaint = new Paint();
			linePaint.setColor(getResources().getColor(
					R.color.transparent_80));
			linePaint.setStrokeWidth(strokeWidth);
			linePaint.setAntiAlias(true);

			// 画label
			Paint textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize);

			// 每两条线之间的间距
			int yOffset = (height - topMargin - textSize - textSize - bottomOffset)
					/ (gridLineCount - 1);
			for (int i = 0; i < gridLineCount; i++) {
				canvas.drawLine(paddingLeft, bottomOffset + yOffset * i, width
						- paddingRight, bottomOffset + yOffset * i, linePaint);

				// 画label
				if (i == 0) {// 最大值
					canvas.drawText("" + maxLabelValue, width - paddingRight
							- textPaint.measureText("" + maxLabelValue),
							bottomOffset + yOffset * i + textSize, textPaint);
				} else if (i == gridLineCount - 1) {
					canvas.drawText("0", width - paddingRight
							- textPaint.measureText("0"), bottomOffset + yOffset
							* i + textSize, textPaint);
				}
			}
		}
	}

	/**
	 * 绘制区域
	 * 
	 * @param canvas
	 */
	private void drawArea(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		// A closed polygon runs from the left baseline through every point to the right baseline
		// and is filled with a vertical gradient.
		Path path = new Path();

		// 从底部左点开始
		path.moveTo(paddingLeft, height - topMargin - textSize);

		int count = points.length;
		// minTop tracks the smallest y, the highest point on screen, so the gradient starts at the
		// top of the curve.
		int minTop = points[0].y;
		for (int i = 0; i < count; i++) {
			path.lineTo(points[i].x, points[i].y);

			minTop = minTop > points[i].y ? points[i].y : minTop;
		}

		// 绘制到底部的最右边
		path.lineTo(width - paddingRight - lastLabelHalfWidth, height
				- topMargin - textSize - textSize);

		// 结束当前subpath
		path.close();

		int[] shaderColors = {Color.parseColor("#59c6ee"),
				getResources().getColor(R.color.color_transparent) };

		// The gradient runs from minTop down to the area's bottom, going from the first color to
		// the second. CLAMP keeps the end colors outside that span.
		paint.setShader(new LinearGradient(0, minTop, 0, height - topMargin
				- textSize, shaderColors, null, Shader.TileMode.CLAMP));
		canvas.drawPath(path, paint);
	}

	/**
	 * 绘制曲线
	 * 
	 * @param canvas
	 */
	private void drawLines(Canvas canvas) {
		// A single point has no segment to draw.
		if (points == null || points.length <= 1)
			return;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(lineWidth);

		// Canvas.drawLines takes four floats per segment, so n points make n-1 segments and each
		// inner point is written twice. Example: points A, B and C produce A B B C, eight floats.
		float[] pointValues = new float[(points.length - 1) * 4];
		int count = points.length;
		// This starts at -1 because every write pre-increments it.
		int couter = -1;
		for (int i = 0; i < count; i++) {
			pointValues[++couter] = points[i].x;
			pointValues[++couter] = points[i].y;

			if (i > 0 && i < count - 1) {// 中间的点既是上一段的终点，也是下一段的起点
				pointValues[++couter] = points[i].x;
				pointValues[++couter] = points[i].y;
			}
		}

		canvas.drawLines(pointValues, paint);
	}

	/**
	 * 绘制label
	 * 
	 * @param canvas
	 */
	private void drawLabels(Canvas canvas) {
		if (dataModels == null || dataModels.size() == 0)
			return;

		Paint labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(textColor);
		labelPaint.setTextSize(textSize);

		int count = dataModels.size();
		// All labels share one baseline, topMargin above the bottom.
		float y = height - topMargin;

		float xOffser = 0;
		if (count == 1) {
			xOffser = width - paddingLeft - paddingRight - firstLabelHalfWidth
					- lastLabelHalfWidth;
		} else {
			// This is the same step as in computePoints. The division is still integer because
			// every operand is int.
			xOffser = (width - paddingLeft - paddingRight - firstLabelHalfWidth - lastLabelHalfWidth)
					/ (count - 1);
		}

		for (int i = 0; i < count; i++) {
			String label = dataModels.get(i).getDate();
			// Blank or whitespace-only dates are skipped, leaving a gap without moving the other
			// labels.
			if (label == null || label.trim().equals(""))
				continue;

			// The first label starts at the left padding and the last ends one full label width
			// before the right padding, so both centre on their points. Middle labels centre on
			// the point's x by subtracting half their measured width.
			float x = i == 0 ? paddingLeft : i == count - 1 ? width
					- paddingRight - lastLabelHalfWidth * 2 : paddingLeft
					+ firstLabelHalfWidth + i * xOffser
					- labelPaint.measureText(label) / 2;
			canvas.drawText(label, x, y, labelPaint);
		}
	}

	/**
	 * 绘制点
	 * 
	 * @param canvas
	 */
	private void drawPoints(Canvas canvas) {
		Paint pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setColor(pointColor);
		pointPaint.setStyle(Paint.Style.FILL);

		// Circles are drawn after the lines, so they cover the segment joints.
		for (ChartPoint point : this.points) {
			canvas.drawCircle(point.x, point.y, this.pointRadius, pointPaint);
		}
	}

	public void setAdapter(LineChartAdapter adapter) {
		this.values = adapter.getValues();
		adapter.setChartView(this);

		// A null or empty array only clears hasData and does not call postInvalidate, so a chart
		// already on screen keeps its old image until something else invalidates it.
		if (this.values == null || this.values.length == 0) {
			this.hasData = false;
		} else {
			this.hasData = true;
			// computePoints and drawLabels index dataModels at the same positions as values, so
			// this list must have the same size as the value array.
			this.dataModels = adapter.getDataModels();
			this.maxLabelValue = adapter.getLabelMaxValue();

			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Stores the measure spec sizes as width and height for all the layout math.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}
}
