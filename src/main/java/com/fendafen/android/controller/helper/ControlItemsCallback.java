/*
 * Receives the loaded data, or a failure that carries no details.
 */
package com.fendafen.android.controller.helper;

public interface ControlItemsCallback<T> {
    void onSuccess(T data);
    void onFailure();
}
