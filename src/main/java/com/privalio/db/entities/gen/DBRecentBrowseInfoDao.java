/*
 * Maps RecentBrowseInfo objects to rows of one SQLite table for the greenDAO AbstractDao base
 * class. createTable and dropTable manage the schema, the bindValues overloads turn an entity into
 * statement parameters, and the readEntity overloads and readKey turn cursor rows back into
 * entities. Column position is the contract they share: the Properties ordinals, the column order
 * in createTable, the bind indexes (ordinal plus one) and the cursor offsets must all agree. The
 * thumbnail is the one field that passes through recentBrowseHelper, which turns a ThumbnailInfo
 * into TEXT and back.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.local.data.store.entity.RecentBrowseInfo;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonrecent_browse".
*/
public class DBRecentBrowseInfoDao extends AbstractDao<RecentBrowseInfo, Long> {

    /**
     * The name contains dots, so every SQL statement here wraps it in double quotes, and any other
     * query against this table must quote it the same way.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonrecent_browse";

    /**
     * Properties of entity RecentBrowseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key (fourth argument true); its Long type lets it be
         * null before the row is inserted.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmType = new Property(1, int.class, "toonmType", false, "com.telribex.wowbox.toontype");
        public final static Property ToonmContentId = new Property(2, String.class, "toonmContentId", false, "com.telribex.wowbox.tooncontent_id");
        public final static Property ToonmHost = new Property(3, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmTitle = new Property(4, String.class, "toonmTitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Declared as String because the column holds the converter's TEXT form, not the
         * ThumbnailInfo object the entity exposes.
         */
        public final static Property ToonmThumbnail = new Property(5, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToonmTime = new Property(6, long.class, "toonmTime", false, "com.telribex.wowbox.toonbrowse_time");
        public final static Property ToonmContentArea = new Property(7, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontent_area");
    }

    /**
     * Used by both bindValues overloads and both readEntity overloads, so the stored text is
     * whatever this one converter writes and reads back.
     */
    public final ThumbnailConverter recentBrowseHelper = new ThumbnailConverter();
    /**
     * Held so attachEntity can give the same session to each entity this DAO attaches.
     */
    public DaoSession session;

    public DBRecentBrowseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three int and long fields are NOT NULL to match Java primitives that cannot carry
        // null, while the TEXT columns accept NULL, which the read paths turn back into null.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonrecent_browse\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toontype\" INTEGER NOT NULL ," + // 1: toonmType
                "\"com.telribex.wowbox.tooncontent_id\" TEXT," + // 2: toonmContentId
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 3: toonmHost
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toonmTitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 5: toonmThumbnail
                "\"com.telribex.wowbox.toonbrowse_time\" INTEGER NOT NULL ," + // 6: toonmTime
                "\"com.telribex.wowbox.tooncontent_area\" INTEGER NOT NULL );"); // 7: toonmContentArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonrecent_browse\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RecentBrowseInfo entity) {
        // Statements are reused, so clearing first makes a skipped null field bind as NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a new rowid from SQLite.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        stmt.bindLong(2, entity.getType());
 
        String toonmContentId = entity.getContentId();
        if (toonmContentId != null) {
            stmt.bindString(3, toonmContentId);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(4, toonmHost);
        }
 
        String toonmTitle = entity.getTitle();
        if (toonmTitle != null) {
            stmt.bindString(5, toonmTitle);
        }
 
        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            // The converter runs only for a non-null thumbnail; a null one stays SQL NULL.
            stmt.bindString(6, recentBrowseHelper.convertToDatabaseValue(toonmThumbnail));
        }
        // Bind index is ordinal plus one: ToonmTime has ordinal 6, so the browse time goes to
        // parameter 7.
        stmt.bindLong(7, entity.getBrowseTime());
        stmt.bindLong(8, entity.getContentArea());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for the Android statement type;
     * a change to one must be repeated in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RecentBrowseInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        stmt.bindLong(2, entity.getType());
 
        String toonmContentId = entity.getContentId();
        if (toonmContentId != null) {
            stmt.bindString(3, toonmContentId);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(4, toonmHost);
        }
 
        String toonmTitle = entity.getTitle();
        if (toonmTitle != null) {
            stmt.bindString(5, toonmTitle);
        }
 
        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(6, recentBrowseHelper.convertToDatabaseValue(toonmThumbnail));
        }
        stmt.bindLong(7, entity.getBrowseTime());
        stmt.bindLong(8, entity.getContentArea());
    }

    @Override
    public final Long updateKeyAfterInsert(RecentBrowseInfo entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity: inserting an entity with a null
        // id that gets rowId 12 leaves getId() returning 12, so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecentBrowseInfo entity) {
        // Null-safe, unlike hasKey below, which dereferences the entity and so requires a non-null
        // argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentBrowseInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports to AbstractDao that RecentBrowseInfo objects may be modified, matching the setId
        // call in updateKeyAfterInsert and the setters used by the three-argument readEntity.
        return true;
    }
    
    @Override
    public final void attachEntity(RecentBrowseInfo entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, then hands it this DAO's session.
        entity.setDaoSession(session);
    }

    @Override
    public RecentBrowseInfo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus ordinal, so for a row starting at offset 3 in a wider
        // cursor the title is at column 7; nullable columns are checked with isNull first, while
        // the NOT NULL columns are read directly.
        RecentBrowseInfo entity = new RecentBrowseInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.getInt(offset + 1), // toonmType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmContentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmHost
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmTitle
            cursor.isNull(offset + 5) ? null : recentBrowseHelper.convertToEntityProperty(cursor.getString(offset + 5)), // toonmThumbnail
            cursor.getLong(offset + 6), // toonmTime
            cursor.getInt(offset + 7) // toonmContentArea
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecentBrowseInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, including setting the
        // thumbnail back to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : recentBrowseHelper.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setBrowseTime(cursor.getLong(offset + 6));
        entity.setContentArea(cursor.getInt(offset + 7));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
