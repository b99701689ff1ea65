/*
 * Parcel creator for CommonWebViewParams.Param: the untyped Creator methods delegate to typed
 * helpers, and createFromParcel rebuilds each Param through its Parcel constructor, which must
 * read fields in the order Param writes them.
 */
package com.fendafen.android.base.webview;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.webview.CommonWebViewParams.Param;

final class CommonWebViewParamCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
       return createInstance(source);
    }
    
    public Param[] newArrayOf(int size) {
        return new Param[size];
    }

    public Param createInstance(Parcel in) {
        return new Param(in);
    }

}
