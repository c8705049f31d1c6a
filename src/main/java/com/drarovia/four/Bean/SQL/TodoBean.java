/*
 * Holds one to-do as given to the constructor; savetime, day, model and done are public fields
 * open to direct reads and writes, while id, type and detail are reached only through getters, and
 * done alone also has a setter.
 */
package com.drarovia.four.Bean.SQL;

/**
 * One to-do. done is "是" or "否"; model is "日期模板" or "固定模板"; type is one of the four quadrants.
 */
public class TodoBean {

    private Long id;
    public String savetime;
    public String day;
    public String model;
    private String type;
    public String done;
    private String detail;

    /**
     * No argument is checked here, so any field may be null.
     */
    public TodoBean(Long id, String savetime, String day, String model, String type, String done, String detail) {
        this.id = id;
        this.savetime = savetime;
        this.day = day;
        this.model = model;
        this.type = type;
        this.done = done;
        this.detail = detail;
    }

    public Long getId() {
        return id;
    }

    public String getDay() {
        return day;
    }

    public String getModel() {
        return model;
    }

    public String getType() {
        return type;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getDetail() {
        return detail;
    }
}
