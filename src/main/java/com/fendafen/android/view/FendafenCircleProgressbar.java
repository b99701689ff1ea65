/*
 * Draws a progress ring from layered drawables centred in the view: a background, the ring, a
 * progress image clipped to a wedge that sweeps clockwise from the top, a title image on top, and
 * optionally percentage text. One scale factor, fixed from the first image measured, sizes every
 * image. setMax resets progress, setProgress clamps it into 0..max, and both trigger a redraw.
 */
package com.fendafen.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.fendafen.android.R;

public class FendafenCircleProgressbar extends View {
    private int progress;
    private int max;
    private boolean showDigit;
    /**
     * Set while the title image is drawn and passed to measureTextSize when the percentage text is
     * drawn.
     */
    private int titleWidth;
    private int titleHeight;
    /**
     * Stays zero until the first size lookup and is never reset, so later changes to the view size
     * do not rescale the images.
     */
    private double scale;

    public void setShowDigit(boolean b) {
        this.showDigit = b;
    }

    public FendafenCircleProgressbar(Context context) {
        super(context);
    }

    public FendafenCircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the view centre; each helper then shifts by half of its own image
        // size.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        drawCenteredImage(canvas, R.drawable.bg_circle_progressbar, false);
        drawCenteredImage(canvas, R.drawable.ic_circle_progressbar, false);
        // The drawing order sets the layers: the title image is drawn over the progress wedge, and
        // the text is drawn last.
        drawProgressImage(canvas, getResources().getDrawable(R.drawable.ic_circle_progrssbar_progress));
        drawCenteredImage(canvas, R.drawable.bg_circle_progressbar_title, true);
        if (showDigit) {
            drawProgressText(canvas,progress,max);
        }
        canvas.restore();
    }

    private void drawProgressText(Canvas canvas,int progress,int max) {
        canvas.save();
        int textSize ;
        int textWidth;
        int textHeight;
        Paint paint = new Paint();
        textSize = measureTextSize(paint, titleWidth, titleHeight);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#65d8c1"));
        // The percentage is truncated, so progress 2 of max 3 shows "66%".
        int percent = (int) ((float) progress/max * 100);
        String text = percent + "%";
        Rect result = new Rect();
        paint.getTextBounds(text, 0, text.length(), result);
        textWidth = result.right - result.left;
        textHeight = result.bottom - result.top;
        // getTextBounds measures from the baseline with a negative top, so shifting left by half
        // the width and down by half the height roughly centres the text on the origin.
        canvas.translate(-textWidth / 2,textHeight/2);
        canvas.drawText(text,0, 0, paint);
        canvas.restore();
    }

    private int measureTextSize(Paint textPaint, int width, int height) {
        return 64;
    }
    private void drawProgressImage(Canvas canvas, Drawable drawableImage) {
        int progressWidth;
        int progressHeight;
        canvas.save();
        progressWidth = scaledWidth(drawableImage);
        progressHeight = scaledHeight(drawableImage);
        // Uses the same top-left offset as the centred images, so the clip path, built in image
        // coordinates, lines up with the drawable.
        canvas.translate(-progressWidth / 2, -progressHeight / 2);
        drawableImage.setBounds(0, 0, progressWidth, progressHeight);
        Path progressPath = buildProgressPath(progress, max, progressWidth, progressHeight);
        canvas.clipPath(progressPath, Region.Op.INTERSECT);
        drawableImage.draw(canvas);
        canvas.restore();
    }

    @NonNull
    private Path buildProgressPath(int progress, int max, int pWidth, int scaledPHeight) {
        Path path = new Path();
        path.moveTo(pWidth / 2, scaledPHeight / 2);
        path.lineTo(pWidth / 2, 0);
        float step = (float) ((double) progress / max * 2.0 * Math.PI);
        float endX = 0;
        float endY = 0;
        float step1 = (float) Math.PI / 4;
        if (step < step1 * 1) {//1/4
            endX = (float) (Math.tan(step) * scaledPHeight / 2.0) + pWidth / 2;
            endY = 0;
        } else if (step < step1 * 2) {//2/4
            path.lineTo(pWidth, 0);
            endX = pWidth;
            endY = (float) (scaledPHeight / 2) - (float) (pWidth / 2 * Math.tan(Math.PI / 2 - step));
        } else if (step < step1 * 3) {//3/4
            path.lineTo(pWidth, 0);
            path.lineTo(pWidth, scaledPHeight / 2);
            endX = pWidth;
            endY = (float) (Math.tan(step - Math.PI / 2) * pWidth / 2.0 + scaledPHeight / 2);
        } else if (step < step1 * 4) {//4/4
            path.lineTo(pWidth, 0);
            path.lineTo(pWidth, scaledPHeight / 2);
            path.lineTo(pWidth, scaledPHeight);
            endX = (float) (pWidth / 2 + Math.tan(Math.PI - step) * scaledPHeight / 2.0);
            endY = scaledPHeight;
        } else if (step < step1 * 5) {//5/4
            path.lineTo(pWidth, 0);
            path.lineTo(pWidth, scaledPHeight / 2);
            path.lineTo(pWidth, scaledPHeight);
            path.lineTo(pWidth / 2, scaledPHeight);
            endX = (float) (pWidth / 2 - Math.tan(step - Math.PI) * scaledPHeight / 2.0);
            endY = scaledPHeight;
        } else if (step < step1 * 6) {//6/4
            path.lineTo(pWidth, 0);
            path.lineTo(pWidth, scaledPHeight / 2);
            path.lineTo(pWidth, scaledPHeight);
            path.lineTo(pWidth / 2, scaledPHeight);
            path.lineTo(0, scaledPHeight);
            endX = 0;
            endY = (float) (scaledPHeight / 2 + Math.tan((3 * Math.PI / 2) - step) * pWidth / 2.0);
        } else if (step < step1 * 7) {//7/4
            path.lineTo(pWidth, 0);
            path.lineTo(pWidth, scaledPHeight / 2);
            path.lineTo(pWidth, scaledPHeight);
            path.lineTo(pWidth / 2, scaledPHeight);
            path.lineTo(0, scaledPHeight);
            path.lineTo(0, scaledPHeight / 2);
            endX = 0;
            endY = (float) (scaledPHeight / 2 - Math.tan(step - 3 * Math.PI / 2) * pWidth / 2.0);
        } else if (step < step1 * 8 || step == step1 * 8) {//8/4
            path.lineTo(pWidth, 0);
            path.lineTo(pWidth, scaledPHeight / 2);
            path.lineTo(pWidth, scaledPHeight);
            path.lineTo(pWidth / 2, scaledPHeight);
            path.lineTo(0, scaledPHeight);
            path.lineTo(0, scaledPHeight / 2);
            path.lineTo(0, 0);
            endX = (float) (Math.tan(step - 7 * Math.PI / 4) * scaledPHeight / 2.0);
            endY = 0;
        }
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Loads the drawable on every draw; for the title image it also records the scaled size that
     * drawProgressText uses.
     */
    private void drawCenteredImage(Canvas canvas, int resId, boolean isTitle) {
        int width;
        int height;
        canvas.save();
        Drawable drawableImage = getResources().getDrawable(resId);
        width = scaledWidth(drawableImage);
        height = scaledHeight(drawableImage);
        canvas.translate(-width / 2, -height / 2);
        drawableImage.setBounds(0, 0, width, height);
        if (isTitle) {
            titleWidth = width;
            titleHeight = height;
        }
        drawableImage.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the intrinsic height times the shared scale, and sets the scale only if no earlier
     * call has. In onDraw scaledWidth runs first, so the scale normally comes from the view width
     * over the background image's intrinsic width: a 300-pixel width and a 150-pixel image give
     * scale 2, and every image is drawn at twice its intrinsic size.
     */
    private int scaledHeight(Drawable drawableImage) {
        int width = drawableImage.getIntrinsicHeight();
        int height = getHeight();
        if (scale == 0) {
            scale = height / width;
        }
        return (int) (width * scale);
    }

    private int scaledWidth(Drawable drawableImage) {
        int width = drawableImage.getIntrinsicWidth();
        int height = getWidth();
        if (scale == 0) {
            scale = (double) height / width;
        }
        return (int) (width * scale);
    }

    /**
     * A negative max becomes 0. Every call also resets progress to 0, so set the max before the
     * progress.
     */
    public void setMax(int max) {
        this.max = max;
        if (max < 0) {
            this.max = 0;
        }
        this.progress = 0;
        invalidate();
    }

    /**
     * Clamps into 0..max; with max 100, a value of 130 becomes 100.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }
}
