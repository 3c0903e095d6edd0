/*
 * Stores counting records in one table of history.db and maps rows to HistoryBean and back.
 * getInstance hands out a shared helper bound to the current application context. add writes a
 * record, and the search methods read rows in _id order through one private query. Records are
 * found and deleted by their historyID text, not by _id.
 */
package com.cyvidor.xyccountercamera.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvidor.xyccountercamera.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

public class HistoryBeanSqlUtil extends SQLiteOpenHelper {
    private static final String TABLE = "HistoryBean";
    private static HistoryBeanSqlUtil sInstance;
    private final Context mContext;

    private HistoryBeanSqlUtil(Context context) {
        super(context, "history.db", null, 1);
        mContext = context;
    }

    /** One helper for the running application's database. */
    public static synchronized HistoryBeanSqlUtil getInstance() {
        // A new helper is made when the application context differs from the stored one, as when a
        // fresh Application starts in the same process.
        if (sInstance == null || sInstance.mContext != MyApp.getContext()) {
            sInstance = new HistoryBeanSqlUtil(MyApp.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes 0 to 9 that search reads.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, historyID TEXT, name TEXT,"
                + " srcPath TEXT, desPath TEXT, resultPath TEXT, num INTEGER, isAuto INTEGER, time TEXT, sortNum INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the record, or replaces the row with the same id. */
    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        // A null id lets SQLite assign a new one; a record read back keeps its id, so
        // CONFLICT_REPLACE overwrites that row instead of adding a second.
        values.put("_id", bean.getId());
        values.put("historyID", bean.getHistoryID());
        values.put("name", bean.getName());
        values.put("srcPath", bean.getSrcPath());
        values.put("desPath", bean.getDesPath());
        values.put("resultPath", bean.getResultPath());
        values.put("num", bean.getNum());
        // The boolean is stored as 1 or 0, and search turns it back with != 0.
        values.put("isAuto", bean.getIsAuto());
        values.put("time", bean.getTime());
        values.put("sortNum", bean.getSortNum());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<HistoryBean> searchAll() {
        return search(null, null);
    }

    public HistoryBean searchByID(String historyID) {
        List<HistoryBean> list = search("historyID = ?", new String[]{historyID});
        // historyID is not unique in the schema; when several rows match, the one with the lowest
        // _id is returned, and null when none does.
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String historyID) {
        getWritableDatabase().delete(TABLE, "historyID = ?", new String[]{historyID});
    }

    public void delAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private List<HistoryBean> search(String where, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(new HistoryBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getInt(6), c.getInt(7) != 0, c.getString(8), c.getInt(9)));
            }
        }
        return list;
    }
}
