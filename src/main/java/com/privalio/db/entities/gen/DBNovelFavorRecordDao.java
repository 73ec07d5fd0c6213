/*
 * Maps Link entities to and from rows of a SQLite table through greenDAO's AbstractDao, with a
 * Long key that SQLite fills in on insert. createTable and dropTable manage the schema; bindValues
 * writes an entity as parameters 1 to 9, and the readEntity overloads read the same nine columns
 * from offset+0 to offset+8, so the Properties ordinals, the CREATE TABLE column order and both
 * directions must stay in step. Only the thumbnail is transformed, by the shared valueHelper.
 * Unlike the browse table, column 1 is the unique favor id and the novel id sits in column 2 with
 * no UNIQUE constraint.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.converter.ThumbnailConverter;
import app.favorites.core.data.entity.Link;
import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonnovel_favor_records".
*/
public class DBNovelFavorRecordDao extends AbstractDao<Link, Long> {

    /**
     * Quoted in double quotes by createTable and dropTable because the name contains dots.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonnovel_favor_records";

    /**
     * Properties of entity Link.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the pk flag make this the primary key; each ordinal is the cursor column
         * index used when reading, and one less than the bind position.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonfavorId = new Property(1, String.class, "toonfavorId", false, "com.telribex.wowbox.toonfavor_id");
        public final static Property ToonnovelId = new Property(2, String.class, "toonnovelId", false, "com.telribex.wowbox.toonnovel_id");
        public final static Property ToonepisodesAmount = new Property(3, int.class, "toonepisodesAmount", false, "com.telribex.wowbox.toonepisodes_amount");
        public final static Property Toontitle = new Property(4, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Stored as String since the column keeps the converter's text, not a ThumbnailInfo.
         */
        public final static Property Toonthumbnail = new Property(5, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToontotalBrowse = new Property(6, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        /**
         * The time and the two ints are primitives, matching NOT NULL columns, so they are bound
         * without null checks.
         */
        public final static Property ToonfavorTime = new Property(7, long.class, "toonfavorTime", false, "com.telribex.wowbox.toonfavor_time");
        public final static Property ToonmContentArea = new Property(8, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }

    /**
     * Shared by both bindValues overloads for writing column 6 and by both readEntity overloads
     * for reading it back.
     */
    public final ThumbnailConverter valueHelper = new ThumbnailConverter();

    /**
     * Kept for attachEntity, which passes it to each entity.
     */
    public DaoSession daoSession;


    public DBNovelFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeated create a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the favor id is UNIQUE here, so several rows may share one novel id but a second
        // insert with an existing non-null favor id fails.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonnovel_favor_records\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonfavor_id\" TEXT UNIQUE ," + // 1: toonfavorId
                "\"com.telribex.wowbox.toonnovel_id\" TEXT," + // 2: toonnovelId
                "\"com.telribex.wowbox.toonepisodes_amount\" INTEGER NOT NULL ," + // 3: toonepisodesAmount
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toontitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 5: toonthumbnail
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 6: toontotalBrowse
                "\"com.telribex.wowbox.toonfavor_time\" INTEGER NOT NULL ," + // 7: toonfavorTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"); // 8: toonmContentArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonnovel_favor_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Link entity) {
        // Without this, a field skipped because it is null would keep the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound when the id is null lets SQLite assign one, which
        // updateKeyAfterInsert writes back.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonfavorId = entity.getFavorId();
        if (toonfavorId != null) {
            stmt.bindString(2, toonfavorId);
        }
 
        String toonnovelId = entity.getNovelId();
        if (toonnovelId != null) {
            stmt.bindString(3, toonnovelId);
        }
        stmt.bindLong(4, entity.getEpisodesAmount());
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            // Only a non-null thumbnail goes through the converter; null stays NULL and reads back
            // as null.
            stmt.bindString(6, valueHelper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        // Always bound, since the getters return primitives.
        stmt.bindLong(8, entity.getFavorTime());
        stmt.bindLong(9, entity.getContentArea());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Link entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep both in the same
        // order.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonfavorId = entity.getFavorId();
        if (toonfavorId != null) {
            stmt.bindString(2, toonfavorId);
        }
 
        String toonnovelId = entity.getNovelId();
        if (toonnovelId != null) {
            stmt.bindString(3, toonnovelId);
        }
        stmt.bindLong(4, entity.getEpisodesAmount());
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            stmt.bindString(6, valueHelper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        stmt.bindLong(8, entity.getFavorTime());
        stmt.bindLong(9, entity.getContentArea());
    }

    @Override
    public final void attachEntity(Link entity) {
        super.attachEntity(entity);
        // Called after the base class registers the entity, then passes the session to it.
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column; offset lets the key sit after other selected
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Link readEntity(Cursor cursor, int offset) {
        // Argument order follows the column order; for example with offset 0 the favor time comes
        // from column 7 and the content area from column 8.
        Link entity = new Link(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonfavorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonnovelId
            cursor.getInt(offset + 3), // toonepisodesAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toontitle
            cursor.isNull(offset + 5) ? null : valueHelper.convertToEntityProperty(cursor.getString(offset + 5)), // toonthumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toontotalBrowse
            cursor.getLong(offset + 7), // toonfavorTime
            cursor.getInt(offset + 8) // toonmContentArea
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Link entity, int offset) {
        // Overwrites every field of an existing entity from the same columns the constructor
        // overload uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNovelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEpisodesAmount(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : valueHelper.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTotalBrowse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFavorTime(cursor.getLong(offset + 7));
        entity.setContentArea(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Link entity, long rowId) {
        // Writes the SQLite row id back so the entity has a key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Link entity) {
        // Null entities give a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Link entity) {
        // Expects a non-null entity; true once the id was loaded or set after insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true lets the base DAO issue updates for rows of this table.
        return true;
    }
    
}
