/*
 * Carries one message as a Parcelable, so it can travel in intents and bundles, and gives an
 * accessor for every field. writeToParcel and the Parcel constructor must list the fields in the
 * same order with matching types, because a Parcel is read back position by position. CREATOR is
 * the hook Android uses to rebuild the object. MSG_CATEGORY_NAME maps category numbers to the tab
 * names shown for them.
 */
package com.fendafen.android.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One message of the message centre. Status 0 is unread, 1 read, 2 done (deleted). createtime is
 * in epoch milliseconds.
 */
public class PushMessage implements Parcelable, Protection {

    /**
     * Tab names by category, in key order 0, 1, 2: category 0 lists every message.
     */
    public static final Map<Integer, String> MSG_CATEGORY_NAME = new LinkedHashMap<Integer, String>();

    static {
        MSG_CATEGORY_NAME.put(0, "\u5168\u90e8");
        MSG_CATEGORY_NAME.put(1, "\u6d88\u606f");
        MSG_CATEGORY_NAME.put(2, "\u516c\u544a");
    }

    private long id;

    private String userId;

    private int category;

    private int msgType;

    private String msgTypeName;

    private String title;

    private String content;

    private String url;

    /**
     * A long, so millisecond timestamps don't overflow as they would in an int.
     */
    private long createtime;

    /**
     * 0, 1 and 2 are the only values this class names, but nothing here rejects other ints.
     */
    private int status;

    public PushMessage() {
    }

    /**
     * Reads the ten fields in exactly the order writeToParcel writes them. A new field must go at
     * the same position in both methods, or every later field reads the wrong value.
     */
    protected PushMessage(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        category = in.readInt();
        msgType = in.readInt();
        msgTypeName = in.readString();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        createtime = in.readLong();
        status = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR. newArray only allocates, leaving every entry
     * null.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string fields may be null, since writeString and readString carry null through the
        // parcel.
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeInt(category);
        dest.writeInt(msgType);
        dest.writeString(msgTypeName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeLong(createtime);
        dest.writeInt(status);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
