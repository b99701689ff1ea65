/*
 * Builds a full-screen FrameLayout over the activity's content view. addGuide queues anchors. show
 * measures each anchor relative to the content, paints a dim layer with one hole per anchor, and
 * inflates each tip with the margins its LayoutCallback gives. The overlay field is both the view
 * and the showing flag, so show runs only once until dismiss clears it. Subclasses put in their
 * own PositionInfo type through newPositionInfo, so their callbacks can receive it by a cast.
 */
package com.fendafen.android.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-time guide over the current activity: the screen is dimmed except around each anchor
 * view, and a tip layout is placed next to it where the anchor's LayoutCallback says. A tap
 * anywhere removes the overlay and calls the DismissCallback.
 */
public class GuideOverlay {

    /** Clear a rectangle around the anchor. */
    public static final int SHAPE_RECT = 1;
    /** Clear a circle around the anchor. */
    public static final int SHAPE_CIRCLE = 2;

    /**
     * Places a tip. rightMargin and bottomMargin are the anchor's distances to the right and bottom
     * edges of the screen content; anchor is its rectangle in that content. Fill in the margins of
     * the tip (x = left, y = top, right, bottom); fields left negative are not used.
     */
    public interface LayoutCallback {
        void layout(float rightMargin, float bottomMargin, RectF anchor, PositionInfo outInfo);
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Any negative value means unset. show uses x before right and y before bottom.
     */
    public static class PositionInfo {
        public float x = -1;
        public float y = -1;
        public float right = -1;
        public float bottom = -1;
    }

    /**
     * One queued anchor with its hole shape, tip layout and placement callback; only show reads
     * it.
     */
    static class Guide {
        View anchor;
        int shape;
        int layoutRes;
        LayoutCallback callback;
    }

    protected final Context context;
    /**
     * Kept in the order added. Holes and tips are made in that order, so later tips are drawn
     * above earlier ones.
     */
    private final List<Guide> guides = new ArrayList<Guide>();
    private DismissCallback dismissCallback;
    /**
     * show sets it and dismiss clears it; isShowing and the guards in both methods rely on it.
     */
    private FrameLayout overlay;

    public GuideOverlay(Context context) {
        this.context = context;
    }

    /**
     * Anchors are measured only when show runs, not here, so they may still be unlaid-out when
     * they are added.
     */
    public GuideOverlay addGuide(View anchor, int shape, int layoutRes, LayoutCallback callback) {
        Guide guide = new Guide();
        guide.anchor = anchor;
        guide.shape = shape;
        guide.layoutRes = layoutRes;
        guide.callback = callback;
        guides.add(guide);
        return this;
    }

    public GuideOverlay setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
        return this;
    }

    /**
     * Creates the PositionInfo handed to the callbacks; builders whose callbacks take a subclass
     * return that.
     */
    protected PositionInfo newPositionInfo() {
        return new PositionInfo();
    }

    public boolean isShowing() {
        return overlay != null;
    }

    /**
     * Needs an Activity context. Anchors must be laid out already.
     */
    public void show() {
        // Repeated calls while the overlay is showing are ignored, so holes and tips are never
        // added twice.
        if (overlay != null) {
            return;
        }
        // All anchor and tip coordinates are relative to this content view, because the overlay is
        // added to it.
        final ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        int[] contentPos = new int[2];
        content.getLocationInWindow(contentPos);
        // The loop below fills holes and shapes, and dispatchDraw reads them. The overlay is
        // attached only after the loop, so both lists are complete by the first draw.
        final List<RectF> holes = new ArrayList<RectF>();
        final List<Integer> shapes = new ArrayList<Integer>();

        overlay = new FrameLayout(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void dispatchDraw(Canvas canvas) {
                Path path = new Path();
                // With even-odd fill, each hole inside the full-screen rectangle stays unpainted,
                // so the anchor shows through the dim layer. Where two holes overlap, they cancel
                // out and that part is painted again.
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                for (int i = 0; i < holes.size(); i++) {
                    RectF hole = holes.get(i);
                    if (shapes.get(i) == SHAPE_CIRCLE) {
                        // The radius is half the larger side. For a 100 by 40 anchor the radius is
                        // 50, so the circle reaches the left and right ends, and the corners,
                        // about 54 from the centre, fall just outside it.
                        path.addCircle(hole.centerX(), hole.centerY(),
                                Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
                    } else {
                        path.addRect(hole, Path.Direction.CW);
                    }
                }
                paint.setColor(0xCC000000);
                canvas.drawPath(path, paint);
                // The dim layer is drawn first and the children after it, so the tips appear on
                // top.
                super.dispatchDraw(canvas);
            }
        };
        overlay.setWillNotDraw(false);

        for (Guide guide : guides) {
            int[] pos = new int[2];
            guide.anchor.getLocationInWindow(pos);
            // Subtracting the content's window position from the anchor's gives the anchor in
            // content coordinates. For example, an anchor at window (40, 300) with the content at
            // (0, 75) gives left 40 and top 225.
            RectF anchorRect = new RectF(pos[0] - contentPos[0], pos[1] - contentPos[1],
                    pos[0] - contentPos[0] + guide.anchor.getWidth(),
                    pos[1] - contentPos[1] + guide.anchor.getHeight());
            holes.add(anchorRect);
            shapes.add(guide.shape);

            PositionInfo info = newPositionInfo();
            // These are the distances to the right and bottom edges. With content 1080 wide and
            // the anchor's right edge at 1000, rightMargin is 80.
            guide.callback.layout(content.getWidth() - anchorRect.right,
                    content.getHeight() - anchorRect.bottom, anchorRect, info);

            // Inflating with the overlay as parent, but not attached, lets the layout root's
            // attributes resolve; lp below then replaces its params.
            View tip = LayoutInflater.from(context).inflate(guide.layoutRes, overlay, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each axis starts at the top-left. It switches to the right or bottom edge only when
            // the start margin is negative and the end margin is not. If both are negative, the
            // tip sits at the top or left edge with no margin.
            int horizontal = Gravity.LEFT;
            int vertical = Gravity.TOP;
            // A margin of 0 counts as set. The cast to int truncates, so 12.7 becomes 12.
            if (info.x >= 0) {
                lp.leftMargin = (int) info.x;
            } else if (info.right >= 0) {
                lp.rightMargin = (int) info.right;
                horizontal = Gravity.RIGHT;
            }
            if (info.y >= 0) {
                lp.topMargin = (int) info.y;
            } else if (info.bottom >= 0) {
                lp.bottomMargin = (int) info.bottom;
                vertical = Gravity.BOTTOM;
            }
            lp.gravity = horizontal | vertical;
            overlay.addView(tip, lp);
        }

        // The whole overlay is clickable, so it takes every touch on the content until it is
        // dismissed.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // It is added last, so it sits above the content's existing children.
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the overlay and calls the DismissCallback. Does nothing when it is not shown.
     */
    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        // Cleared before the callback, so isShowing is false inside onDismiss. The guides list is
        // kept, so a later show draws the same guides again.
        overlay = null;
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
