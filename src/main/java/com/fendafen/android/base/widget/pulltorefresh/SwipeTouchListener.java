/*
 * Routes touches on the list to a swipeable row. An event is handled only when the adapter is a
 * SlideAdapter, directly or wrapped in a HeaderViewListAdapter, and the owner's slideMode is on;
 * otherwise it is left to the list. On ACTION_DOWN an already open row is closed and the gesture
 * cancelled; if no row is open, the row under the finger is stored in the owner. Later events go
 * to that stored row, and whether the row consumes an event decides if the parent may intercept.
 */
package com.fendafen.android.base.widget.pulltorefresh;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fendafen.android.base.widget.deleteListview.SlideAdapter;
import com.fendafen.android.base.widget.deleteListview.SlideView;

class SwipeTouchListener implements View.OnTouchListener {

    final SwipePullToRefreshListView owner;
    final ListView listView;

    SwipeTouchListener(SwipePullToRefreshListView owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    public boolean onTouch(View v, MotionEvent ev) {

        SlideAdapter adapter = null;

        // ListView wraps the real adapter in a HeaderViewListAdapter when headers or footers are
        // added, so both cases are checked.
        if (listView.getAdapter() instanceof SlideAdapter) {
            adapter = (SlideAdapter) listView.getAdapter();
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter &&
                ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter() instanceof SlideAdapter) {
            adapter = (SlideAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        }

        if (adapter == null)
            return false;

        if (!owner.slideMode) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SlideView openSlide = adapter.getOpenSlide();
                if (openSlide != null && openSlide.isOpen()) {
                    openSlide.close();

                    // Rewriting the down as a cancel means the list does not start a press or
                    // click on the row under the finger, so this tap only closes the open row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);

                    // Stops the pull-to-refresh view and its ancestors from intercepting the rest
                    // of this gesture.
                    owner.requestDisallowInterceptTouchEvent(true);
                    return false;
                }

                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int itemnum = listView.getChildCount();
                Rect frame = new Rect();
                for (int i = 0; i < itemnum; i++) {
                    View child = listView.getChildAt(i);

                    if (child.getVisibility() != View.VISIBLE) {
                        continue;
                    }

                    // The hit rect is in list coordinates, the same space as ev.getX() and
                    // ev.getY(). A hit row that is not a SlideView, such as a header, is not tracked.
                    child.getHitRect(frame);
                    if (frame.contains(x, y)) {
                        owner.touchedSlideView = child instanceof SlideView ? (SlideView) child : null;
                        break;
                    } else {
                        // Cleared on each miss, so a touch that hits no row leaves nothing
                        // tracked.
                        owner.touchedSlideView = null;
                    }
                }
            // ACTION_DOWN falls through to here; move, up and cancel events reuse the row chosen
            // at the last down.
            default:
                break;
        }

        // With no tracked row the event goes to the list untouched.
        if (owner.touchedSlideView != null) {
            // A consumed event is kept from the list, and interception stays blocked while the row
            // handles the gesture.
            if (owner.touchedSlideView.handleTouchEvent(ev)) {
                owner.requestDisallowInterceptTouchEvent(true);
                return true;
            } else {
                // The row declined this event, so the parents may intercept again.
                owner.requestDisallowInterceptTouchEvent(false);
            }
        }

        return false;
    }
}
