/*
 * Parcel creator for BaseJavascriptInterface: the untyped Creator methods delegate to typed
 * helpers, and createInstance reads nothing from the parcel because writeToParcel writes nothing.
 */
package com.fendafen.android.base.webview;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseJavascriptInterfaceCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
       return createInstance(source);
    }
    
    public BaseJavascriptInterface[] newArrayOf(int size) {
        return new BaseJavascriptInterface[size];
    }

    public BaseJavascriptInterface createInstance(Parcel in) {
        return new BaseJavascriptInterface();
    }

}
