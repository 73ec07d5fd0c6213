/*
 * Maps ToonVideoBrowseRecord objects to and from one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. createTable and dropTable manage the schema. bindValues writes an entity's
 * fields into a statement's numbered slots, and readKey and readEntity read them back from a
 * cursor; the ThumbnailInfo field is turned into text and back by a ThumbnailConverter in both
 * directions. The Properties ordinals, the CREATE TABLE column order, the binding slots (ordinal +
 * 1) and the cursor offsets must stay in the same order. attachEntity passes the DaoSession given
 * to the constructor on to each entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.favorites.entity.ToonVideoBrowseRecord;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonvideo_browse_records".
 */
public class DBVideoBrowseRecordDao extends AbstractDao<ToonVideoBrowseRecord, Long> {

    /**
     * The name contains dots, so every SQL statement here wraps it in double quotes. createTable
     * and dropTable repeat the literal instead of using this constant, so a rename has to change
     * all three places.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonvideo_browse_records";

    /**
     * Properties of entity ToonVideoBrowseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property marked as primary key. Ordinal 0 matches cursor offset + 0 and
         * statement slot 1.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonvideoId = new Property(1, String.class, "toonvideoId", false, "com.telribex.wowbox.toonvideo_id");
        public final static Property ToonrecentEpisodeId = new Property(2, String.class, "toonrecentEpisodeId", false, "com.telribex.wowbox.toonrecent_episode_id");
        public final static Property Toontitle = new Property(3, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Declared as String even though the entity holds a ThumbnailInfo, because the column
         * stores the converter's text form.
         */
        public final static Property Toonthumbnail = new Property(4, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToontotalBrowse = new Property(5, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        /**
         * Properties with primitive types map to NOT NULL columns. They are always bound and read
         * without null checks.
         */
        public final static Property Toonduration = new Property(6, long.class, "toonduration", false, "com.telribex.wowbox.toonduration");
        public final static Property ToonwatchedTime = new Property(7, long.class, "toonwatchedTime", false, "com.telribex.wowbox.toonwatched_time");
        public final static Property ToonlastBrowseTime = new Property(8, long.class, "toonlastBrowseTime", false, "com.telribex.wowbox.toonlast_browse_time");
        public final static Property ToonmContentArea = new Property(9, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }

    /**
     * A single converter instance serves both writing (bindValues) and reading (readEntity).
     */
    public final ThumbnailConverter helper = new ThumbnailConverter();
    /**
     * Kept so that attachEntity can hand the same session to every entity.
     */
    public DaoSession session;

    public DBVideoBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of the UNIQUE constraint on the video id column, inserting a second row with the
        // same non-null video id fails. A NULL id column lets SQLite assign the key through
        // AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonvideo_browse_records\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonvideo_id\" TEXT UNIQUE ," + // 1: toonvideoId
                "\"com.telribex.wowbox.toonrecent_episode_id\" TEXT," + // 2: toonrecentEpisodeId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 3: toontitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 4: toonthumbnail
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 5: toontotalBrowse
                "\"com.telribex.wowbox.toonduration\" INTEGER NOT NULL ," + // 6: toonduration
                "\"com.telribex.wowbox.toonwatched_time\" INTEGER NOT NULL ," + // 7: toonwatchedTime
                "\"com.telribex.wowbox.toonlast_browse_time\" INTEGER NOT NULL ," + // 8: toonlastBrowseTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"); // 9: mContentArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonvideo_browse_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ToonVideoBrowseRecord entity) {
        // Statements can be reused, and null fields below skip their bind call. Clearing first
        // makes such a slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite picks the key and updateKeyAfterInsert
        // copies it back.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonvideoId = entity.getVideoId();
        if (toonvideoId != null) {
            stmt.bindString(2, toonvideoId);
        }
 
        String toonrecentEpisodeId = entity.getRecentEpisodeId();
        if (toonrecentEpisodeId != null) {
            stmt.bindString(3, toonrecentEpisodeId);
        }
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(4, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            // A null thumbnail is never passed to the converter and is stored as NULL.
            stmt.bindString(5, this.helper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(6, toontotalBrowse);
        }
        // The primitive fields are bound unconditionally into slots 7 to 10, which match ordinals
        // 6 to 9.
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getWatchedTime());
        stmt.bindLong(9, entity.getLastBrowseTime());
        stmt.bindLong(10, entity.getContentArea());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ToonVideoBrowseRecord entity) {
        // This is the same binding as the DatabaseStatement overload, written against Android's
        // SQLiteStatement. Any change in slot order must be made in both.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonvideoId = entity.getVideoId();
        if (toonvideoId != null) {
            stmt.bindString(2, toonvideoId);
        }
 
        String toonrecentEpisodeId = entity.getRecentEpisodeId();
        if (toonrecentEpisodeId != null) {
            stmt.bindString(3, toonrecentEpisodeId);
        }
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(4, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            stmt.bindString(5, this.helper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(6, toontotalBrowse);
        }
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getWatchedTime());
        stmt.bindLong(9, entity.getLastBrowseTime());
        stmt.bindLong(10, entity.getContentArea());
    }

    @Override
    public final void attachEntity(ToonVideoBrowseRecord entity) {
        // The base class handling runs first, and then the entity gets this DAO's session.
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through a row, for example after
        // another table's columns; with offset 0 the key is column 0. The isNull check is needed
        // because getLong returns 0 for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ToonVideoBrowseRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. For example, with offset 3 the thumbnail is read from
        // cursor column 7 and the content area from column 12.
        ToonVideoBrowseRecord entity = new ToonVideoBrowseRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonvideoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonrecentEpisodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toontitle
            cursor.isNull(offset + 4) ? null : this.helper.convertToEntityProperty(cursor.getString(offset + 4)), // toonthumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toontotalBrowse
            cursor.getLong(offset + 6), // toonduration
            cursor.getLong(offset + 7), // toonwatchedTime
            cursor.getLong(offset + 8), // toonlastBrowseTime
            cursor.getInt(offset + 9) // mContentArea
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ToonVideoBrowseRecord entity, int offset) {
        // Overwrites every field of an existing instance with the same column mapping as the
        // constructor-based readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecentEpisodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : this.helper.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTotalBrowse(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setWatchedTime(cursor.getLong(offset + 7));
        entity.setLastBrowseTime(cursor.getLong(offset + 8));
        entity.setContentArea(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ToonVideoBrowseRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite rowid is the key itself, so the new id
        // equals rowId.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ToonVideoBrowseRecord entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ToonVideoBrowseRecord entity) {
        // Unlike getKey, this reads from entity directly, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the base class's update operations to be used on this entity type.
        return true;
    }
    
}
