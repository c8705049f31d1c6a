package com.drarovia.four.Bean.bean;

/**
 * A day as a sortable "yyyyMMdd" string, paired with the savetime of one to-do of that day.
 */
public class DayBean {

    private String day;
    private String savetime;

    public DayBean(String day, String savetime) {
        this.day = day;
        this.savetime = savetime;
    }

    public String getDay() {
        return day;
    }

    public String getSavetime() {
        return savetime;
    }
}
