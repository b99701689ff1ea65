/*
 * Draws a gauge made of dots on a circle: grey ticks every 5 degrees over a 270-degree arc, and
 * green ticks for the finished/total share. Every onDraw recomputes the geometry and both tick
 * lists from the measured size. After setAdapter supplies data, each frame reveals one more green
 * tick and schedules another redraw 10 ms later until all of them are shown. setAdapter resets the
 * counter, so new values replay the reveal from the first tick.
 */
package com.fendafen.android.base.widget.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.fendafen.android.R;

import java.util.ArrayList;
import java.util.List;

public class DashBoardView extends View {
    private Paint paint;
    /**
     * Angles are measured from the leftmost point of the circle, clockwise on screen: 90 is the
     * top, 180 the right and 270 the bottom. -45 to 225 therefore runs from the lower left over
     * the top to the lower right, leaving the gap at the bottom.
     */
    private int startAngle = -45;
    private int endAngle = 225;
    
    private int width;
    private int height;
    
    private List<DashBoardPoint> ticks;
    private Point center;
    private int offsetX;
    private int offsetY;
    private int radius;
    private int diameter;
    /**
     * Dot radius in raw pixels, set in init.
     */
    private int pointRadius;
    
    private List<DashBoardPoint> progressTicks;
    
    private int total;
    private int finished;
    private boolean hasData;
    
    /**
     * Number of progress ticks revealed so far; drawProgress raises it by one per frame.
     */
    private int drawnCount;
    
    public DashBoardView(Context context) {
        this(context, null);
    }
    
    public DashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DashBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        pointRadius = 6;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        computeTicks();
        drawTicks(canvas);
        if(hasData)
            drawProgress(canvas);
    }

    private void computeTicks() {
        int space = 5;
        // Uses the smaller side minus twice one padding. A 400x300 view with a top padding of 20
        // gets a diameter of 260, a radius of 130, offsetX 70 and offsetY 20.
        diameter = width > height ? height - getPaddingTop() * 2 : width - getPaddingLeft() * 2;
        radius = diameter / 2;
        offsetY = (height - diameter) / 2;
        offsetX = (width - diameter) / 2;
        
        center = new Point(radius + offsetX, radius + offsetY);
        
        ticks = new ArrayList<DashBoardPoint>();
        // Stepping 5 degrees from -45 to 225 inclusive gives 55 ticks.
        for(int i=startAngle;i<=endAngle;i+=space) {
            ticks.add(createTick(i));
        }
        
        int tickCount = ticks.size();
        
        if(hasData) 
        {
            progressTicks = new ArrayList<DashBoardPoint>();
            // With nothing finished the progress list stays empty, and drawProgress returns before
            // drawing.
            if(finished != 0)
            {
                // last angle reached by the progress, snapped to the tick spacing
                int angle = (int) ((endAngle - startAngle) / 5 * ((1.0 * finished) / total) * 5);
                // Shifts the angle onto the arc. For finished 3 and total 10, 54 * 0.3 * 5 = 81
                // becomes 36, so the loop adds ticks at -45 through 35: 17 ticks.
                angle += startAngle;
                int count = 0;
                for(int i=startAngle;i<=angle;i+= 5) {
                    progressTicks.add(createTick(i));
                    // If finished exceeds total, or total is zero, the angle passes endAngle; this
                    // check stops the loop after tickCount + 1 entries.
                    if(count++ == tickCount) break;
                }
            }
        }
    }
    
    private void drawTicks(Canvas canvas) {
        // The paint is shared with drawProgress, so it is reset before its color and style are
        // set.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.base_text_3));
        paint.setStyle(Paint.Style.FILL);
 
        for(DashBoardPoint point : ticks) {
            canvas.drawCircle(point.x, point.y, pointRadius, paint);
        }
    }
    
    private void drawProgress(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.base_theme_color_green));
        paint.setStyle(Paint.Style.FILL);
        
        int len = progressTicks.size();
        if(len == 0) return;
        // reveal one more progress tick per frame
        if(drawnCount < len) drawnCount++;
        
        for(int i=0;i<drawnCount;i++) {
            DashBoardPoint point = progressTicks.get(i);
            canvas.drawCircle(point.x, point.y, pointRadius, paint);
        }
        
        // Keeps redrawing every 10 ms until every tick is shown, so 17 ticks take at least 17
        // frames.
        if(drawnCount < len) {
            postInvalidateDelayed(10);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the parent's spec sizes, which computeTicks reads on the next draw.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height =  MeasureSpec.getSize(heightMeasureSpec);
    }
    
    public void setAdapter(DashBoardAdapter adapter) {
        DashBoardModel pm = adapter.getModel();
        total = pm.total;
        finished = pm.finished;
        hasData = true;
        // The progress is revealed again from the first tick, for the new values.
        drawnCount = 0;
        invalidate();
    }

    /**
     * Works in a box from 0 to twice the radius and then adds the centring offsets. The angle is
     * first moved into 0 to 360. Each quadrant measures its angle from the nearest horizontal axis
     * and adds or subtracts the cosine and sine offsets from the radius. With a radius of 130 and
     * offsets of 70 and 20, -45 becomes 315 and lands at about (108, 242).
     */
    private DashBoardPoint createTick(int angle) {
        float x = 0, y = 0;
        
        if(angle < 0) angle += 360;
        
        if(angle > 360) angle -= 360;
        
        if(angle == 0 || angle == 360) {
            x = 0;
            y = radius;
        } else if(angle > 0 && angle < 90) {
            double a = angle * Math.PI / 180;
            double xOffset = Math.cos(a) * radius;
            double yOffset = Math.sin(a) * radius;
            
            x = radius - (float) xOffset;
            y = radius - (float) yOffset;
        } else if(angle == 90) {
            x = radius;
            y = 0;
        } else if(angle > 90 && angle < 180) {
            double a = (180 - angle) * Math.PI / 180;
            double xOffset = Math.cos(a) * radius;
            double yOffset = Math.sin(a) * radius;
            
            x = radius + (float) xOffset;
            y = radius - (float) yOffset;
        } else if(angle == 180) {
            x = radius * 2;
            y = radius;
        } else if(angle > 180 && angle < 270) {
            double a = (angle - 180) * Math.PI / 180;
            double xOffset = Math.cos(a) * radius;
            double yOffset = Math.sin(a) * radius;
            
            x = radius + (float) xOffset;
            y = radius + (float) yOffset;
        } else if(angle == 270) {
            x = radius;
            y = radius * 2;
        } else {
            double a = (360 -angle) * Math.PI / 180;
            double xOffset = Math.cos(a) * radius;
            double yOffset = Math.sin(a) * radius;
            
            x = radius - (float) xOffset;
            y = radius + (float) yOffset;
        }
    
        return new DashBoardPoint(x + offsetX, y + offsetY);
    }
    
}
