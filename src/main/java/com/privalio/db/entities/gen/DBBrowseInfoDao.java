/*
 * Maps BrowseInfo entities to one SQLite table for greenDAO's AbstractDao. The id, content type
 * and host are stored directly. The list of content ids is stored as one TEXT column through
 * stringListConverter and parsed back into a List when read. bindValues fills parameters 1 to 4 in
 * the order createTable declares, and readEntity reads the same four columns from a cursor offset,
 * so all of them must change together. updateKeyAfterInsert puts the generated row id on the
 * entity after an insert.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.local.browse.BrowseInfo;
import app.local.data.store.converter.StringListConverter;
import app.favorites.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBBrowseInfoDao extends AbstractDao<BrowseInfo, Long> {

    /**
     * The dotted name is always double-quoted in SQL here so it stays one identifier.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonbrowse_info";

    /**
     * Properties of entity BrowseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal maps to parameter ordinal + 1 and to cursor column offset + ordinal; for
         * example, TooncontentIds at ordinal 3 is parameter 4 and column offset + 3.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property TooncontentType = new Property(1, String.class, "tooncontentType", false, "com.telribex.wowbox.tooncontent_type");
        public final static Property Toonhost = new Property(2, String.class, "toonhost", false, "com.telribex.wowbox.toonhost");
        /**
         * This column name is spelled the same way in createTable; the two must stay identical or
         * reads and writes will address a missing column.
         */
        public final static Property TooncontentIds = new Property(3, String.class, "tooncontentIds", false, "com.telribex.wowboxctcontent_id_list");
    }

    /**
     * Turns the content-id list into the TEXT stored in its column and back again.
     */
    public final StringListConverter stringListConverter = new StringListConverter();
    public DaoSession daoSession;

    public DBBrowseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // content_type is UNIQUE, so at most one row can hold a given non-null content type;
        // inserting another with the same type is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonbrowse_info\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.tooncontent_type\" TEXT UNIQUE ," + // 1: tooncontentType
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 2: toonhost
                "\"com.telribex.wowboxctcontent_id_list\" TEXT);"); // 3: tooncontentIds
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonbrowse_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BrowseInfo entity) {
        // Clearing the reused statement makes each parameter skipped below for a null field bind
        // as SQL NULL instead of a stale value.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        // With no id, parameter 1 stays NULL and the AUTOINCREMENT key supplies one on insert.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String tooncontentType = entity.getTooncontentType();
        if (tooncontentType != null) {
            stmt.bindString(2, tooncontentType);
        }

        String toonhost = entity.getToonhost();
        if (toonhost != null) {
            stmt.bindString(3, toonhost);
        }

        List<String> tooncontentIds = entity.getTooncontentIds();
        // The converter runs only for a non-null list; a null list leaves the column NULL.
        if (tooncontentIds != null) {
            stmt.bindString(4, stringListConverter.convertToDatabaseValue(tooncontentIds));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; keep both
     * in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BrowseInfo entity) {
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String tooncontentType = entity.getTooncontentType();
        if (tooncontentType != null) {
            stmt.bindString(2, tooncontentType);
        }

        String toonhost = entity.getToonhost();
        if (toonhost != null) {
            stmt.bindString(3, toonhost);
        }

        List<String> tooncontentIds = entity.getTooncontentIds();
        if (tooncontentIds != null) {
            stmt.bindString(4, stringListConverter.convertToDatabaseValue(tooncontentIds));
        }
    }

    @Override
    public final void attachEntity(BrowseInfo entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BrowseInfo readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset; with offset 5, toonid is column 5 and the content
        // ids are column 8. A NULL list column yields a null list without calling the converter.
        BrowseInfo entity = new BrowseInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tooncontentType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonhost
            cursor.isNull(offset + 3) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 3)) // tooncontentIds
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrowseInfo entity, int offset) {
        // Overwrites an existing entity's fields using the same column mapping as the constructor
        // form.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTooncontentType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToonhost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTooncontentIds(cursor.isNull(offset + 3) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    public final Long updateKeyAfterInsert(BrowseInfo entity, long rowId) {
        // The inserted row id becomes toonid; for example, rowId 3 gives toonid 3.
        entity.setToonid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BrowseInfo entity) {
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrowseInfo entity) {
        // A non-null toonid is what counts as having a key.
        return entity.getToonid() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
