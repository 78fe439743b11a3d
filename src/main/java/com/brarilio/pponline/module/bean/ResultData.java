/*
 * Generic envelope for server replies, read through getters by the presenters: they branch on
 * getCode, show getMsg as a tip and pass getData on. T is the payload type, such as
 * LoginResultBean.
 */
package com.brarilio.pponline.module.bean;

/**
 * Every server reply: code 0 success, 1 an error whose msg is shown, 2 an unknown or expired
 * token, 3 a balance too low for a call; data holds the payload.
 */
public class ResultData<T> {
    private int code;
    private String msg;
    private T data;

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
