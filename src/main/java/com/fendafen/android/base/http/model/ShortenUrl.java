/*
 * Holds one pair of short and long URLs. The accessors keep the fields' underscore names, and both
 * strings are null until set.
 */
package com.fendafen.android.base.http.model;

/**
 * One entry of the short-URL reply: the long URL and its short form.
 */
public class ShortenUrl {

    private String url_short;

    private String url_long;

    public String getUrl_short() {
        return url_short;
    }

    public void setUrl_short(String url_short) {
        this.url_short = url_short;
    }

    public String getUrl_long() {
        return url_long;
    }

    public void setUrl_long(String url_long) {
        this.url_long = url_long;
    }
}
