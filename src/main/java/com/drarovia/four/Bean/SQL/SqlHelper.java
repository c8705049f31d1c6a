/*
 * Creates both tables on the first open. Each caller gets a fresh writable connection built on the
 * context MyApp keeps, so MyApp.onCreate must have run before any read or write.
 */
package com.drarovia.four.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarovia.four.AD.MyApp;

/**
 * The app's SQLite database: to-dos and day plans, each row keyed by id and found by savetime.
 */
class SqlHelper extends SQLiteOpenHelper {

    private SqlHelper(Context context) {
        super(context, "four.db", null, 1);
    }

    static SQLiteDatabase open() {
        return new SqlHelper(MyApp.getContext()).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Here done is TEXT holding 是 or 否, while day_plan keeps done as an INTEGER of 1 or 0.
        db.execSQL("CREATE TABLE todo (id INTEGER PRIMARY KEY AUTOINCREMENT, savetime TEXT, day TEXT,"
                + " model TEXT, type TEXT, done TEXT, detail TEXT)");
        db.execSQL("CREATE TABLE day_plan (id INTEGER PRIMARY KEY AUTOINCREMENT, savetime TEXT, day TEXT,"
                + " time TEXT, detail TEXT, done INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
