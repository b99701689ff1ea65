/*
 * Base adapter that puts each inflated row layout inside a SlideView and tracks the one row left
 * open, so opening a row closes the previous one. Subclasses supply the layout id and build a
 * holder once per new row. They bind data on every getView call. The holder rides in the row's
 * tag, so recycled rows reuse it without a new lookup.
 */
package com.fendafen.android.base.widget.deleteListview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @description《抽象的适配器，抽取出重用的属性和方法，减少实现Adapter时的代码量》
 * 
 */
public abstract class SlideAdapter<T> extends BaseAdapter implements OnSlideListener {

    protected List<T> mItems;
    protected Context mContext;
    private SlideView mOpenSlide;

    public SlideAdapter(Context context, List<T> items) {
        this.mContext = context;
        this.mItems = items;
    }

    public void setItems(List<T> items) {
        this.mItems = items;

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        T item = mItems.get(position);
        Object holder = null;
        SlideView slideView = (SlideView) convertView;
        if (slideView == null) {

            // init slide view
            slideView = new SlideView(mContext);
            slideView.setContentView(LayoutInflater.from(mContext).inflate(getLayoutResId(),
                    parent, false));
            holder = createHolder(slideView);
            slideView.setOnSlideListener(this);
            slideView.setTag(holder);

        } else {
            holder = slideView.getTag();
        }
        // ItemClickWrapper compares this position with the open row's position. reset snaps a
        // recycled row shut with a zero-length scroll, so it does not show the previous item's
        // button.
        slideView.setPosition(position);
        slideView.reset();
        bindView(slideView, holder, item, position);
        return slideView;
    }

    @Override
    public void onSlideStateChanged(View slideView, int state) {
        // START arrives on ACTION_DOWN, so touching any other row closes the open one. Only END
        // records a row as open; a drag that snaps back leaves mOpenSlide unchanged.
        if (mOpenSlide != null && mOpenSlide != slideView) {
            mOpenSlide.close();
        }
        if (state == OnSlideListener.STATE_SLIDE_END) {
            mOpenSlide = (SlideView) slideView;
        }

    }

    public SlideView getOpenSlide() {
        return mOpenSlide;
    }

    public abstract int getLayoutResId();

    public abstract Object createHolder(SlideView view);

    public abstract void bindView(SlideView view, Object holder, T item, int position);

}
