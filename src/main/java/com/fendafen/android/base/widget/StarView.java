/*
 * Draws full + half + empty five-pointed stars in one row, each in a square cell. Every star is
 * drawn grey first. The full and half stars are then painted gold on top, with the half stars
 * clipped to their left half. setStars stores the counts and asks for a redraw.
 */
package com.fendafen.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stars: full ones, then half ones, then empty ones.
 */
public class StarView extends View {

    private int fullStars;
    private int halfStars;
    private int emptyStars;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStars(int full, int half, int empty) {
        this.fullStars = full;
        this.halfStars = half;
        this.emptyStars = empty;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = fullStars + halfStars + emptyStars;
        // Nothing is drawn when the counts add up to zero or less.
        if (count <= 0) {
            return;
        }
        // The cell size is the smaller of the inner height and an equal share of the inner width.
        // An inner area of 200 by 40 with 5 stars gives min(40, 40) = 40. An area of 300 by 40
        // also gives 40, which leaves space on the right.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count);
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * size;
            // The radius is 90% of half the cell, which leaves a small gap between neighbouring
            // stars.
            Path star = starPath(left + size / 2, getPaddingTop() + size / 2, size / 2 * 0.9f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            if (i < fullStars + halfStars) {
                paint.setColor(0xFFFFB400);
                canvas.save();
                // Indexes from fullStars to fullStars + halfStars - 1 are the half stars. The clip
                // keeps their gold on the left half of the cell.
                if (i >= fullStars) {
                    canvas.clipRect(left, 0, left + size / 2, getHeight());
                }
                canvas.drawPath(star, paint);
                // restore undoes the clip, so the next star is drawn unclipped.
                canvas.restore();
            }
        }
    }

    private static Path starPath(float cx, float cy, float radius) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            // Ten points at 36-degree steps, starting straight up at minus 90 degrees. Even points
            // lie on the outer radius and odd points at 40% of it, forming the inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
