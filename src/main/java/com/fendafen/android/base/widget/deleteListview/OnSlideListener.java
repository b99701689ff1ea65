package com.fendafen.android.base.widget.deleteListview;

import android.view.View;

/**
 * @description 侧滑的监听器
 * 
 */
public interface OnSlideListener {

    /**
     * 侧滑开始时
     */
    public static final int STATE_SLIDE_START = 1;

    /**
     * 侧滑结束时
     */
    public static final int STATE_SLIDE_END = 2;

    /**
     * 侧滑状态发生变化
     */
    public void onSlideStateChanged(View view, int state);

}
