/*
 * Callback that SideBar invokes with each newly touched index letter.
 */
package com.fendafen.android.base.widget.sortIndexListview;

public interface LetterChangedListener {
    // 触摸A-Z某一个字母时回调
    public void onLetterChanged(String letter);
}
