/*
 * Receives the car snapshot map, or a failure that carries no details.
 */
package com.fendafen.android.controller.helper;

public interface SnapCallback<T> {
	void onSuccess(T data);
	void onFailure();
}
