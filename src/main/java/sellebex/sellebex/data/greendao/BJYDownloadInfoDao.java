/*
 * Maps BJYDownloadInfo to the BJYDOWNLOAD_INFO table with six columns. bindValues writes fields to
 * statement slots 1 to 6, and both readEntity methods read cursor columns offset+0 to offset+5.
 * All three follow the same order as the Properties ordinals, so a column added or moved must
 * change in every one of them. updateKeyAfterInsert copies SQLite's row id back into the entity,
 * so a later update targets the inserted row.
 */
package sellebex.sellebex.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;

// THIS CODE IS WRITTEN IN THE SHAPE GREENDAO GENERATES.
/** 
 * DAO for table "BJYDOWNLOAD_INFO".
*/
public class BJYDownloadInfoDao extends AbstractDao<BJYDownloadInfo, Long> {

    /**
     * Must match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BJYDOWNLOAD_INFO";

    /**
     * Properties of entity BJYDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, held in the entity as id and in SQLite as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoKey = new Property(1, String.class, "videoKey", false, "VIDEO_KEY");
        public final static Property VideoName = new Property(2, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoTime = new Property(3, String.class, "videoTime", false, "VIDEO_TIME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property VideoId = new Property(5, String.class, "videoId", false, "VIDEO_ID");
    }


    public BJYDownloadInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BJYDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the table can be created on a database that already has it
        // without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the ordinals; INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite
        // assign _id when it is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BJYDOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_KEY\" TEXT," + // 1: videoKey
                "\"VIDEO_NAME\" TEXT," + // 2: videoName
                "\"VIDEO_TIME\" TEXT," + // 3: videoTime
                "\"TYPE\" TEXT," + // 4: type
                "\"VIDEO_ID\" TEXT);"); // 5: videoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BJYDOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BJYDownloadInfo entity) {
        // Clears leftover values from a previous entity, so any field skipped below binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so an insert gets a new row id from SQLite.
            stmt.bindLong(1, id);
        }
 
        String videoKey = entity.getVideoKey();
        if (videoKey != null) {
            // Slots are 1-based, so the slot is always the Property ordinal plus one, here 2 for
            // videoKey.
            stmt.bindString(2, videoKey);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
 
        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(4, videoTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            // Slot 6 is the last column, videoId.
            stmt.bindString(6, videoId);
        }
    }

    /** The same binding, through greenDAO's wrapper of an SQLiteStatement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BJYDownloadInfo entity) {
        // Wraps the raw statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column at offset; a NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BJYDownloadInfo readEntity(Cursor cursor, int offset) {
        // offset lets the entity start mid-row; with offset 3, columns 3 to 8 are read.
        BJYDownloadInfo entity = new BJYDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // videoId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BJYDownloadInfo entity, int offset) {
        // Refills an existing instance in place with the same column order, for example on
        // refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BJYDownloadInfo entity, long rowId) {
        // Stores SQLite's row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BJYDownloadInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BJYDownloadInfo entity) {
        // Requires a non-null entity; a null id means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place, so update calls are allowed.
        return true;
    }
    
}
