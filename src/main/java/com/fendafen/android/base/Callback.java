/*
 * Result contract for asynchronous work: success carries a value and a message, failure a code and
 * a message, and onFinish is an optional hook that does nothing by default.
 */
package com.fendafen.android.base;

public abstract class Callback<T> {
    public abstract void onSuccess(T result, String msg);

    public abstract void onFailure(int what, String msg);

    public void onFinish() {
    }
}
