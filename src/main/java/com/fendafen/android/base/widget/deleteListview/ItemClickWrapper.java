/*
 * Wraps the list's item-click listener so that a tap on a swipeable row first settles slide state.
 * A tap on an open row closes it, and a tap while another row is open closes that row instead. The
 * real listener runs only when no scroll animation involved is still running. ListViewCompat
 * installs this wrapper from setOnItemClickListener.
 */
package com.fendafen.android.base.widget.deleteListview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

class ItemClickWrapper implements AdapterView.OnItemClickListener {

    final ListViewCompat owner;
    final AdapterView.OnItemClickListener delegate;

    ItemClickWrapper(ListViewCompat owner, AdapterView.OnItemClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SlideView slide = (SlideView) view;
        if (slide.isScrollFinished()) {
            if (slide.isOpen()) {
                slide.close();
            } else {
                ListAdapter adapter = owner.getAdapter();
                if (adapter instanceof SlideAdapter) {
                    SlideAdapter sAdapter = (SlideAdapter) adapter;
                    SlideView openView = sAdapter.getOpenSlide();
                    // A different open row that is still animating, or is open, swallows the tap;
                    // a settled, closed one lets it through to the delegate.
                    if (openView != null && openView.getPosition() != position) {
                        if (openView.isScrollFinished()) {
                            if (openView.isOpen()) {
                                openView.close();
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
                delegate.onItemClick(parent, slide, position, id);
            }
        }
    }

}
