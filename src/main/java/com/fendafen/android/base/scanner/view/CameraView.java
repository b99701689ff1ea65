/*
 * Shows the camera preview in a SurfaceView and paints a scanning overlay on it. The overlay has a
 * translucent mask outside a clip area, a rounded outline, corner marks, and either a moving scan
 * line or a pulsing one. CameraSurfaceCallback opens and releases the camera and sets
 * previewReady, and onDraw does nothing until then. On the first ready draw onDraw computes the
 * clip area, then caches it and the shapes derived from it. The animations run from start times
 * taken with getDrawingTime, where -1 means off. capture either starts autofocus or takes a
 * picture whose JPEG goes to CropPictureCallback. toPictureRect maps view rectangles into picture
 * coordinates.
 */
package com.fendafen.android.base.scanner.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

import com.fendafen.android.R;
import com.fendafen.android.util.Logger;

import java.util.Collections;
import java.util.List;

public class CameraView extends SurfaceView {
    /**
     * Opened and released by CameraSurfaceCallback, which sets it back to null when the surface is
     * destroyed.
     */
    Camera camera;
    /**
     * A rectangle in view coordinates; onDraw computes it when it is null and reuses it
     * afterwards.
     */
    Rect clipArea;
    BitmapCallback photoCallback;
    ErrorCallback cameraListener;
    /**
     * Only the width-to-height ratio matters, so the default of 200 by 200 gives a square clip
     * area.
     */
    PreviewSize clipRatio;

    private Paint clipAreaPaint = new Paint();
    private Paint maskPaint = new Paint();
    private Paint decorationPaint = new Paint();
    /**
     * roundRect, clipRect and clipPath are each built from clipArea on first use and then reused.
     */
    private RectF roundRect;
    private RectF clipRect;
    private Path clipPath;

    /**
     * Start time in drawing-time milliseconds, or -1 when the moving line is off; flashStart works
     * the same way for the pulsing line.
     */
    private long movingLineStart = -1;
    private long flashStart = -1;
    private boolean autoFocus;
    /**
     * Set by CameraSurfaceCallback once the preview runs; onDraw paints nothing until it is true.
     */
    boolean previewReady = false;

    /**
     * One drawable shared by the moving and pulsing lines, loaded on first use.
     */
    private Drawable scanLine;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers the surface callback that manages the camera, prepares the three paints and sets
     * the default square ratio. It runs from the two-argument constructor, which is the one used
     * when the view is inflated from XML.
     */
    private void init() {
        getHolder().addCallback(new CameraSurfaceCallback(this));
        setUpClipAreaPaint(clipAreaPaint);
        setUpMaskPaint(maskPaint);
        setUpDecorationPaint(decorationPaint);
        initClipRatio();
    }

    private void setUpMaskPaint(Paint mMaskPaint) {
        mMaskPaint.setColor(Color.parseColor("#55000000"));
    }

    private void initClipRatio() {
        clipRatio = new PreviewSize();
        clipRatio.width = 200;
        clipRatio.height = 200;
    }

    private void setUpClipAreaPaint(Paint paint) {
        paint.setColor(Color.parseColor("#aaaaaa"));
        paint.setStrokeWidth(4f);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void setUpDecorationPaint(Paint paint) {
        paint.setColor(Color.parseColor("#00ff00"));
        paint.setStrokeWidth(8f);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 选出预览与拍照都支持的最大尺寸
     */
    final void setUpCameraParameters(Camera aCamera) {
        Camera.Parameters parameters = aCamera.getParameters();
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        // Both lists are sorted tallest first, so the outer loop tries preview sizes from the
        // tallest down, and the first one with an exactly equal picture size is used for both.
        // Example: previews 1920x1080 and 1280x720 with pictures 2560x1440 and 1920x1080 give
        // 1920x1080 for both. Height alone decides the order, so among sizes of equal height the
        // supported-list order wins.
        Collections.sort(previewSizeList, new PreviewSizeComparator(this));
        Collections.sort(pictureSizeList, new PictureSizeComparator(this));
        if (previewSizeList != null && pictureSizeList != null) {
            int size1 = previewSizeList.size();
            for (int i = 0; i < size1; i++) {
                int size = pictureSizeList.size();
                Camera.Size previewSize = previewSizeList.get(i);
                for(int j = 0; j < size; j++) {
                    Camera.Size pictureSize = pictureSizeList.get(j);
                    if(pictureSize.width == previewSize.width && pictureSize.height == previewSize.height) {
                        parameters.setPreviewSize(previewSize.width, previewSize.height);
                        parameters.setPictureSize(pictureSize.width, pictureSize.height);
                        this.camera.setParameters(parameters);
                        return;
                    }
                }
            }
        }
        // With no common size, the parameters are written back holding the camera's current sizes.
        this.camera.setParameters(parameters);
    }

    /**
     * Takes effect only if set before onDraw first computes the clip area and shapes, because they
     * are cached after that.
     */
    public void setClippedPictureSize(PreviewSize size) {
        clipRatio = size;
    }

    /**
     * Moves each edge inward by half the decoration stroke minus half the outline stroke, which is
     * 2 pixels with the 8 and 4 pixel strokes. This lines up the outer edge of the thicker corner
     * stroke with the outer edge of the outline.
     */
    public RectF shrinkRect(RectF rect) {
        float shrinkDx = decorationPaint.getStrokeWidth() / 2 - clipAreaPaint.getStrokeWidth() / 2;
        RectF result = new RectF();
        result.left = rect.left + shrinkDx;
        result.top = rect.top + shrinkDx;
        result.right = rect.right - shrinkDx;
        result.bottom = rect.bottom - shrinkDx;
        return result;
    }

    /**
     * Takes the elapsed drawing time modulo 255, so the alpha ramps from 0 to 254 and drops back
     * every 255 ms; 300 ms after startFlash it is 45.
     */
    public int getFlashAlpha() {
        int delta = (int) ((getDrawingTime() - flashStart) % 255);
        return delta;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the preview runs, there are no camera parameters to size the clip area from.
        if (!previewReady) {
            return;
        }
        // Computed here, rather than in a constructor, because getClipAreaV2 needs the laid-out
        // view size and an open camera.
        if (clipArea == null) {
            clipArea = getClipAreaV2();
        }
        drawMask(canvas, clipArea);
        drawClipArea(canvas, clipArea);
        // Each line's draw method posts the next animation frame, so the view keeps redrawing only
        // while a start time is set.
        if (movingLineStart != -1) {
            drawMovingLine(canvas, clipArea);
        }
        if(flashStart != -1) {
            drawFlashLine(canvas, clipArea);
        }
    }

    /**
     * Sets the shared drawable's alpha for this frame before drawing it; the line is redrawn each
     * frame at the alpha given by getFlashAlpha.
     */
    private void drawFlashLine(Canvas canvas, Rect clipArea) {
        if (scanLine == null) {
            Resources res = getResources();
            scanLine = res.getDrawable(R.drawable.ic_scan_line);
        }
        Rect flashLineBounds = getFlashLineBounds(scanLine, clipArea);
        int alpha = getFlashAlpha();
        scanLine.setAlpha(alpha);
        scanLine.setBounds(flashLineBounds);
        scanLine.draw(canvas);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The line spans the clip width less a twentieth on each side and is centred vertically. For
     * an 800 by 800 clip area and a 20 pixel tall drawable, it is inset 40 pixels and its top sits
     * 390 pixels below the clip top.
     */
    private Rect getFlashLineBounds(Drawable d, Rect clipArea) {
        int lineHeight = d.getIntrinsicHeight();
        Rect result = new Rect();
        result.left = clipArea.left + clipArea.width() / 20;
        result.top = clipArea.top + (clipArea.height() - lineHeight) / 2;
        result.right = clipArea.right - clipArea.width() / 20;
        result.bottom = result.top + lineHeight;
        return result;
    }

    private void drawMovingLine(Canvas canvas, Rect clipArea) {
        if (scanLine == null) {
            Resources res = getResources();
            scanLine = res.getDrawable(R.drawable.ic_scan_line);
        }
        Rect movingLineBounds = getMovingLineBounds(scanLine, clipArea);
        scanLine.setBounds(movingLineBounds);
        scanLine.draw(canvas);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The line moves down one pixel per 10 ms and wraps within the clip height less the line
     * height. With a clip area 800 tall, a 20 pixel line and 9000 ms elapsed, 900 % 780 puts it
     * 120 pixels below the top. The clip area must be taller than the drawable, or the modulo
     * divides by zero.
     */
    private Rect getMovingLineBounds(Drawable d, Rect clipArea) {
        int lineHeight = d.getIntrinsicHeight();
        long offTop = getDrawingTime() - movingLineStart;
        offTop = offTop / 10 % (clipArea.height() - lineHeight);
        Rect rect = new Rect();
        rect.left = clipArea.left + clipArea.width() / 20;
        rect.top = clipArea.top + (int) offTop;
        rect.right = clipArea.right - clipArea.width() / 20;
        rect.bottom = rect.top + lineHeight;
        return rect;
    }

    /**
     * The outline and the corner marks share the cached roundRect; the save and restore pair hands
     * drawClipFrame an unchanged canvas.
     */
    private void drawClipArea(Canvas canvas, Rect clipArea) {
        int save = canvas.save();
        if (roundRect == null) {
            roundRect = getRoundRect(clipArea, 10, 10);
        }
        canvas.drawRoundRect(roundRect, 10, 10, clipAreaPaint);
        canvas.restoreToCount(save);
        drawClipFrame(canvas, roundRect, 10, 10);
    }

    /**
     * Clips out the clip area so the translucent mask covers only the view around it; restoring
     * the saved state lets later drawing reach the clip area again.
     */
    private void drawMask(Canvas canvas, Rect clipArea) {
        int save = canvas.save();
        canvas.clipRect(clipArea, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        canvas.restoreToCount(save);
    }

    /**
     * 只绘制四个角上的装饰边框
     */
    private void drawClipFrame(Canvas canvas, RectF roundRect, float radiusX, float radiusY) {
        int save = canvas.save();
        float shrinkWidth = decorationPaint.getStrokeWidth();
        float shrinkDX = shrinkWidth / 2;
        if(clipRect == null) {
            clipRect = shrinkRect(roundRect);
        }
        // The path holds two bands. One spans the frame's full height but stops 30 pixels plus
        // half a stroke short of the left and right edges. The other spans the full width and
        // stops as far short of the top and bottom. Clipping both away leaves only the four
        // corners of the stroked frame.
        if(clipPath == null) {
            clipPath = new Path();
            clipPath.addRect(clipRect.left + shrinkDX + 30, clipRect.top - shrinkDX, clipRect.right - shrinkDX - 30, clipRect.bottom + shrinkDX, Path.Direction.CW);
            clipPath.addRect(clipRect.left - shrinkDX, clipRect.top + shrinkDX + 30, clipRect.right + shrinkDX, clipRect.bottom - shrinkDX - 30, Path.Direction.CW);
        }
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawRoundRect(clipRect, radiusX, radiusY, decorationPaint);
        canvas.restoreToCount(save);
    }

    @NonNull
    private RectF getRoundRect(Rect clipArea, float radiusX, float radiusY) {
        float a = radiusX;
        float b = radiusY;
        int l1 = (int) Math.sqrt(Math.pow(Math.sqrt(2 * a * a) - a, 2) / 2);
        int l2 = (int) Math.sqrt(Math.pow(Math.sqrt(2 * b * b) - b, 2) / 2);
        int l = 0;
        RectF result = new RectF();
        // Grows the clip area by half the outline stroke on every side, so the inner edge of the 4
        // pixel stroke lies on the clip area and the stroke does not cover the clear region; a
        // left edge of 108 becomes 106.
        result.left = clipArea.left - clipAreaPaint.getStrokeWidth() / 2 - l;
        result.right = clipArea.right + clipAreaPaint.getStrokeWidth() / 2 + l;
        result.top = clipArea.top - clipAreaPaint.getStrokeWidth() / 2 - l;
        result.bottom = clipArea.bottom + clipAreaPaint.getStrokeWidth() / 2 + l;
        return result;
    }

    private Rect getClipAreaV2() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size pictureSize = parameters.getPictureSize();
        int height1 = getHeight();
        int width1 = getWidth();
        // The width is 80 percent of the view, the height follows clipRatio, the rectangle is
        // centred horizontally and its top sits 100 scaled pixels down. For a 1080 pixel wide
        // view, a 200:200 ratio and a scaled density of 3, it is 864 by 864 with left 108 and top
        // 300.
        int width = (int) (width1 * 0.8f);
        int height = (clipRatio.height * width / clipRatio.width);
        Rect rect = new Rect();
        rect.left = (getWidth() - width) / 2;

        // The context must be an Activity, since its window manager supplies the display metrics;
        // any other context fails the cast.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        rect.top = (int) (100 * metrics.scaledDensity);
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;
        // The preview and picture sizes are read here only for the debug log.
        Camera.Size previewSize = parameters.getPreviewSize();
        Logger.debug("czx", previewSize.width + "," + previewSize.height + "    " + pictureSize.width + "," +
                pictureSize.height);
        return rect;
    }

    /**
     * 将视图中的区域换算为照片中的区域（照片相对视图旋转了 90 度）
     */
    Rect toPictureRect(Rect rect) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size pictureSize = parameters.getPictureSize();
        final int pictureW = pictureSize.width;
        final int pictureH = pictureSize.height;
        Rect result = new Rect();
        int viewH = getHeight();
        int viewW = getWidth();
        // View y maps to picture x, and distance from the view's right edge maps to picture y,
        // each scaled by the matching picture-to-view ratio with integer division. For a 1080 by
        // 1920 view, a 1920 by 1080 picture and the rect 108, 300, 972, 1164, the result is left
        // 300, top 108, right 1164, bottom 972.
        result.left = rect.top * pictureW / viewH;
        result.top = (viewW - rect.right) * pictureH / viewW;
        result.right = result.left + rect.height() * pictureW / viewH;
        result.bottom = result.top + rect.width() * pictureH / viewW;
        return result;
    }

    public void setAutoFocus(boolean auto) {
        autoFocus = auto;
    }

    /**
     * Stores the callback even when no camera is open. With autofocus on, the camera focuses and
     * reports to AutoFocusListener; otherwise a picture is taken at once.
     */
    public void capture(BitmapCallback callback) {
        photoCallback = callback;
        if(camera != null) {
            if(autoFocus) {
                if(camera != null) {
                    camera.autoFocus(new AutoFocusListener(this));
                }
            }else {
                takePictureNow();
            }
        }
    }

    private void takePictureNow() {
        // Only the third argument, the JPEG callback, is supplied, so CropPictureCallback receives
        // the compressed picture; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new CropPictureCallback(this));
    }

    /**
     * Torch mode keeps the flash lit for as long as it is on; the method does nothing when no
     * camera is open.
     */
    public void setLamp(boolean on) {
        if(camera != null) {
            Camera.Parameters param = camera.getParameters();
            if(on) {
                param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }else {
                param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(param);
        }
    }

    /**
     * Records the current drawing time as the start and redraws; onDraw keeps animating until
     * stopMovingLine sets the -1 sentinel.
     */
    public void startMovingLine() {
        movingLineStart = getDrawingTime();
        invalidate();
    }

    public void stopMovingLine() {
        movingLineStart = -1;
        invalidate();
    }

    public void startFlash() {
        flashStart = getDrawingTime();
        invalidate();
    }

    /**
     * The drawable is shared with the moving line, so its alpha is reset to full to keep that line
     * from staying faded.
     */
    public void stopFlash() {
        flashStart = -1;
        if(scanLine != null) {
            scanLine.setAlpha(255);
        }
        invalidate();
    }

    public void setmOnCameraListener(ErrorCallback listener) {
        cameraListener = listener;
    }
}
