/*
 * Maps GalleryFavorRecord objects to and from a 9-column SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals, the CREATE TABLE column order, the 1-based indexes in
 * bindValues and the cursor offsets in readEntity must line up, so a column change touches all
 * four. Only the thumbnail needs a converter, and it is stored as TEXT. The id is optional on
 * insert and is filled in by updateKeyAfterInsert, and the session given to the constructor is
 * handed to each entity in attachEntity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.converter.ThumbnailConverter;
import app.favorites.data.db.record.GalleryFavorRecord;
import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toongallery_favor_records".
*/
public class DBGalleryFavorRecordDao extends AbstractDao<GalleryFavorRecord, Long> {

    /**
     * The same literal appears again in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toongallery_favor_records";

    /**
     * Properties of entity GalleryFavorRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Toonid is the only property flagged as primary key. Its ordinal 0 means readKey and
         * readEntity find it at the cursor offset itself.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonfavorId = new Property(1, String.class, "toonfavorId", false, "com.telribex.wowboxctfavor_id");
        public final static Property ToongalleryId = new Property(2, String.class, "toongalleryId", false, "com.telribex.wowboxctgallery_id");
        public final static Property ToonpicsAmount = new Property(3, int.class, "toonpicsAmount", false, "com.telribex.wowbox.toonpics_amount");
        public final static Property Toontitle = new Property(4, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Declared as String because the column holds the converter's text for the entity's
         * ThumbnailInfo.
         */
        public final static Property Toonthumbnail = new Property(5, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToontotalBrowse = new Property(6, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        /**
         * A primitive long, so it maps to an INTEGER NOT NULL column and is always bound.
         */
        public final static Property ToonfavorTime = new Property(7, long.class, "toonfavorTime", false, "com.telribex.wowbox.toonfavor_time");
        public final static Property ToonmContentArea = new Property(8, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }

    /**
     * Used by both bindValues overloads and both readEntity overloads. The text it writes must be
     * text it can parse back.
     */
    public final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();

    /**
     * Kept so attachEntity can give every attached record this session.
     */
    public DaoSession daoSession;


    public DBGalleryFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT id lets an insert with a NULL id receive a fresh key. The favor-id
        // column is UNIQUE, so two records with the same non-null favor id cannot both be stored,
        // while the gallery-id column has no such limit.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toongallery_favor_records\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowboxctfavor_id\" TEXT UNIQUE ," + // 1: toonfavorId
                "\"com.telribex.wowboxctgallery_id\" TEXT," + // 2: toongalleryId
                "\"com.telribex.wowbox.toonpics_amount\" INTEGER NOT NULL ," + // 3: toonpicsAmount
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toontitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 5: toonthumbnail
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 6: toontotalBrowse
                "\"com.telribex.wowbox.toonfavor_time\" INTEGER NOT NULL ," + // 7: toonfavorTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"); // 8: toonmContentArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toongallery_favor_records\"";
        db.execSQL(sql);
    }

    /**
     * Bind index is Property ordinal plus one: favor id (ordinal 1) goes to index 2 and content
     * area (ordinal 8) to index 9.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GalleryFavorRecord entity) {
        // Clearing first means every nullable field skipped below goes in as NULL rather than a
        // value left from an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        // Leaving a null id unbound lets SQLite assign the key on insert.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonfavorId = entity.getFavorId();
        if (toonfavorId != null) {
            stmt.bindString(2, toonfavorId);
        }
 
        String toongalleryId = entity.getGalleryId();
        if (toongalleryId != null) {
            stmt.bindString(3, toongalleryId);
        }
        stmt.bindLong(4, entity.getPicsAmount());
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            // The thumbnail converter runs only for a non-null thumbnail; otherwise the column
            // stays NULL.
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        stmt.bindLong(8, entity.getFavorTime());
        stmt.bindLong(9, entity.getContentArea());
    }

    /**
     * Binds the same values at the same indexes as the DatabaseStatement overload, only for the
     * raw Android statement type; the two must be changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GalleryFavorRecord entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonfavorId = entity.getFavorId();
        if (toonfavorId != null) {
            stmt.bindString(2, toonfavorId);
        }
 
        String toongalleryId = entity.getGalleryId();
        if (toongalleryId != null) {
            stmt.bindString(3, toongalleryId);
        }
        stmt.bindLong(4, entity.getPicsAmount());
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        stmt.bindLong(8, entity.getFavorTime());
        stmt.bindLong(9, entity.getContentArea());
    }

    @Override
    public final void attachEntity(GalleryFavorRecord entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with once the base class has handled it.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GalleryFavorRecord readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 2, for example, the title is
        // at column 6 and the content area at column 10. Nullable columns go through isNull first,
        // and the positional arguments must follow the GalleryFavorRecord constructor's order.
        GalleryFavorRecord entity = new GalleryFavorRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonfavorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toongalleryId
            cursor.getInt(offset + 3), // toonpicsAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toontitle
            cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // toonthumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toontotalBrowse
            cursor.getLong(offset + 7), // toonfavorTime
            cursor.getInt(offset + 8) // toonmContentArea
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GalleryFavorRecord entity, int offset) {
        // Overwrites every field of an existing record, including its id, using the same offsets
        // as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGalleryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicsAmount(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTotalBrowse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFavorTime(cursor.getLong(offset + 7));
        entity.setContentArea(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GalleryFavorRecord entity, long rowId) {
        // Stores the row id SQLite produced, so later updates and deletes of this object reach the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GalleryFavorRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GalleryFavorRecord entity) {
        // True once the id has been set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Reports that records of this type can be updated and refreshed in place.
        return true;
    }
    
}
