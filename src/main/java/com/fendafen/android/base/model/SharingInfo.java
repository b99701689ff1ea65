/*
 * Mutable holder for the string values of one share, implementing the memberless Protection
 * interface. Each property is a plain field with a getter and a setter.
 */
package com.fendafen.android.base.model;

/**
 * No field is set on construction, so every getter returns null until its setter runs; setters
 * store values as given, with no checks.
 */
public class SharingInfo implements Protection{
    private String logoURL;
    private String linkURL;
    private String sharingTitle;
    private String status;
    private String sharingContent;
    private String sharingCode;

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public String getSharingTitle() {
        return sharingTitle;
    }

    public void setSharingTitle(String sharingTitle) {
        this.sharingTitle = sharingTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSharingContent() {
        return sharingContent;
    }

    public void setSharingContent(String sharingContent) {
        this.sharingContent = sharingContent;
    }

    public String getSharingCode() {
        return sharingCode;
    }

    public void setSharingCode(String sharingCode) {
        this.sharingCode = sharingCode;
    }
}
