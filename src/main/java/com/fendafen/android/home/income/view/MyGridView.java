/*
 * A GridView that measures at the full height of all its rows instead of a scrollable viewport, so
 * every item is laid out even when it sits inside another scrolling parent.
 */
package com.fendafen.android.home.income.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部行，便于嵌套在滚动视图中
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size. AT_MOST lets
        // the grid take only the height its rows need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
