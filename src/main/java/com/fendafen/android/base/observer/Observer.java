/*
 * Callback that receives the source Observable and the value it published.
 */
package com.fendafen.android.base.observer;

public interface Observer<T> {

	void onChanged(Observable<T> dataObserver, T data);

}
