package com.melrino.cashregister.bean;

/**
 * The status and message every answer of the server carries. Status 1 is success, 9001 an
 * expired session.
 */
public class ResultBaseEntity {
    protected int status;
    protected String msg;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
