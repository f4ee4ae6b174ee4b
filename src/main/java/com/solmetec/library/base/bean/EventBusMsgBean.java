/*
 * Carries an int code, a text and an untyped payload; the no-argument constructor leaves the code
 * at 0.
 */
package com.solmetec.library.base.bean;

/**
 * An EventBus message: a code that says what happened, with an optional payload.
 */
public class EventBusMsgBean {
    private int code;
    private String msg;
    private Object msgBean;

    public EventBusMsgBean() {
    }

    public EventBusMsgBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @SuppressWarnings("unchecked")
    public <T> T getMsgBean() {
        // The cast is unchecked, so a payload of another type fails with ClassCastException where
        // the caller assigns it.
        return (T) msgBean;
    }

    public void setMsgBean(Object msgBean) {
        this.msgBean = msgBean;
    }
}
