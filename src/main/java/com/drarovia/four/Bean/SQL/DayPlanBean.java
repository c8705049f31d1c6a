/*
 * Holds one row of the day_plan table: its id, savetime stamp, day, time, text and done flag. Only
 * done can change after construction.
 */
package com.drarovia.four.Bean.SQL;

/**
 * One plan of a day, at a time "HH:mm".
 */
public class DayPlanBean {

    /**
     * Null for a plan not yet stored, so the insert lets SQLite pick the id; add does not write
     * that id back into the bean.
     */
    private Long id;
    private String savetime;
    private String day;
    private String time;
    private String detail;
    private boolean done;

    public DayPlanBean(Long id, String savetime, String day, String time, String detail, boolean done) {
        this.id = id;
        this.savetime = savetime;
        this.day = day;
        this.time = time;
        this.detail = detail;
        this.done = done;
    }

    public Long getId() {
        return id;
    }

    public String getSavetime() {
        return savetime;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getDetail() {
        return detail;
    }

    public boolean getDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
