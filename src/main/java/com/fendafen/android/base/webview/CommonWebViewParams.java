/*
 * Holds the options read when the web screen is opened. The fields are public and read directly,
 * with no setters or checks. Param is Parcelable and is written and read as two strings in a fixed
 * order, and CommonWebViewParamCreator rebuilds it.
 */
package com.fendafen.android.base.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * How CommonWebViewHelper.open starts the web screen: with the login token in the url
 * (needAuth), an optional JavaScript bridge, extra url parameters, and for a result when
 * requestCode &gt; 0.
 */
public class CommonWebViewParams {

    /**
     * Defaults to true, so the token is added unless a caller clears it.
     */
    public boolean needAuth = true;
    public BaseJavascriptInterface jsInterface;
    public ArrayList<Param> urlParams;
    public int requestCode;
    public boolean startForResult;
    public boolean forResult;
    public boolean jsEnabled = true;

    /**
     * One name=value pair appended to the url.
     */
    public static class Param implements Parcelable {

        public String name;
        public String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Reads name and then value, the same order writeToParcel writes them in; changing one
         * order without the other swaps the two fields.
         */
        public Param(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        /**
         * Parcelable needs a public static CREATOR field; here the creator is a separate class.
         */
        public static final Parcelable.Creator<Param> CREATOR = new CommonWebViewParamCreator();
    }
}
