/*
 * Holds one banner's values as plain fields with accessors, and nothing here filters, orders or
 * parses them. The time fields stay text, so code that checks the display window must parse them.
 * status and orderNum are 0 until set.
 */
package com.fendafen.android.base.model;

/**
 * One banner of a banner position: its image, the page it links to, its display window
 * ("yyyy-MM-dd HH:mm:ss" texts), its order, its status (1 = on) and whether the token is added to
 * the link ("Y").
 */
public class Banner {

    private String imageURL;

    private String linkURL;

    private String beginTimeFmt;

    private String endTimeFmt;

    /**
     * An int with no range check; the order between banners is left to whatever code sorts by this
     * value.
     */
    private int orderNum;

    private int status;

    /**
     * A String that is compared as text, not a boolean.
     */
    private String tokenStatus;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public String getBeginTimeFmt() {
        return beginTimeFmt;
    }

    public void setBeginTimeFmt(String beginTimeFmt) {
        this.beginTimeFmt = beginTimeFmt;
    }

    public String getEndTimeFmt() {
        return endTimeFmt;
    }

    public void setEndTimeFmt(String endTimeFmt) {
        this.endTimeFmt = endTimeFmt;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }
}
