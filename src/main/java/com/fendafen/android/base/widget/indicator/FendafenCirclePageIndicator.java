/*
 * CirclePageIndicator variant that can draw a fixed number of dots while the pager holds more
 * pages, mapping each page onto a dot by remainder. Before every draw, getParentFields copies the
 * parent's private drawing state by reflection into the same-named fields here. onDraw then draws
 * the dots from those copies without calling the parent's onDraw. A cycleSize of -1 means one dot
 * per adapter page.
 */
package com.fendafen.android.base.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fendafen.android.base.model.Protection;
import com.fendafen.android.util.Logger;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

/**
 * 可循环使用的页面指示器
 */
public class FendafenCirclePageIndicator extends CirclePageIndicator implements Protection {

    private static final String TAG = "FendafenCirclePageIndicator";
    /**
     * Each name must exist as a field both in the parent class and here; otherwise getParentFields
     * logs the failure and the local copy keeps its previous value.
     */
    private static final String[] FIELD_NAME = {"mViewPager", "mCurrentPage", "mOrientation", "mRadius",
            "mCentered", "mPaintStroke", "mPaintPageFill", "mSnap", "mSnapPage", "mPageOffset", "mPaintFill"};
    private ViewPager mViewPager;
    private int mCurrentPage;
    private int mOrientation;
    private float mRadius;
    private boolean mCentered;
    private Paint mPaintStroke;
    private Paint mPaintPageFill;
    private boolean mSnap;
    private int mSnapPage;
    private float mPageOffset;
    private Paint mPaintFill;
    /**
     * 当前循环数量
     */
    private int cycleSize = -1;

    public int getCycleSize() {
        return cycleSize;
    }

    public FendafenCirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public FendafenCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FendafenCirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With snap on, the filled dot jumps to the selected page instead of sliding with the
        // scroll offset.
        setSnap(true);
    }

    public void setCycleSize(int cycleSize) {
        if (cycleSize < 0) {
            throw new IllegalArgumentException("cycleSize should >= 0");
        }
        this.cycleSize = cycleSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Copies are refreshed every frame because the parent updates its own fields as the pager
        // moves.
        getParentFields(FIELD_NAME);
        if (mViewPager == null) {
            return;
        }
        final int count = mViewPager.getAdapter().getCount();
        final int dotCount = cycleSize == -1 ? mViewPager.getAdapter().getCount() : cycleSize;
        if (dotCount != 0) {
            // A page index past the adapter's end is pulled back to the last page, and this frame
            // draws nothing.
            if (mCurrentPage >= count) {
                setCurrentItem(count - 1);
            } else {
                final int orientation = mOrientation;
                final int longSize;
                final int longPaddingBefore;
                final int longPaddingAfter;
                final int shortPaddingBefore;
                // Orientation 0 lays the dots along the width; any other value lays them along the
                // height.
                if (orientation == 0) {
                    longSize = getWidth();
                    longPaddingBefore = getPaddingLeft();
                    longPaddingAfter = getPaddingRight();
                    shortPaddingBefore = getPaddingTop();
                } else {
                    longSize = getHeight();
                    longPaddingBefore = getPaddingTop();
                    longPaddingAfter = getPaddingBottom();
                    shortPaddingBefore = getPaddingLeft();
                }
                final float threeRadius = this.mRadius * 3.0f;
                float shortOffset = this.mRadius + shortPaddingBefore;
                float longOffset = this.mRadius + longPaddingBefore;
                if (this.mCentered) {
                    // With radius 4, 5 dots and a 200 px span without padding, longOffset is 4 +
                    // 100 - 30 = 74, so dots sit at 74, 86, 98, 110 and 122.
                    longOffset += (longSize - longPaddingBefore - longPaddingAfter) / 2.0f - threeRadius * dotCount / 2.0f;
                }
                float pageFillRadius = this.mRadius;
                if (this.mPaintStroke.getStrokeWidth() > 0.0f) {
                    // The fill shrinks by half the stroke width so it stays inside the outline
                    // ring.
                    pageFillRadius -= this.mPaintStroke.getStrokeWidth() / 2.0f;
                }
                for (int j = 0; j < dotCount; ++j) {
                    final float drawLong = longOffset + j * threeRadius;
                    if (this.mOrientation == 0) {
                        if (this.mPaintPageFill.getAlpha() > 0) {
                            canvas.drawCircle(drawLong, shortOffset, pageFillRadius, this.mPaintPageFill);
                        }
                        float dY = shortOffset;
                        float dX = drawLong;
                        // The ring is drawn only when a stroke width has shrunk the fill radius.
                        if (this.mRadius != pageFillRadius) {
                            canvas.drawCircle(dX, dY, this.mRadius, this.mPaintStroke);
                        }
                    } else {
                        float dX = shortOffset;
                        float dY = drawLong;
                        if (this.mPaintPageFill.getAlpha() > 0) {
                            canvas.drawCircle(dX, dY, pageFillRadius, this.mPaintPageFill);
                        }
                        if (this.mRadius != pageFillRadius) {
                            canvas.drawCircle(dX, dY, this.mRadius, this.mPaintStroke);
                        }
                    }
                }
                // The remainder maps pages onto dots: with cycleSize 3, page 7 lights dot 1.
                final int currentIndex = (mCurrentPage % dotCount);
                final int snapIndex = (mSnapPage % dotCount);
                float activeOffset = threeRadius * (this.mSnap ? snapIndex : currentIndex);
                if (!this.mSnap) {
                    // Without snap, the filled dot slides between positions by the scroll
                    // fraction.
                    activeOffset += this.mPageOffset * threeRadius;
                }
                if (this.mOrientation == 0) {
                    canvas.drawCircle(longOffset + activeOffset, shortOffset, this.mRadius, this.mPaintFill);
                } else {
                    canvas.drawCircle(shortOffset, longOffset + activeOffset, this.mRadius, this.mPaintFill);
                }
            }
        }
    }

    public void getParentFields(String[] names) {
        // getClass cannot be overridden, so this is the object's runtime class, and the parent is
        // its direct superclass.
        Class<?> subclass = super.getClass();
        Class<?> parentClass = super.getClass().getSuperclass();
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                try {
                    Field parentField = parentClass.getDeclaredField(names[i]);
                    parentField.setAccessible(true);
                    Field childField = subclass.getDeclaredField(names[i]);
                    childField.setAccessible(true);
                    // Reads the parent's value on this object and writes it into this class's
                    // field of the same name.
                    childField.set(this, parentField.get(this));
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        }
    }
}
