/*
 * Extends the pull-to-refresh list so that its inner ListView gets a SwipeTouchListener, which
 * lets rows that are SlideViews handle swipe gestures. The two package-private fields are state
 * that the listener reads and writes. slideMode decides whether any swipe handling happens, and
 * touchedSlideView holds the row chosen during an ACTION_DOWN.
 */
package com.fendafen.android.base.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fendafen.android.base.widget.deleteListview.SlideView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SwipePullToRefreshListView extends PullToRefreshListView {

    /**
     * Defaults to false, so swiping stays off until setSlideMode(true) is called.
     */
    boolean slideMode;
    SlideView touchedSlideView;

    public SwipePullToRefreshListView(Context context) {
        super(context);
    }

    public SwipePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipePullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public SwipePullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        // The list from super.createListView gets the swipe listener before it is returned.
        ListView lv = super.createListView(context, attrs);
        // The listener keeps both views. It reads the inner list's adapter and children, and it
        // uses this view for slideMode, touchedSlideView and intercept requests.
        lv.setOnTouchListener(new SwipeTouchListener(this, lv));
        return lv;
    }

    public void setSlideMode(boolean slideMode) {
        this.slideMode = slideMode;
    }


}
