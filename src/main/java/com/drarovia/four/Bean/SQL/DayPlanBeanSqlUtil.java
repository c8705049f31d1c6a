/*
 * Reads and writes DayPlanBean rows of the day_plan table. Each public call opens the database
 * through SqlHelper, runs one statement and closes it again, so no connection is kept between
 * calls. Every search goes through one private query that orders by id, and add and update share
 * one mapping from bean to columns.
 */
package com.drarovia.four.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the day plans. Lists come in the order the rows were first added.
 */
public class DayPlanBeanSqlUtil {

    private static final String TABLE = "day_plan";
    private static DayPlanBeanSqlUtil instance;

    public static DayPlanBeanSqlUtil getInstance() {
        if (instance == null) {
            instance = new DayPlanBeanSqlUtil();
        }
        return instance;
    }

    /** Inserts the plan, or replaces the row with its id when it has one. */
    public void add(DayPlanBean bean) {
        try (SQLiteDatabase db = SqlHelper.open()) {
            // A null id is stored as NULL, for which SQLite hands out a new id. A bean with an
            // existing id deletes the old row and inserts the new one under the same id, so its
            // place in id order is kept.
            db.insertWithOnConflict(TABLE, null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void update(DayPlanBean bean) {
        try (SQLiteDatabase db = SqlHelper.open()) {
            // The id is passed as text. For a bean whose id is null this text is "null", which
            // matches no row, so nothing changes.
            db.update(TABLE, values(bean), "id = ?", new String[]{String.valueOf(bean.getId())});
        }
    }

    public void delByID(String savetime) {
        try (SQLiteDatabase db = SqlHelper.open()) {
            db.delete(TABLE, "savetime = ?", new String[]{savetime});
        }
    }

    /** The plan saved at savetime, or null when there is none. */
    public DayPlanBean searchOne(String savetime) {
        List<DayPlanBean> list = search("savetime = ?", savetime);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DayPlanBean> searchAll() {
        return search(null);
    }

    public List<DayPlanBean> searchListDay(String day) {
        return search("day = ?", day);
    }

    private List<DayPlanBean> search(String where, String... args) {
        List<DayPlanBean> list = new ArrayList<>();
        try (SQLiteDatabase db = SqlHelper.open();
             Cursor c = db.query(TABLE, new String[]{"id", "savetime", "day", "time", "detail", "done"},
                     where, args, null, null, "id")) {
            while (c.moveToNext()) {
                // Columns are read by position, so the projection above must keep the
                // constructor's order; done comes back true only for a stored 1.
                list.add(new DayPlanBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5) == 1));
            }
        }
        return list;
    }

    private static ContentValues values(DayPlanBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("savetime", bean.getSavetime());
        values.put("day", bean.getDay());
        values.put("time", bean.getTime());
        values.put("detail", bean.getDetail());
        values.put("done", bean.getDone() ? 1 : 0);
        return values;
    }
}
