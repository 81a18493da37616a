/*
 * Stores download tasks in one SQLite table and reads them back as SQLDownLoadInfo objects.
 * saveTask writes a whole row, updateSize later rewrites only the two size columns of that row,
 * deleteTask removes it, and getUserTasks rebuilds the objects column by column. The public
 * methods are synchronized on the helper, so calls through one instance run one at a time. Each
 * call opens the database through SQLiteOpenHelper, which runs onCreate to build the table the
 * first time it is opened.
 */
package com.dalvolor.multaskdownload.dbcontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;

/**
 * 下载任务数据库
 * <p>
 * Keeps the download tasks of every user in one table, keyed by user and task id.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * The name and version go to SQLiteOpenHelper; raising DB_VERSION makes existing installs run
     * onUpgrade, which drops the table and with it every saved task.
     */
    private static final String DB_NAME = "download_task.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "download_info";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key makes each user and task id pair unique, and that pair is what
        // CONFLICT_REPLACE in saveTask matches on; every other column may hold null.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "userID TEXT NOT NULL, "
                + "taskID TEXT NOT NULL, "
                + "id TEXT, "
                + "url TEXT, "
                + "fileName TEXT, "
                + "file_type TEXT, "
                + "title TEXT, "
                + "post_time TEXT, "
                + "is_official TEXT, "
                + "user_name TEXT, "
                + "downloadSize INTEGER, "
                + "fileSize INTEGER, "
                + "PRIMARY KEY (userID, taskID))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Inserts the task, or replaces the row of the same user and task id.
     */
    public synchronized void saveTask(SQLDownLoadInfo info) {
        ContentValues values = new ContentValues();
        values.put("userID", info.getUserID());
        values.put("taskID", info.getTaskID());
        values.put("id", info.getId());
        values.put("url", info.getUrl());
        values.put("fileName", info.getFileName());
        values.put("file_type", info.getFile_type());
        values.put("title", info.getTitle());
        values.put("post_time", info.getPost_time());
        values.put("is_official", info.getIs_official());
        values.put("user_name", info.getUser_name());
        values.put("downloadSize", info.getDownloadSize());
        values.put("fileSize", info.getFileSize());
        // Under REPLACE, SQLite removes the clashing row before inserting the new one, so a
        // re-saved task's rowid can change, and with it its place in the order getUserTasks
        // returns.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes the current sizes of a task.
     */
    public synchronized void updateSize(SQLDownLoadInfo info) {
        ContentValues values = new ContentValues();
        values.put("downloadSize", info.getDownloadSize());
        values.put("fileSize", info.getFileSize());
        // Changes only the size columns of an existing row; if saveTask has not stored the task
        // yet, no row matches and nothing is written.
        getWritableDatabase().update(TABLE, values, "userID = ? AND taskID = ?",
                new String[]{info.getUserID(), info.getTaskID()});
    }

    public synchronized void deleteTask(String userID, String taskID) {
        // Deleting a pair that has no row changes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "userID = ? AND taskID = ?", new String[]{userID, taskID});
    }

    /**
     * The tasks of one user in the order they were added.
     */
    public synchronized ArrayList<SQLDownLoadInfo> getUserTasks(String userID) {
        ArrayList<SQLDownLoadInfo> list = new ArrayList<>();
        // A null column list selects every column, so each getColumnIndex below finds its column;
        // sorting by SQLite's implicit rowid gives the order of insertion.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "userID = ?", new String[]{userID},
                null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                SQLDownLoadInfo info = new SQLDownLoadInfo();
                info.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
                info.setTaskID(cursor.getString(cursor.getColumnIndex("taskID")));
                info.setId(cursor.getString(cursor.getColumnIndex("id")));
                info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                info.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                info.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setPost_time(cursor.getString(cursor.getColumnIndex("post_time")));
                info.setIs_official(cursor.getString(cursor.getColumnIndex("is_official")));
                info.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
                info.setDownloadSize(cursor.getLong(cursor.getColumnIndex("downloadSize")));
                info.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
                list.add(info);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
