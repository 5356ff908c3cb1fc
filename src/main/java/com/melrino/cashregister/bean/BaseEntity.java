/*
 * Carries an id, a message, a status code and an update time shared by the beans that extend it,
 * and converts the update time to epoch milliseconds. The text time is preferred, and the stored
 * millisecond value is the fallback.
 */
package com.melrino.cashregister.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/****************************************************
 * 我们返回json结构的、最基本的类
 ********************************************/
public class BaseEntity {
    public int id;
    public String msg;
    private int status;

    private String updateTime;
    private long updateTimeMsec;


    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Parses updateTime with the pattern year-month-day hour:minute:second in the device's default
     * time zone. A null or non-matching updateTime returns updateTimeMsec instead. A new formatter
     * is built per call because SimpleDateFormat is not thread-safe.
     */
    public long getUpdateTimeMsec() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeMil;
        if (updateTime == null) {
            timeMil = updateTimeMsec;
        } else {
            try {
                Date date = format.parse(updateTime);
                timeMil = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                timeMil = updateTimeMsec;
            }
        }

        return timeMil;
    }

    /**
     * Only status 1 counts as success. Any other code, including the 0 of a status that was never
     * set, is treated as failure.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
