/*
 * Draws the view's image as a circle with an anti-aliased stroke ring around it, and only supports
 * the CENTER_CROP scale type. Every setImage call turns its source into a bitmap, then
 * updateShader wraps that bitmap in a BitmapShader and derives both radii from the current view
 * size. updateMatrix then scales and offsets the shader so the bitmap covers the inner circle.
 * onDraw paints the shaded circle and then the border. The initialized and pendingSetup flags
 * defer shader setup that is requested while the superclass constructor is still running until the
 * border attributes have been read.
 */
package com.fendafen.android.base.widget.circleImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fendafen.android.Styleables;

/**
 * Image view that draws its bitmap clipped to a circle with an optional border.
 */
public class CircleImage extends ImageView {

  /**
   * getScaleType always reports this value and setScaleType rejects any other, so the crop math in
   * updateMatrix is the only scaling applied.
   */
  private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

  /**
   * Used only for bitmaps rendered from non-bitmap drawables, keeping an alpha channel so
   * transparent areas stay transparent.
   */
  private static final Bitmap.Config bitmapConfig =  Bitmap.Config.ARGB_8888;

  /**
   * Area inside the border, inset by borderWidth on every side; the image circle and the shader
   * matrix are both fitted to it.
   */
  private final RectF imageRect = new RectF();
  private final RectF viewRect = new RectF();
  /**
   * Reused across updates; it maps bitmap pixels into view coordinates for the shader.
   */
  private final Matrix matrix = new Matrix();
  private final Paint imagePaint = new Paint();
  private final Paint borderPaint = new Paint();

  private int borderColor = 0xFF000000;
  /**
   * Stroke width in pixels; it also sets how far imageRect is inset from the view edges.
   */
  private int borderWidth = 0;

  private Bitmap bitmap;
  private BitmapShader shader;
  /**
   * Cached bitmap size that updateMatrix reads, so updateShader must set it before calling
   * updateMatrix.
   */
  private int bitmapWidth;
  private int bitmapHeight;

  private float imageRadius;
  private float borderRadius;

  /**
   * Stays false until the constructor has read the attributes; updateShader does nothing but set
   * pendingSetup while it is false.
   */
  private boolean initialized;

  private boolean pendingSetup;

  public CircleImage(final Context context) {
      this(context, null);
  }

  public CircleImage(final Context context, final AttributeSet attrs) {
      this(context, attrs, 0);
  }

  public CircleImage(final Context context, final AttributeSet attrs, final int defStyle) {
      super(context, attrs, defStyle);

      // Goes straight to the superclass because the overridden setScaleType never passes the value
      // on.
      super.setScaleType(defaultScaleType);

      // Values missing from attrs fall back to a width of 0 and opaque black.
      final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CircleImage, defStyle, 0);

      // index 0: border width, index 1: border color
      borderWidth = a.getDimensionPixelSize(0, 0);
      borderColor = a.getColor(1, 0xFF000000);

      a.recycle();

      initialized = true;

      // Replays a shader setup that was requested before the border width and color were known.
      if (pendingSetup) {
          updateShader();
          pendingSetup = false;
      }
  }

  /**
   * *****************************************************************
   * Base image view related
   * *****************************************************************
   */

  @Override
  public ScaleType getScaleType() {
      return defaultScaleType;
  }

  @Override
  public void setScaleType(final ScaleType scaleType) {
      // CENTER_CROP passes silently without reaching the superclass; any other type throws.
      if (scaleType != defaultScaleType) {
          throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
      }
  }

  @Override
  protected void onDraw(final Canvas canvas) {
      // With no drawable, neither the image nor the border is drawn.
      if (getDrawable() == null) {
          return;
      }

      // The image is drawn first so that the border stroke overlaps its edge; the centre uses
      // integer division, so a 101 px wide view centres at x 50.
      canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
      canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Radii and matrix depend on the view size, so they are recomputed on every resize.
      updateShader();
  }

  /**
   * *****************************************************************
   * Border related
   * *****************************************************************
   */

  /**
   * Gets the border color
   * 
   * @return int representation of the color
   */
  public int getBorderColor() {
      return borderColor;
  }

  /**
   * Sets the stroke color of the border
   * 
   * @param borderColor
   *            The border color
   */
  public void setBorderColor(final int borderColor) {
      if (borderColor == this.borderColor) {
          return;
      }

      this.borderColor = borderColor;
      // A color change needs only the paint and a redraw, not a new shader.
      borderPaint.setColor(this.borderColor);
      invalidate();
  }

  /**
   * Gets the current border width
   * 
   * @return int the width of the border, 0 if no border
   */
  public int getBorderWidth() {
      return borderWidth;
  }

  /**
   * Sets the width of the border, 0 represents no border
   *
   * @param borderWidth
   *            The border width, or 0 if no border
   */
  public void setBorderWidth(final int borderWidth) {
      if (borderWidth == this.borderWidth) {
          return;
      }

      this.borderWidth = borderWidth;
      // Width changes both radii and the image inset, so the full shader setup reruns.
      updateShader();
  }

  /**
   * *****************************************************************
   * Image shader related
   * *****************************************************************
   */

  @Override
  public void setImageBitmap(final Bitmap bm) {
      super.setImageBitmap(bm);
      bitmap = bm;
      updateShader();
  }

  @Override
  public void setImageDrawable(final Drawable drawable) {
      super.setImageDrawable(drawable);
      bitmap = drawableToBitmap(drawable);
      updateShader();
  }

  @Override
  public void setImageResource(final int resId) {
      super.setImageResource(resId);
      // Reads back the drawable that the superclass resolved from the resource id.
      bitmap = drawableToBitmap(getDrawable());
      updateShader();
  }


  
  /**
   * A BitmapDrawable yields its own bitmap. A ColorDrawable is painted into a 1x1 bitmap that the
   * CLAMP shader stretches over the circle, as is a drawable lacking an intrinsic size. Other
   * drawables are rendered at their intrinsic size.
   * Running out of memory returns null.
   */
  private Bitmap drawableToBitmap(final Drawable drawable) {
      Bitmap bitmap = null;

      if (drawable == null) {
          return null;
      } else if (drawable instanceof BitmapDrawable) {
          bitmap = ((BitmapDrawable) drawable).getBitmap();
      } else {
          try {
              if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                      || drawable.getIntrinsicHeight() <= 0) {
                  bitmap = Bitmap.createBitmap(1, 1, CircleImage.bitmapConfig);
              } else {
                  bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                          drawable.getIntrinsicHeight(), CircleImage.bitmapConfig);
              }

              final Canvas canvas = new Canvas(bitmap);
              // Bounds match the bitmap, so the drawable fills it completely; for a ColorDrawable
              // the single pixel takes its color.
              drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
              drawable.draw(canvas);
          } catch (final OutOfMemoryError e) {
              // A null bitmap makes updateShader return early, so the previous shader and radii
              // stay in use.
              bitmap = null;
          }
      }
      return bitmap;
  }

  /**
   * Updates the paints and position of image
   * 
   */
  private void updateShader() {
      // Requests made before the constructor finishes are only flagged here; the constructor runs
      // them later.
      if (!initialized) {
          pendingSetup = true;
          return;
      }

      if (bitmap == null) {
          return;
      }

      // CLAMP repeats edge pixels beyond the bitmap, which is how a 1x1 bitmap colors the whole
      // circle.
      shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      imagePaint.setAntiAlias(true);
      imagePaint.setShader(shader);

      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setAntiAlias(true);
      borderPaint.setColor(borderColor);
      borderPaint.setStrokeWidth(borderWidth);

      bitmapHeight = bitmap.getHeight();
      bitmapWidth = bitmap.getWidth();

      viewRect.set(0.0f, 0.0f, getWidth(), getHeight());

      // The stroke is centred on this radius. For a 200x100 view with a border of 10, it gives
      // min(45, 95) = 45, so the stroke spans 40 to 50 from the centre and its outer edge meets
      // the view edge.
      borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

      imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);

      // In the same example imageRect runs from 10,10 to 190,90, so the radius is min(40, 90) =
      // 40, which ends exactly where the stroke's inner edge begins.
      imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

      updateMatrix();
      invalidate();
  }

  /**
   * Sets position of image to be centered in view including border
   */
  private void updateMatrix() {
      float scale;
      float dx = 0;
      float dy = 0;

      matrix.set(null);
      
      // Compares aspect ratios by cross-multiplying, so the side that needs more scaling sets the
      // scale and the other side is cropped. For a 400x200 bitmap in a 180x80 rect, 32000 < 36000,
      // so scale = 180/400 = 0.45 and the 90 px scaled height gives dy = -5.
      if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
          scale = imageRect.height() / bitmapHeight;
          dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
      } else {
          scale = imageRect.width() / bitmapWidth;
          dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
      }
      
      matrix.setScale(scale, scale);
      // Adding 0.5 and truncating toward zero rounds non-negative offsets to whole pixels. The
      // borderWidth shift is needed because imageRect starts at borderWidth, not at 0.
      matrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
      // The local matrix places the bitmap in view coordinates for every circle drawn with
      // imagePaint.
      shader.setLocalMatrix(matrix);
  }
}
