/*
 * Stores GalleryBrowseRecord objects in one SQLite table through greenDAO's AbstractDao, using the
 * same pattern as the user-info DAO. Schema methods create and drop the table, the bindValues pair
 * writes fields to statement parameters, the readEntity pair rebuilds records from cursor rows,
 * and updateKeyAfterInsert copies the generated row id back. The thumbnail is different from the
 * other fields: the record holds a ThumbnailInfo, but the column holds text. recordHelper converts
 * it on both paths and is called only for non-null values. Column order must match across the
 * Property ordinals, createTable, the bind indexes (ordinal + 1) and the cursor offsets.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.favorites.data.store.browse.GalleryBrowseRecord;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toongallery_browse_records".
 */
public class DBGalleryBrowseRecordDao extends AbstractDao<GalleryBrowseRecord, Long> {
    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity methods. The
     * string form it writes must be one it can read back, or stored thumbnails will not
     * round-trip.
     */
    public final ThumbnailConverter recordHelper = new ThumbnailConverter();
    /**
     * Table name, repeated as literals in createTable and dropTable.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toongallery_browse_records";

    /**
     * Properties of entity GalleryBrowseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToongalleryId = new Property(1, String.class, "toongalleryId", false, "com.telribex.wowbox.toongallery_id");
        public final static Property ToonpicsAmount = new Property(2, int.class, "toonpicsAmount", false, "com.telribex.wowbox.toonpics_amount");
        public final static Property Toontitle = new Property(3, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Declared String.class because the column stores the converter's text. The entity field
         * itself is a ThumbnailInfo.
         */
        public final static Property Toonthumbnail = new Property(4, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToontotalBrowse = new Property(5, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        public final static Property ToonlastBrowseTime = new Property(6, long.class, "toonlastBrowseTime", false, "com.telribex.wowbox.toonlast_browse_time");
        /**
         * Ordinal 7 is the last column, so a new column would take ordinal 8 and bind index 9.
         */
        public final static Property ToonmContentArea = new Property(7, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }

    /**
     * Session kept for attachEntity.
     */
    public DaoSession daoSession;


    public DBGalleryBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Toongallery_id is UNIQUE, so at most one browse record can exist per gallery id.
        // Inserting a duplicate fails with a constraint error. Picture count, last browse time and
        // content area are NOT NULL, matching their primitive types.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toongallery_browse_records\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toongallery_id\" TEXT UNIQUE ," + // 1: toongalleryId
                "\"com.telribex.wowbox.toonpics_amount\" INTEGER NOT NULL ," + // 2: toonpicsAmount
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 3: toontitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 4: toonthumbnail
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 5: toontotalBrowse
                "\"com.telribex.wowbox.toonlast_browse_time\" INTEGER NOT NULL ," + // 6: toonlastBrowseTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"); // 7: toonmContentArea
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // DROP TABLE, adding IF EXISTS only when asked. Without it, dropping a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toongallery_browse_records\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GalleryBrowseRecord entity) {
        // Resets all parameters to NULL, so the fields skipped below when null cannot inherit
        // values from a previous use of the statement.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toongalleryId = entity.getToongalleryId();
        if (toongalleryId != null) {
            stmt.bindString(2, toongalleryId);
        }
        stmt.bindLong(3, entity.getToonpicsAmount());

        String toontitle = entity.getToontitle();
        if (toontitle != null) {
            stmt.bindString(4, toontitle);
        }

        // The thumbnail is converted to text only when present. A null ThumbnailInfo leaves
        // parameter 5 NULL, and the converter never sees null.
        ThumbnailInfo thumbnailInfo = entity.getToonthumbnail();
        if (thumbnailInfo != null) {
            stmt.bindString(5, recordHelper.convertToDatabaseValue(thumbnailInfo));
        }

        String toontotalBrowse = entity.getToontotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(6, toontotalBrowse);
        }
        // Last browse time (ordinal 6) and content area (ordinal 7) are primitives and always
        // bind, at indexes 7 and 8.
        stmt.bindLong(7, entity.getToonlastBrowseTime());
        stmt.bindLong(8, entity.getToonmContentArea());
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GalleryBrowseRecord entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement, with the same indexes and
        // the same thumbnail conversion. Both must change together.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toongalleryId = entity.getToongalleryId();
        if (toongalleryId != null) {
            stmt.bindString(2, toongalleryId);
        }
        stmt.bindLong(3, entity.getToonpicsAmount());

        String toontitle = entity.getToontitle();
        if (toontitle != null) {
            stmt.bindString(4, toontitle);
        }

        ThumbnailInfo thumbnailInfo = entity.getToonthumbnail();
        if (thumbnailInfo != null) {
            stmt.bindString(5, recordHelper.convertToDatabaseValue(thumbnailInfo));
        }

        String toontotalBrowse = entity.getToontotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(6, toontotalBrowse);
        }
        stmt.bindLong(7, entity.getToonlastBrowseTime());
        stmt.bindLong(8, entity.getToonmContentArea());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at offset + 0, giving null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public GalleryBrowseRecord readEntity(Cursor cursor, int offset) {
        // A NULL thumbnail column yields a null ThumbnailInfo without calling the converter. Only
        // non-null text is passed to convertToEntityProperty.
        GalleryBrowseRecord entity = new GalleryBrowseRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toongalleryId
                cursor.getInt(offset + 2), // toonpicsAmount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toontitle
                cursor.isNull(offset + 4) ? null : recordHelper.convertToEntityProperty(cursor.getString(offset + 4)), // toonthumbnail
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toontotalBrowse
                cursor.getLong(offset + 6), // toonlastBrowseTime
                cursor.getInt(offset + 7) // toonmContentArea
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GalleryBrowseRecord entity, int offset) {
        // Overwrites every field of the given record from the row, using the same null and
        // converter rules as the constructor path.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));    // toonid
        entity.setToongalleryId(
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));    // toongalleryId
        entity.setToonpicsAmount(cursor.getInt(offset + 2)); // toonpicsAmount
        entity.setToontitle(
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));    // toontitle
        entity.setToonthumbnail(
                cursor.isNull(offset + 4) ? null : recordHelper.convertToEntityProperty(cursor.getString(offset + 4)));    // toonthumbnail
        entity.setToontotalBrowse(
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));    // toontotalBrowse
        entity.setToonlastBrowseTime(cursor.getLong(offset + 6));   // toonlastBrowseTime
        entity.setToonmContentArea(cursor.getInt(offset + 7)); // toonmContentArea
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(GalleryBrowseRecord entity, long rowId) {
        // Stores the id SQLite generated into the record and returns it as the key.
        entity.setToonid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(GalleryBrowseRecord entity) {
        // Null-safe. It also returns null for a record that has not been inserted, since its id is
        // still null.
        if (entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(GalleryBrowseRecord entity) {
        // Requires a non-null record. True once an id is present.
        return entity.getToonid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Allows the base class to refill an existing record in place through readEntity(cursor,
        // entity, offset).
        return true;
    }

    @Override
    public final void attachEntity(GalleryBrowseRecord entity) {
        // After the base class attaches the record, it is given this DAO's session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

}
