/*
 * Maps ColumnInfo objects to a four-column SQLite table holding an auto-incrementing id, a
 * required integer index, a unique column id and a name. bindValues clears the statement and binds
 * non-null fields by 1-based index, and the int index is always bound. The two readEntity forms
 * read each column at cursor offset plus its 0-based ordinal. The DaoSession given to the
 * constructor is kept and handed to each entity in attachEntity, and the inserted row id is copied
 * back into toonid.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.db.entity.ColumnInfo;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "com.telribex.wowbox.tooncolumn_info".
*/
public class DBColumnInfoDao extends AbstractDao<ColumnInfo, Long> {

    public static final String TABLENAME = "com.telribex.wowbox.tooncolumn_info";

    /**
     * Properties of entity ColumnInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals give positions: the ordinal is the cursor offset, and the bind index is one
         * higher.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        /**
         * A primitive int, mapped to a NOT NULL column, so it is never skipped as null.
         */
        public final static Property TooncolumnIndex = new Property(1, int.class, "tooncolumnIndex", false, "com.telribex.wowbox.toonindex");
        public final static Property TooncolumnId = new Property(2, String.class, "tooncolumnId", false, "com.telribex.wowbox.tooncolumn_id");
        public final static Property TooncolumnName = new Property(3, String.class, "tooncolumnName", false, "com.telribex.wowbox.toonname");
    }

    /**
     * Stored from the constructor and given to each entity this DAO attaches.
     */
    public DaoSession daoSession;


    public DBColumnInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated create does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncolumn_info\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonindex\" INTEGER NOT NULL ," + // 1: tooncolumnIndex
                "\"com.telribex.wowbox.tooncolumn_id\" TEXT UNIQUE ," + // 2: tooncolumnId
                "\"com.telribex.wowbox.toonname\" TEXT);"); // 3: tooncolumnName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncolumn_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ColumnInfo entity) {
        // Required before binding: the statement is reused, and null fields are skipped, so stale
        // bindings would otherwise survive.
        stmt.clearBindings();
 
        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        // Bound unconditionally at index 2 to satisfy the NOT NULL index column.
        stmt.bindLong(2, entity.getTooncolumnIndex());
 
        String tooncolumnId = entity.getTooncolumnId();
        if (tooncolumnId != null) {
            stmt.bindString(3, tooncolumnId);
        }
 
        String tooncolumnName = entity.getTooncolumnName();
        if (tooncolumnName != null) {
            stmt.bindString(4, tooncolumnName);
        }
    }

    /**
     * Binds identically to the DatabaseStatement overload; keep the two in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ColumnInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        stmt.bindLong(2, entity.getTooncolumnIndex());
 
        String tooncolumnId = entity.getTooncolumnId();
        if (tooncolumnId != null) {
            stmt.bindString(3, tooncolumnId);
        }
 
        String tooncolumnName = entity.getTooncolumnName();
        if (tooncolumnName != null) {
            stmt.bindString(4, tooncolumnName);
        }
    }

    @Override
    public final void attachEntity(ColumnInfo entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ColumnInfo entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ColumnInfo entity) {
        // True exactly when the entity has a row id.
        return entity.getToonid() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true unconditionally, consistent with the in-place readEntity and
        // updateKeyAfterInsert.
        return true;
    }

    @Override
    public ColumnInfo readEntity(Cursor cursor, int offset) {
        ColumnInfo entity = new ColumnInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.getInt(offset + 1), // tooncolumnIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tooncolumnId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tooncolumnName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ColumnInfo entity, int offset) {
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTooncolumnIndex(cursor.getInt(offset + 1));
        entity.setTooncolumnId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTooncolumnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ColumnInfo entity, long rowId) {
        // Saves the row id SQLite assigned into the entity, which makes hasKey return true.
        entity.setToonid(rowId);
        return rowId;
    }
    
}
