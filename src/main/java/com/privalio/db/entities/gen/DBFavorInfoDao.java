/*
 * Persists FavorInfo objects in a six-column SQLite table through greenDAO's AbstractDao, keyed by
 * a Long id, with one text user id and four flags. bindValues writes the id and user id only when
 * they are non-null, but always writes each flag as 1 or 0. readEntity turns each flag back into
 * true when its stored value is non-zero. An insert's row id is copied into the entity by
 * updateKeyAfterInsert, and attachEntity gives the entity the shared DaoSession.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.db.favor.FavorInfo;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonfavor".
*/
public class DBFavorInfoDao extends AbstractDao<FavorInfo, Long> {

    /**
     * Repeated verbatim in createTable and dropTable; the three must agree.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonfavor";

    /**
     * Properties of entity FavorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset in readEntity and one less than the SQL bind position.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonuserId = new Property(1, String.class, "toonuserId", false, "com.telribex.wowbox.toonuser_id");
        /**
         * The four flag properties are primitive boolean, so they can never be null, which matches
         * the NOT NULL columns.
         */
        public final static Property ToonhasComic = new Property(2, boolean.class, "toonhasComic", false, "com.telribex.wowbox.toonhas_comic");
        public final static Property ToonhasVideo = new Property(3, boolean.class, "toonhasVideo", false, "com.telribex.wowbox.toonhas_video");
        public final static Property ToonhasNovel = new Property(4, boolean.class, "toonhasNovel", false, "com.telribex.wowbox.toonhas_novel");
        public final static Property ToonhasGallery = new Property(5, boolean.class, "toonhasGallery", false, "com.telribex.wowbox.toonhas_gallery");
    }


    /**
     * Passed to each entity in attachEntity.
     */
    public DaoSession daoSession;


    public DBFavorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table causes no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The user id column is UNIQUE, so inserting a second row with the same non-null user id
        // fails with a constraint error; SQLite lets several rows share a NULL there. The flag
        // columns are NOT NULL and are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonfavor\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonuser_id\" TEXT UNIQUE ," + // 1: toonuserId
                "\"com.telribex.wowbox.toonhas_comic\" INTEGER NOT NULL ," + // 2: toonhasComic
                "\"com.telribex.wowbox.toonhas_video\" INTEGER NOT NULL ," + // 3: toonhasVideo
                "\"com.telribex.wowbox.toonhas_novel\" INTEGER NOT NULL ," + // 4: toonhasNovel
                "\"com.telribex.wowbox.toonhas_gallery\" INTEGER NOT NULL );"); // 5: toonhasGallery
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonfavor\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FavorInfo entity) {
        // Unbound parameters fall back to NULL after this, so a null id or user id is stored as
        // NULL rather than an earlier bound value.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            // A null id stays unbound, so SQLite picks the key on insert.
            stmt.bindLong(1, toonid);
        }
 
        String toonuserId = entity.getUserId();
        if (toonuserId != null) {
            stmt.bindString(2, toonuserId);
        }
        // Flags are stored as integers: true binds 1, false binds 0. Each flag is bound
        // unconditionally, which keeps the NOT NULL columns satisfied.
        stmt.bindLong(3, entity.isHasComic() ? 1L: 0L);
        stmt.bindLong(4, entity.isHasVideo() ? 1L: 0L);
        stmt.bindLong(5, entity.isHasNovel() ? 1L: 0L);
        stmt.bindLong(6, entity.isHasGallery() ? 1L: 0L);
    }

    /**
     * The same binding for Android's SQLiteStatement; both overloads must follow the same
     * positions.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FavorInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonuserId = entity.getUserId();
        if (toonuserId != null) {
            stmt.bindString(2, toonuserId);
        }
        stmt.bindLong(3, entity.isHasComic() ? 1L: 0L);
        stmt.bindLong(4, entity.isHasVideo() ? 1L: 0L);
        stmt.bindLong(5, entity.isHasNovel() ? 1L: 0L);
        stmt.bindLong(6, entity.isHasGallery() ? 1L: 0L);
    }

    @Override
    public final void attachEntity(FavorInfo entity) {
        super.attachEntity(entity);
        // Gives each attached entity the session held by this DAO.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavorInfo readEntity(Cursor cursor, int offset) {
        // A flag reads as true for any non-zero value; for example, a stored 1 gives getShort 1,
        // and 1 != 0 is true. The offset lets these six columns sit later in a wider row.
        FavorInfo entity = new FavorInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonuserId
            cursor.getShort(offset + 2) != 0, // toonhasComic
            cursor.getShort(offset + 3) != 0, // toonhasVideo
            cursor.getShort(offset + 4) != 0, // toonhasNovel
            cursor.getShort(offset + 5) != 0 // toonhasGallery
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavorInfo entity, int offset) {
        // Fills an existing entity in place, using the same null and flag rules as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHasComic(cursor.getShort(offset + 2) != 0);
        entity.setHasVideo(cursor.getShort(offset + 3) != 0);
        entity.setHasNovel(cursor.getShort(offset + 4) != 0);
        entity.setHasGallery(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(FavorInfo entity, long rowId) {
        // The SQLite row id of this table is the id column, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavorInfo entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavorInfo entity) {
        // Needs a non-null entity; it is false until an id is set.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True allows update calls for this entity type.
        return true;
    }
    
}
