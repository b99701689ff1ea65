/*
 * Draws a smoothed range chart in which each data point has a high and a low value, clamped into
 * the adapter's min–max range and mapped to pixels inside the padded plot area. setAdapter stores
 * the adapter's data and requests a redraw, and onMeasure records the view size. Each onDraw
 * recomputes the layout and then paints its layers in a fixed order, so later layers cover earlier
 * ones. Points flagged empty keep their column but are left out of the curves and get a shaded
 * band instead. The safety and danger values set where the stroke gradient changes colour.
 */
package com.fendafen.android.home.carcondition.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.Styleables;

import java.util.ArrayList;
import java.util.List;

public class CurveChartView extends View {
    /**
     * These are defaults only; readAttributes replaces all four with the view's own padding.
     */
    private int paddingBottom = 50;
    private int paddingTop = 100;
    private int paddingLeft = 50;
    private int paddingRight = 50;

    private int textSize = 30;
    private int textColor;

    /**
     * Added below the plot, together with paddingBottom and textSize, to leave room for the point
     * labels.
     */
    private int bottomGap = 25;
    private int leftAxisGap = 25;

    private Paint paint;

    private int greenColor;
    private int lineWidth = 10;
    private int rightAxisGap = 25;
    /**
     * Set by setAdapter; onDraw paints nothing until it is true.
     */
    private boolean hasData;
    private String[] xLabels;
    private int maxLabelWidth;
    private double[] values;
    private String unit;
    private String[] valueLabels;
    private int valueLabelWidth;
    private int plotLeft;
    private int plotTop;
    /**
     * A distance from the view bottom to the plot bottom, not a coordinate.
     */
    private int plotBottomOffset;
    private int plotWidth;

    private int measuredWidth;
    private int measuredHeight;
    private double maxValue;
    private double minValue;
    private int plotHeight;
    private List<ChartSample> samples;
    /**
     * The width of the right margin reserved for side labels, not an x coordinate; the plot's
     * right edge is measuredWidth minus this value.
     */
    private int plotRight;
    private double safetyValue;
    private double dangerValue;
    /**
     * Pixel points of non-empty samples only, rebuilt on every draw; upper holds the high values
     * and lower the low ones.
     */
    private List<Point> upperPoints;
    private List<Point> lowerPoints;
    private boolean reversed;
    private List<com.fendafen.android.home.carcondition.view.ChartPoint> dataPoints;
    private int labelColor;

    public CurveChartView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public CurveChartView(Context context) {
        this(context, null);
    }

    public CurveChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the three gap sizes and the stroke width from the styleable by index, keeping the
     * field defaults when an attribute is absent. It then takes the padding from the view and
     * fixes the text size at 10dp, whatever the attributes say.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CurveChartView);


        this.leftAxisGap = a.getDimensionPixelSize(1, this.leftAxisGap);
        this.rightAxisGap = a.getDimensionPixelSize(2, this.rightAxisGap);
        this.bottomGap = a.getDimensionPixelSize(0, this.bottomGap);
        this.lineWidth = a.getDimensionPixelSize(3, this.lineWidth);
        a.recycle();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textColor = getResources().getColor(R.color.carcondition_text);
        labelColor = textColor;
        greenColor = getResources().getColor(R.color.base_theme_color_green);
    }

    /**
     * Layout runs on every draw, so the latest measured size and adapter data are always used.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.hasData) {
            return;
        }
        layoutChart();
        drawSideLabels(canvas);
        drawPointLabels(canvas);
        // The lower fill goes first, so the upper fill paints over it.
        fillArea(canvas, lowerPoints,0);
        fillArea(canvas, upperPoints,1);
        // Only one curve is stroked: the low values when reversed, otherwise the high values.
        final List<Point> points = reversed ? lowerPoints : upperPoints;
        drawCurve(canvas, points);
        // Gap bands and then the grid with its value labels are painted last, over the fills and
        // the curve.
        drawGapBands(canvas);
        drawGrid(canvas);
    }

    /**
     * Measures the widest value label and the widest side label to size the left and right
     * margins, then converts each data point into pixel positions. It expects onMeasure to have
     * run and the adapter to supply at least two points, because the column step divides by the
     * point count minus one.
     */
    private void layoutChart() {
        this.paint = new Paint();
        this.paint.setTextSize(textSize);
        this.valueLabelWidth = 0;
        final int length = this.values.length;
        this.valueLabels = new String[length];
        for (int i = 0; i < length; i++) {
            // A value label is the raw double followed by the unit; for example, 40 with unit "%"
            // gives "40.0%".
            final String label = values[i] + this.unit;
            valueLabels[i] = label;
            final int w1 = (int) this.paint.measureText(label);
            if (this.valueLabelWidth < w1) {
                this.valueLabelWidth = w1;
            }
        }
        this.maxLabelWidth = 0;
        for (final String label : this.xLabels) {
            final int w2 = (int) this.paint.measureText(label);
            if (this.maxLabelWidth < w2) {
                this.maxLabelWidth = w2;
            }
        }
        // plotLeft is an x coordinate, while plotRight and plotBottomOffset are margin widths
        // subtracted from the measured size.
        this.plotLeft = this.paddingLeft + this.valueLabelWidth + this.leftAxisGap;
        this.plotRight = this.paddingRight + this.maxLabelWidth + this.rightAxisGap;
        this.plotTop = this.paddingTop;
        this.plotBottomOffset = this.paddingBottom + this.textSize + this.bottomGap;
        this.plotWidth = this.measuredWidth - this.plotLeft - this.plotRight;
        this.plotHeight = this.measuredHeight - this.plotTop - this.plotBottomOffset;
        final int n = this.dataPoints.size();
        // The integer division happens before widening to double; for example, plotWidth 601 with
        // 4 points gives a step of 200, not 200.33.
        final double xStep = this.plotWidth / (n - 1);
        final List<ChartSample> points = new ArrayList<ChartSample>();
        // Pixels per value unit; for example, plotHeight 300 over a range of 0–100 gives 3.0.
        final double yScrollLeven = plotHeight / (maxValue - minValue);
        for (int i = 0; i < n; i++) {
            final ChartPoint point = this.dataPoints.get(i);
            double itemValue = point.getLow() ;
            double itemValue2 = point.getHigh();
            // Both values are clamped into [minValue, maxValue], so no point can leave the plot.
            if(itemValue > maxValue) {
                itemValue = maxValue;
            }
            if(itemValue2 > maxValue){
                itemValue2 = maxValue;
            }

            if(itemValue < minValue){
                itemValue = minValue;
            }
            if(itemValue2 < minValue){
                itemValue2 = minValue;
            }
            itemValue = itemValue - minValue;
            itemValue2 = itemValue2 - minValue;
            int x = 0;
            // The last column is pinned to the right plot edge, which absorbs any remainder left
            // by the truncated step.
            if(i==n-1){
                x = measuredWidth-plotRight;
            }else {
                x = (int) (plotLeft + i * xStep);
            }
            final ChartSample ps = new ChartSample();
            // Y grows downward, so larger values sit higher; with paddingTop 20, plotHeight 300,
            // scale 3 and value 40, y is 20 + 300 − 120 = 200.
            ps.lowPoint = new Point(x, (int) (this.paddingTop + plotHeight - itemValue * yScrollLeven));
            ps.highPoint = new Point(x, (int) (this.paddingTop + plotHeight - itemValue2 * yScrollLeven));
            ps.empty = point.isEmpty();
            final String label2 = point.getLabel();
            if (label2 != null && !label2.equals("")) {
                // Offsetting by half the text width centres the label under its column, with its
                // baseline on the bottom padding line.
                final int w3 = (int) (this.paint.measureText(label2) / 2.0f);
                ps.labelPosition = new Point(x - w3, this.measuredHeight - this.paddingBottom);
                ps.label = label2;
            }
            points.add(ps);
        }
        this.samples = points;
        // Empty samples are skipped here, so the curves and fills join the neighbouring non-empty
        // points directly.
        this.lowerPoints = new ArrayList<>();
        this.upperPoints = new ArrayList<>();
        if (this.samples.size() > 0) {
            for (final ChartSample sample : this.samples) {
                if (!sample.empty) {
                    this.lowerPoints.add(sample.lowPoint);
                    this.upperPoints.add(sample.highPoint);
                }
            }
        }
    }

    /**
     * Draws one horizontal line per configured value, with its label at the left padding, using
     * the same value-to-pixel mapping as layoutChart. It finishes with a line along the plot
     * bottom.
     */
    private void drawGrid(Canvas canvas) {
        paint.setColor(textColor);
        final Paint gridPaint = new Paint();

        gridPaint.setAntiAlias(true);
        gridPaint.setColor(getResources().getColor(R.color.carcondition_line));
        gridPaint.setStrokeWidth(1.0f);
        final double yScrollLeven = this.plotHeight / (this.maxValue - this.minValue);
        final int length = this.values.length;
        // Despite the names, line_y is the left x and line_x the right x of every grid line,
        // spanning the plot from plotLeft across plotWidth.
        final int line_y = this.paddingLeft + this.valueLabelWidth + this.leftAxisGap;
        final int line_x = this.paddingLeft + this.valueLabelWidth + this.leftAxisGap + this.plotWidth;
        for (int i = 0; i < length; i++) {
            double value = this.values[i] - this.minValue;
            if(value<0) {
                value = this.minValue;
            }
            float y = (float) (this.paddingTop + plotHeight - value * yScrollLeven);
            // The label's baseline sits on its grid line, starting at the left padding.
            canvas.drawText(valueLabels[i], paddingLeft, y, paint);

            canvas.drawLine(line_y, y, line_x, y, gridPaint);
        }
        canvas.drawLine(line_y, this.paddingTop+plotHeight, line_x,this.paddingTop+ plotHeight, gridPaint);
    }

    /**
     * Draws each non-empty label at the position that layoutChart stored. Samples without a label
     * have no position, so the text check must stay ahead of the position access.
     */
    private void drawPointLabels(Canvas canvas) {
        if (this.samples == null || this.samples.size() == 0) {
            return;
        }
        paint.setColor(labelColor);
        for (final ChartSample sample : this.samples) {
            if (sample.label != null && !sample.label.equals("")) {
                canvas.drawText(sample.label, (float) sample.labelPosition.x, (float) sample.labelPosition.y, paint);
            }
        }
    }

    /**
     * Walks the samples from the end to find the last non-empty one and draws the two side labels
     * to the right of the plot at its low and high heights, then stops. xLabels needs at least two
     * entries.
     */
    private void drawSideLabels(final Canvas canvas) {
        if (this.samples == null || this.samples.size() == 0) {
            return;
        }
        final int x = this.plotLeft + this.plotWidth + this.rightAxisGap;
        paint.setColor(greenColor);
        for (int i = this.samples.size() - 1; i >=0 ; i--) {
            ChartSample sample = this.samples.get(i);
            if(sample.empty){
                continue;
            }
            int y1 = sample.lowPoint.y;
            int y2 = sample.highPoint.y;
            int y3 = y2;
            // When the high y minus the low y is below one text size, the second label's baseline
            // moves down by 10 pixels plus the text size.
            if (y2 - y1 < this.textSize) {
                y3 += 10;
                y3 = y3 + textSize ;
            }
            canvas.drawText(xLabels[0], x, y1, paint);
            canvas.drawText(xLabels[1], x, y3, paint);
            break;
        }
    }

    /**
     * Fills the region between a curve and the plot bottom. The path rises from the bottom to the
     * first point, follows the same midpoint-controlled cubic segments as drawCurve, drops back to
     * the bottom under the last point and closes. Type 1 uses a solid colour; any other type uses
     * a vertical two-colour gradient whose direction flips when reversed. Fewer than two points
     * draw nothing.
     */
    private void fillArea(final Canvas canvas, final List<Point> list, int type){
        if(list == null || list.size()<2){
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        Shader mShader;
        int size = list.size();
        Point controlPoint1;
        Point controlPoint2;

        int minY = 0;

        Path path = new Path();
        path.moveTo(list.get(0).x, this.plotTop + plotHeight);
        path.lineTo(list.get(0).x, list.get(0).y);
        for(int i=0;i<size-1;i++){
            final Point startPoint = list.get(i);
            final Point endPoint = list.get(i+1);

            // Both control points share the segment's middle x and take the y of their own
            // endpoint, which gives a horizontal tangent at each data point; for example, points
            // at x 100 and 300 both use x 200 for their controls.
            int wt = (startPoint.x + endPoint.x)/2;
            controlPoint1 = new Point();
            controlPoint2 = new Point();

            controlPoint1.y = startPoint.y;
            controlPoint1.x = wt;
            controlPoint2.y = endPoint.y;
            controlPoint2.x= wt;
            path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y,endPoint.x, endPoint.y);
            minY = (minY > startPoint.y) ? startPoint.y : minY;
        }
        path.lineTo(list.get(size-1).x,this.plotTop + plotHeight);
        path.close();
        minY = minY > list.get(size-1).y ? list.get(size-1).y : minY;
        if(type  == 1) {
            paint.setColor(Color.parseColor("#244453"));
        }else {
            final int[] colors = new int[]{Color.parseColor("#664832"), Color.parseColor("#2f6c7b")};
            if (this.reversed) {
                mShader = new LinearGradient(0, minY, 0, this.plotTop + plotHeight, colors, null, Shader.TileMode.CLAMP);
            }else{
                mShader = new LinearGradient(0, this.plotTop + plotHeight, 0, minY, colors, null, Shader.TileMode.CLAMP);
            }
            paint.setShader(mShader);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Strokes the points with lineWidth as a chain of cubic segments, coloured by a vertical
     * gradient from the danger height to the safety height. Fewer than two points draw nothing.
     */
    private void drawCurve(final Canvas canvas, final List<Point> points) {
        if (points == null || points.size() < 2) {
            return;
        }

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.lineWidth);
        final int size = points.size();
        Point controlPoint1;
        Point controlPoint2;
        Shader mShader;



        Path path = new Path();
        for (int i = 0; i < size - 1; i++) {
            final Point startPoint = points.get(i);
            final Point endPoint = points.get(i + 1);
            // Bezier
            int wt = (startPoint.x + endPoint.x) / 2;
            controlPoint1 = new Point();
            controlPoint2 = new Point();

            controlPoint1.y = startPoint.y;
            controlPoint1.x = wt;
            controlPoint2.y = endPoint.y;
            controlPoint2.x = wt;

            // Each segment starts a new contour at its own start point, so the path is a series of
            // separate segments rather than one continuous contour.
            path.moveTo(startPoint.x,startPoint.y);
            path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
        }
        int[] colors = new int[]{Color.parseColor("#F15917"), Color.parseColor("#69DBB9")};
        int y1 = (int) getSafetyYPx();
        int y2 = (int) getDangerousYPx();
        if(reversed) {
        }
        // The first colour applies at the danger y and the second at the safety y; CLAMP gives
        // pixels beyond that band the nearest end colour.
        mShader = new LinearGradient(0, y2, 0, y1, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        canvas.drawPath(path, paint);
    }

    /**
     * Shades the column of every empty sample.
     */
    private void drawGapBands(final Canvas canvas) {

        if (this.samples == null || this.samples.size() == 0) {
            return;
        }
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.carcondition_bg2));
        paint.setStyle(Paint.Style.FILL);
        // Half the column spacing in whole pixels; for example, plotWidth 600 with 4 samples gives
        // 600 / 3 / 2 = 100. At least two samples are needed.
        final int aesc = this.plotWidth / (this.samples.size() - 1) / 2;

        for (final ChartSample sample : this.samples) {
            if (!sample.empty) {
                continue;
            }
            int left = sample.lowPoint.x - aesc;
            // A band that would start left of the plot is clipped to plotLeft and keeps only its
            // right half-width.
            if (left < this.plotLeft) {
                left = this.plotLeft;
            }
            int right = (left == this.plotLeft) ? (left + aesc) : (aesc * 2 + left);
            right+=2;
            // Bands run from the view top down to the plot bottom, covering the top padding as
            // well.
            canvas.drawRect(new RectF(left, 0, right , plotTop+ plotHeight), paint);
        }
    }

    /**
     * Copies every adapter value into fields, using an empty unit when the suffix is null, then
     * marks the view as having data and requests a redraw.
     */
    public void setAdapter(ChartAdapter adapter) {
        this.xLabels = adapter.getLabels();
        this.values = adapter.getValues();
        this.unit = (adapter.getSuffix() == null) ? "" : adapter.getSuffix();
        this.maxValue = adapter.getMaxValue();
        this.minValue = adapter.getMinValue();
        this.safetyValue = adapter.getSafetyValue();
        this.dangerValue = adapter.getDangerValue();
        this.dataPoints = adapter.getPoints();
        this.reversed = adapter.isReversed();
        this.hasData = true;
        invalidate();
    }

    /**
     * Records the sizes from the measure specs, which layoutChart uses for its margins and plot
     * extent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Maps the safety value to a y pixel in the same way as the data points: clamped, offset by
     * minValue, scaled and flipped. With min 0, max 100, plotHeight 300, paddingTop 20 and a
     * safety value of 80, y is 20 + 300 − 240 = 80.
     */
    private float getSafetyYPx() {
        double safetyValue = this.safetyValue;
        if (safetyValue > maxValue) {
            safetyValue = maxValue;
        } else if (safetyValue < minValue) {
            safetyValue = minValue;
        }

        final double yScale = plotHeight / (maxValue - minValue);
        final double internalSafetyValue = safetyValue - minValue;
        final double safetyY = this.paddingTop + plotHeight - internalSafetyValue * yScale;
        return (float) safetyY;
    }

    /**
     * Applies the same mapping as getSafetyYPx to the danger value.
     */
    private float getDangerousYPx() {
        double dangerValue = this.dangerValue;
        if (dangerValue > maxValue) {
            dangerValue = maxValue;
        } else if (dangerValue < minValue) {
            dangerValue = minValue;
        }
        final double yScale = plotHeight / (maxValue - minValue);
        final double internalDangerValue = dangerValue - minValue;
        final double dangerY = this.paddingTop + plotHeight - internalDangerValue * yScale;
        return (float) dangerY;
    }
}
