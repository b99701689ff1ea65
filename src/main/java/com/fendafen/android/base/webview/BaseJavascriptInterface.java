/*
 * JavaScript bridge exposed to pages as "fendafen" by CommonWebViewHelper. It is Parcelable so it
 * can travel in the webview Intent; mActivity is not written to the parcel, so the receiving
 * activity reattaches itself with setActivity.
 */
package com.fendafen.android.base.webview;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.JavascriptInterface;

import com.fendafen.android.base.model.Protection;

public class BaseJavascriptInterface implements Parcelable, Protection {

    public CommonWebViewActivity mActivity;

    public BaseJavascriptInterface() {

    }

    public BaseJavascriptInterface(CommonWebViewActivity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public String getBaseServerPath() {
        return "";
    }

    @JavascriptInterface
    public void finish() {
        mActivity.finishWithAnimation();
    }

    /**
     * Despite the name it sets the activity title; CommonWebViewClient calls it with
     * document.title after each page finishes.
     */
    @JavascriptInterface
    public void getTitle(String title) {
        mActivity.updateTitle(title);
    }

    public void setActivity(CommonWebViewActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    public static final Parcelable.Creator<BaseJavascriptInterface> CREATOR = new BaseJavascriptInterfaceCreator();
}
