/*
 * Draws a circular progress ring: a thin white circle just inside a thicker light track, with a
 * green arc over the track that sweeps clockwise from the top in proportion to progress/max.
 * Stroke widths and bounds come from the side length passed to setWidthHeight, so that call must
 * come before drawing, and setProgress triggers a redraw.
 */
package com.fendafen.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBarView extends View {

    /**
     * Stroke widths as fractions of the side length; a size of 200 gives a thin stroke of 6 and a
     * thick stroke of 12.
     */
    private final float thinRatio = 0.03f;
    private final float thickRatio = 0.06f;

    private Paint paint;

    private RectF arcBounds;
    private int progress;
    private int max;
    private int size;

    private int thickStroke;
    private int thinStroke;

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        arcBounds = new RectF();

        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Has no visible effect, because each setColor in onDraw sets alpha along with the color,
        // and all colors used are opaque.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setWidthHeight(int w) {

        size = w;

        // The casts truncate, so sizes below 34 give a thin stroke of 0 and sizes below 17 give a
        // thick stroke of 0.
        thinStroke = (int)(size * thinRatio);
        thickStroke = (int)(size * thickRatio);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Strokes are centred on the arc path, so the thick ring is inset by half its width to
        // touch the view edge, and the thin ring sits just inside it; with size 200 the thick
        // bounds are 6..194 and the thin bounds 15..185.
        int thinInset = thickStroke + (thinStroke/2);
        int thickInset = thickStroke/2;

        int thin2 = size -thinInset;

        paint.setStrokeWidth(thinStroke);
        arcBounds.set(thinInset, thinInset, thin2, thin2);
        paint.setColor(Color.WHITE);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        int thick2 = size - thickInset;

        paint.setStrokeWidth(thickStroke);
        arcBounds.set(thickInset, thickInset, thick2, thick2);
        paint.setColor(Color.rgb(216, 223, 245));
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setColor(Color.rgb(47, 198, 168));
        // Angle 270 is the top and positive sweeps go clockwise; progress 25 of max 100 sweeps 90
        // degrees, from the top to the right. It reuses the track bounds and width, so it covers
        // the track exactly.
        canvas.drawArc(arcBounds, 270, 360.0f * ((float)progress / (float)max) , false, paint);

    }



}
