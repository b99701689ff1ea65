/*
 * Reply envelope whose data field has the type T the handler parses it as, such as Resp of
 * InvitationInfo. The public no-argument constructor lets a parser build the object before filling
 * it, and code stays 0, which is not success, until set.
 */
package com.fendafen.android.base.http.model;

/**
 * Server reply envelope {code, msg, data}. Code 1 means success.
 */
public class Resp<T> {

    private int code;

    private String msg;

    private T data;

    public Resp() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
