/*
 * Keeps one lazily created SQLite helper for the app and adds thin helpers over it: plain inserts
 * for search history and downloads, an upserting write for play positions, and raw query and
 * delete passthroughs. Every call goes through getReadableDatabase or getWritableDatabase, which
 * the helper caches, and runs on the caller's thread. The single-thread executor is only handed
 * out for callers to queue work.
 */
package sellebex.sellebex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 本地数据库：搜索记录（课程、直播、考试）、播放位置、下载记录
 */
public class DatabaseManager extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call from MyAppliction.instance, so the application must
     * have set that field by then.
     */
    private static DatabaseManager databaseManager;
    private final Executor executor = Executors.newSingleThreadExecutor();

    private DatabaseManager(Context context) {
        // Version 1 with an empty onUpgrade. onCreate below runs only when the database file does
        // not yet exist, so a schema change needs a version bump and upgrade code.
        super(context, "sellebex.db", null, 1);
    }

    public static synchronized DatabaseManager getInstance() {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(MyAppliction.instance);
        }
        return databaseManager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tab_search (_id integer primary key autoincrement, name text)");
        db.execSQL("create table tab_live_search (_id integer primary key autoincrement, live_name text)");
        db.execSQL("create table tab_test_search (_id integer primary key autoincrement, test_name text)");
        // The text id as primary key is what lets insertPlayRecord keep a single row per id.
        db.execSQL("create table tab_play_record (id text primary key, record text)");
        db.execSQL("create table tab_download_vid (_id integer primary key autoincrement, vid text)");
        db.execSQL("create table tab_download_complete (_id integer primary key autoincrement, name text, size text, time text, taskkey text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All three accessors return this same instance.
     */
    public DatabaseManager getDao() {
        return this;
    }

    public DatabaseManager getHelper() {
        return this;
    }

    public DatabaseManager getDatabase() {
        return this;
    }

    /**
     * Tasks submitted here run one at a time, in submission order, on a single background thread.
     */
    public Executor getExecutor() {
        return executor;
    }

    /**
     * query and rawQuery do the same thing, and the caller owns the returned Cursor and must close
     * it.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public void insertCourseSearch(String name) {
        insert("tab_search", "name", name);
    }

    public void insertLiveSearch(String name) {
        insert("tab_live_search", "live_name", name);
    }

    public void insertTestSearch(String name) {
        insert("tab_test_search", "test_name", name);
    }

    public void insertVid(String vid) {
        insert("tab_download_vid", "vid", vid);
    }

    /**
     * 保存播放位置，同一视频只留最新一条
     */
    public void insertPlayRecord(String record, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("record", record);
        // replace drops any row with the same id before inserting, so saving record "30" and then
        // "45" for one id leaves only "45".
        getWritableDatabase().replace("tab_play_record", null, values);
    }

    public void insertDownloadComplete(String name, String size, String time, String taskkey) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("size", size);
        values.put("time", time);
        values.put("taskkey", taskkey);
        getWritableDatabase().insert("tab_download_complete", null, values);
    }

    /**
     * The autoincrement keys mean a repeated value, such as the same search name entered twice, is
     * stored as two rows.
     */
    private void insert(String table, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().insert(table, null, values);
    }
}
