package com.fendafen.android.base.widget.deleteListview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListViewCompat extends ListView {

    private SlideView pressedSlide;
    private boolean slideMode;

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideMode)
            return super.onTouchEvent(ev);

        boolean handled = true;
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int count = getChildCount();
                Rect rect = new Rect();
                View view;
                for (int i = 0; i < count; i++) {
                    view = getChildAt(i);
                    // Only visible rows are hit-tested. A touch outside every visible row leaves
                    // pressedSlide null.
                    if (view.getVisibility() == View.VISIBLE) {
                        view.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            pressedSlide = (SlideView) view;
                            break;
                        } else
                            pressedSlide = null;
                    }
                }
                break;
            default:
        }

        if (pressedSlide != null) {
            if (!pressedSlide.handleTouchEvent(ev) && ev.getAction() != MotionEvent.ACTION_DOWN)
                handled = false;
        }
        // Short-circuit: the list always gets ACTION_DOWN; after that it gets the event only when
        // no row was pressed or the row reports that it is sliding. The row may already have
        // turned ACTION_UP into ACTION_CANCEL, so a swipe ends without an item click.
        return handled && super.onTouchEvent(ev);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(new ItemClickWrapper(this, listener));
    }

    /**
     * @param slideMode
     *            the slideMode to set
     */
    public void setSlideMode(boolean slideMode) {
        this.slideMode = slideMode;
    }

}
