/*
 * Maps ComicBrowseRecord entities to and from one SQLite table through greenDAO's AbstractDao,
 * with a Long row id as the key. createTable and dropTable manage the schema. bindValues writes an
 * entity into a statement at bind positions 1 to 9, and readKey and readEntity read a row back
 * from a cursor at offset+0 to offset+8. Properties, the CREATE TABLE text and both directions
 * must therefore list the columns in the same order. The thumbnail goes through recordHelper both
 * ways, the id produced by an insert is written back into the entity, and attached entities
 * receive this DAO's session.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.favorites.ComicBrowseRecord;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "com.telribex.wowbox.tooncomic_browse_records".
*/
public class DBComicBrowseRecordDao extends AbstractDao<ComicBrowseRecord, Long> {

    public static final String TABLENAME = "com.telribex.wowbox.tooncomic_browse_records";

    /**
     * Each Property's first argument is its column ordinal, which equals the cursor offset used
     * when reading and is one less than the bind position used when writing. The boolean marks the
     * primary key, which here is set only for Toonid.
     */
    public static class Properties {
        public static final Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public static final Property TooncomicId = new Property(1, String.class, "tooncomicId", false, "com.telribex.wowbox.tooncomic_id");
        public static final Property ToonepisodeAmount = new Property(2, int.class, "toonepisodeAmount", false, "com.telribex.wowbox.toonepisodes_amount");
        public static final Property ToonepisodeId = new Property(3, String.class, "toonepisodeId", false, "com.telribex.wowbox.toonepisode_id");
        public static final Property Toontitle = new Property(4, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        public static final Property Toonthumbnail = new Property(5, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public static final Property ToontotalBrowse = new Property(6, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        public static final Property ToonlastBrowseTime = new Property(7, long.class, "toonlastBrowseTime", false, "com.telribex.wowbox.toonlast_browse_time");
        public static final Property ToonmContentArea = new Property(8, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }


    /** Converter for {@link Properties#Toonthumbnail} */
    public final ThumbnailConverter recordHelper = new ThumbnailConverter();
    /**
     * Kept so attachEntity can hand the same session to every entity this DAO attaches.
     */
    public DaoSession daoSession;


    public DBComicBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false and an existing table, the CREATE statement fails instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // tooncomic_id is UNIQUE, so a second row with the same non-null tooncomicId violates the
        // constraint, while SQLite still allows several NULLs. The three NOT NULL columns match
        // the primitive fields that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncomic_browse_records\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.tooncomic_id\" TEXT UNIQUE ," + // 1: tooncomicId
                "\"com.telribex.wowbox.toonepisodes_amount\" INTEGER NOT NULL ," + // 2: toonepisodeAmount
                "\"com.telribex.wowbox.toonepisode_id\" TEXT," + // 3: toonepisodeId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toontitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 5: toonthumbnail
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 6: toontotalBrowse
                "\"com.telribex.wowbox.toonlast_browse_time\" INTEGER NOT NULL ," + // 7: toonlastBrowseTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"); // 8: toonmContentArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncomic_browse_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ComicBrowseRecord entity) {
        // The statement is reused and null fields are skipped below, so clearing is what leaves
        // those positions NULL. For example, if a record with title "X" is followed by one with a
        // null title, position 5 would otherwise still hold "X".
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            // A null id leaves position 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY itself.
            stmt.bindLong(1, toonid);
        }
 
        String tooncomicId = entity.getTooncomicId();
        if (tooncomicId != null) {
            stmt.bindString(2, tooncomicId);
        }
        // Primitive fields can't be null, so they are bound unconditionally into their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getToonepisodeAmount());
 
        String toonepisodeId = entity.getToonepisodeId();
        if (toonepisodeId != null) {
            stmt.bindString(4, toonepisodeId);
        }
 
        String toontitle = entity.getToontitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getToonthumbnail();
        if (toonthumbnail != null) {
            // The converter is only called for a non-null thumbnail; a null thumbnail stays a SQL
            // NULL.
            stmt.bindString(6, recordHelper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getToontotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        stmt.bindLong(8, entity.getToonlastBrowseTime());
        stmt.bindLong(9, entity.getToonmContentArea());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ComicBrowseRecord entity) {
        // Same binding as the DatabaseStatement overload, for Android's own statement type. A
        // change to one overload must be repeated in the other.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String tooncomicId = entity.getTooncomicId();
        if (tooncomicId != null) {
            stmt.bindString(2, tooncomicId);
        }
        stmt.bindLong(3, entity.getToonepisodeAmount());
 
        String toonepisodeId = entity.getToonepisodeId();
        if (toonepisodeId != null) {
            stmt.bindString(4, toonepisodeId);
        }
 
        String toontitle = entity.getToontitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getToonthumbnail();
        if (toonthumbnail != null) {
            stmt.bindString(6, recordHelper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getToontotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        stmt.bindLong(8, entity.getToonlastBrowseTime());
        stmt.bindLong(9, entity.getToonmContentArea());
    }

    @Override
    public final void attachEntity(ComicBrowseRecord entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base class has done its attach work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, read relative to offset, so rows embedded later in a wider
        // cursor also work.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComicBrowseRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that a NULL becomes Java null. The primitive
        // columns are read directly, matching their NOT NULL schema.
        ComicBrowseRecord entity = new ComicBrowseRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tooncomicId
            cursor.getInt(offset + 2), // toonepisodeAmount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonepisodeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toontitle
            cursor.isNull(offset + 5) ? null : recordHelper.convertToEntityProperty(cursor.getString(offset + 5)), // toonthumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toontotalBrowse
            cursor.getLong(offset + 7), // toonlastBrowseTime
            cursor.getInt(offset + 8) // toonmContentArea
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicBrowseRecord entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor-based
        // readEntity above.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTooncomicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToonepisodeAmount(cursor.getInt(offset + 2));
        entity.setToonepisodeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToontitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToonthumbnail(cursor.isNull(offset + 5) ? null : recordHelper.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setToontotalBrowse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToonlastBrowseTime(cursor.getLong(offset + 7));
        entity.setToonmContentArea(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ComicBrowseRecord entity, long rowId) {
        // Copies the SQLite row id into the entity. For example, inserting a record with a null id
        // that receives rowId 42 leaves getToonid() returning 42.
        entity.setToonid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ComicBrowseRecord entity) {
        // Null-safe, unlike hasKey below, which dereferences the entity directly.
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicBrowseRecord entity) {
        // A null id is treated as having no key.
        return entity.getToonid() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true permits update operations on these entities.
        return true;
    }
    
}
