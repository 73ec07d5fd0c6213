/*
 * Stores comic favorite records in one SQLite table through greenDAO. The bindValues pair writes
 * an entity's nine fields into statement parameters for insert and update. The readEntity pair
 * builds a new entity from a cursor row or refills an existing one, and createTable and dropTable
 * manage the schema. Only the thumbnail passes through a converter; the episode count, favorite
 * time and content area are primitives stored in NOT NULL columns. Property ordinals, column
 * order, bind indexes and cursor offsets share one layout and must change together.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.favorites.data.local.record.ComicFavorRecord;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBComicFavorRecordDao extends AbstractDao<ComicFavorRecord, Long> {

    public DaoSession session;
    /**
     * One converter per DAO, reused for the thumbnail of every row written or read.
     */
    public final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();
    /**
     * The dots in the name force the double quotes used in each SQL statement here.
     */
    public static final String TABLENAME = "com.telribex.wowbox.tooncomic_favor_record";

    /**
     * Each ordinal equals the column position and the cursor offset that readEntity adds to its
     * base offset.
     */
    public static class Properties {
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        /**
         * The column name is used as it stands; createTable declares the identical quoted name, so
         * the two must stay equal.
         */
        public final static Property ToonfavorId = new Property(1, String.class, "toonfavorId", false, "com.telribex.wowboxctfavor_id");
        public final static Property TooncomicId = new Property(2, String.class, "tooncomicId", false, "com.telribex.wowbox.tooncomic_id");
        public final static Property ToonepisodesAmount = new Property(3, int.class, "toonepisodesAmount", false, "com.telribex.wowbox.toonepisodes_amount");
        public final static Property Toontitle = new Property(4, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        public final static Property Toonthumbnail = new Property(5, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToontotalBrowse = new Property(6, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        /**
         * Declared as a primitive long, so the favorite time is always stored; an entity that
         * never set it stores 0.
         */
        public final static Property ToonfavorTime = new Property(7, long.class, "toonfavorTime", false, "com.telribex.wowbox.toonfavor_time");
        public final static Property ToonmContentArea = new Property(8, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }

    public DBComicFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // favorId is UNIQUE, so inserting another row with the same non-null favorite id violates
        // the constraint, while rows with a NULL favorite id do not clash in SQLite. The three
        // integer columns are NOT NULL and are bound on every write.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncomic_favor_record\" (" +
            "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
            "\"com.telribex.wowboxctfavor_id\" TEXT UNIQUE ," + // 1: toonfavorId
            "\"com.telribex.wowbox.tooncomic_id\" TEXT," + // 2: tooncomicId
            "\"com.telribex.wowbox.toonepisodes_amount\" INTEGER NOT NULL ," + // 3: toonepisodesAmount
            "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toontitle
            "\"com.telribex.wowbox.toonthumb\" TEXT," + // 5: toonthumbnail
            "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 6: toontotalBrowse
            "\"com.telribex.wowbox.toonfavor_time\" INTEGER NOT NULL ," + // 7: toonfavorTime
            "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"); // 8: toonmContentArea
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the drop fails on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncomic_favor_record\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ComicFavorRecord entity) {
        // Cleared first so that any nullable field skipped below is bound as NULL on this reused
        // statement, rather than keeping the prior row's value.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound for a null id lets SQLite assign the AUTOINCREMENT key on
        // insert.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonfavorId = entity.getFavorId();
        if (toonfavorId != null) {
            stmt.bindString(2, toonfavorId);
        }
 
        String tooncomicId = entity.getComicId();
        if (tooncomicId != null) {
            stmt.bindString(3, tooncomicId);
        }
        // The episode count comes from a primitive getter and is bound unconditionally at index 4,
        // its ordinal 3 plus one.
        stmt.bindLong(4, entity.getEpisodesAmount());
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            // The converter turns the thumbnail object into the text kept in the column;
            // readEntity applies the reverse conversion.
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        // The favorite time and content area are both primitives, bound at indexes 8 and 9 with no
        // null branch.
        stmt.bindLong(8, entity.getFavorTime());
        stmt.bindLong(9, entity.getContentArea());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ComicFavorRecord entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement wrapper; both must
        // bind identical indexes.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonfavorId = entity.getFavorId();
        if (toonfavorId != null) {
            stmt.bindString(2, toonfavorId);
        }
 
        String tooncomicId = entity.getComicId();
        if (tooncomicId != null) {
            stmt.bindString(3, tooncomicId);
        }
        stmt.bindLong(4, entity.getEpisodesAmount());
 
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
    public final void attachEntity(ComicFavorRecord entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, after the base class has
        // registered it.
        entity.setDaoSession(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this table's block, at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComicFavorRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's field order. With offset 0, the favorite time is read
        // at index 7. getLong and getInt read the primitive columns without the null check that
        // the nullable columns get.
        ComicFavorRecord entity = new ComicFavorRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonfavorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tooncomicId
            cursor.getInt(offset + 3), // toonepisodesAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toontitle
            cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // toonthumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toontotalBrowse
            cursor.getLong(offset + 7), // toonfavorTime
            cursor.getInt(offset + 8) // toonmContentArea
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicFavorRecord entity, int offset) {
        // Refills an existing entity in place; greenDAO uses this when it reloads an object it
        // already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEpisodesAmount(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTotalBrowse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFavorTime(cursor.getLong(offset + 7));
        entity.setContentArea(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ComicFavorRecord entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so the entity now counts as
        // having a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ComicFavorRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicFavorRecord entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Lets greenDAO run update and refresh on these entities.
        return true;
    }
    
}
