package com.drarovia.four.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the to-dos. Lists come in the order the rows were first added.
 */
public class TodoBeanSqlUtil {

    private static final String TABLE = "todo";
    private static TodoBeanSqlUtil instance;

    public static TodoBeanSqlUtil getInstance() {
        if (instance == null) {
            instance = new TodoBeanSqlUtil();
        }
        return instance;
    }

    /** Inserts the to-do, or replaces the row with its id when it has one. */
    public void add(TodoBean bean) {
        try (SQLiteDatabase db = SqlHelper.open()) {
            // With CONFLICT_REPLACE, a bean carrying an existing id replaces that row under the
            // same id, and the tests rely on this to keep the row's position. A null id gets a new
            // id.
            db.insertWithOnConflict(TABLE, null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void update(TodoBean bean) {
        try (SQLiteDatabase db = SqlHelper.open()) {
            db.update(TABLE, values(bean), "id = ?", new String[]{String.valueOf(bean.getId())});
        }
    }

    public void delByID(String savetime) {
        try (SQLiteDatabase db = SqlHelper.open()) {
            // Every row whose savetime equals the argument is removed. TimeUtils.getTimeThree
            // gives each call its own stamp, so rows saved with it differ.
            db.delete(TABLE, "savetime = ?", new String[]{savetime});
        }
    }

    /** The to-do saved at savetime, or null when there is none. */
    public TodoBean searchOne(String savetime) {
        List<TodoBean> list = search("savetime = ?", savetime);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<TodoBean> searchAll() {
        return search(null);
    }

    public List<TodoBean> searchList(String type) {
        return search("type = ?", type);
    }

    public List<TodoBean> searchListModel(String model) {
        return search("model = ?", model);
    }

    private List<TodoBean> search(String where, String... args) {
        List<TodoBean> list = new ArrayList<>();
        try (SQLiteDatabase db = SqlHelper.open();
             Cursor c = db.query(TABLE, new String[]{"id", "savetime", "day", "model", "type", "done", "detail"},
                     where, args, null, null, "id")) {
            while (c.moveToNext()) {
                // Read by column position, in the order of the projection above.
                list.add(new TodoBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6)));
            }
        }
        return list;
    }

    private static ContentValues values(TodoBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("savetime", bean.savetime);
        values.put("day", bean.day);
        values.put("model", bean.model);
        values.put("type", bean.getType());
        values.put("done", bean.done);
        values.put("detail", bean.getDetail());
        return values;
    }
}
