/*
 * Maps UserAssets objects to a four-column SQLite table through the greenDAO AbstractDao base
 * class: createTable and dropTable manage the schema, bindValues writes an entity into statement
 * parameters, and readEntity and readKey rebuild entities from cursor rows. The Properties
 * ordinals, the column order in createTable, the bind indexes (ordinal plus one) and the cursor
 * offsets all describe the same positions and must change together.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.db.DaoSession;
import app.local.data.store.account.UserAssets;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonuser_assets".
*/
public class DBUserAssetsDao extends AbstractDao<UserAssets, Long> {

    /**
     * Contains dots, so each statement here double-quotes it, and other queries must do the same.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonuser_assets";

    /**
     * Properties of entity UserAssets.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key; a Long so that an entity not yet inserted can carry null.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmUserId = new Property(1, String.class, "toonmUserId", false, "com.telribex.wowbox.toonuser_id");
        public final static Property ToonmPoints = new Property(2, long.class, "toonmPoints", false, "com.telribex.wowbox.toonpoints");
        public final static Property ToonmDiamond = new Property(3, long.class, "toonmDiamond", false, "com.telribex.wowbox.toondiamond");
    }

    public DaoSession session;

    public DBUserAssetsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The user id column is UNIQUE, so inserting a second row with a user id already stored
        // fails with a constraint error; under SQLite's UNIQUE rule NULL values do not clash, so
        // several rows may leave it empty.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonuser_assets\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonuser_id\" TEXT UNIQUE ," + // 1: toonmUserId
                "\"com.telribex.wowbox.toonpoints\" INTEGER NOT NULL ," + // 2: toonmPoints
                "\"com.telribex.wowbox.toondiamond\" INTEGER NOT NULL );"); // 3: toonmDiamond
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonuser_assets\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserAssets entity) {
        // Cleared first so a null id or user id binds as NULL rather than the value left on a
        // reused statement by the previous entity.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            // With no id the column stays NULL and SQLite assigns the next rowid.
            stmt.bindLong(1, toonid);
        }
 
        String toonmUserId = entity.getUserId();
        if (toonmUserId != null) {
            stmt.bindString(2, toonmUserId);
        }
        // Points and diamond are primitives and are always bound, at parameters 3 and 4 for
        // ordinals 2 and 3.
        stmt.bindLong(3, entity.getPoints());
        stmt.bindLong(4, entity.getDiamond());
    }

    /**
     * Mirrors the DatabaseStatement overload for the Android statement type; both must stay in
     * step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserAssets entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmUserId = entity.getUserId();
        if (toonmUserId != null) {
            stmt.bindString(2, toonmUserId);
        }
        stmt.bindLong(3, entity.getPoints());
        stmt.bindLong(4, entity.getDiamond());
    }

    @Override
    public final Long updateKeyAfterInsert(UserAssets entity, long rowId) {
        // Stores the rowid SQLite produced in the entity so later updates and deletes reach the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserAssets entity) {
        // Tolerates a null entity, whereas hasKey dereferences its argument and needs it non-null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAssets entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(UserAssets entity) {
        super.attachEntity(entity);
        // Called after the base class attaches the entity, giving it the session this DAO was
        // built with.
        entity.setDaoSession(session);
    }

    @Override
    public UserAssets readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal; with offset 0, points come from column 2 and diamond
        // from column 3, both without a null check because their columns are NOT NULL.
        UserAssets entity = new UserAssets(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmUserId
            cursor.getLong(offset + 2), // toonmPoints
            cursor.getLong(offset + 3) // toonmDiamond
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserAssets entity, int offset) {
        // Refreshes an existing entity in place, overwriting all four fields from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoints(cursor.getLong(offset + 2));
        entity.setDiamond(cursor.getLong(offset + 3));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
