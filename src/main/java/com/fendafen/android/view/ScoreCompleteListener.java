/*
 * Callback the score board calls when its animated count-up finishes.
 */
package com.fendafen.android.view;

public interface ScoreCompleteListener {
    void onComplete();
}
