/*
 * Replacement for com.bruce.pickerview.LoopListener (not served): told the index a LoopView
 * settled on after a scroll, fling or tap.
 */
package com.bruce.pickerview;

public interface LoopListener {
	void onItemSelect(int item);
}
