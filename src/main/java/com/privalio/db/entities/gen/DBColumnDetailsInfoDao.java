/*
 * Maps ColumnDetailsInfo objects to one SQLite table with four columns: an auto-incrementing id, a
 * unique column id, a host string and a list of content ids stored as a single TEXT value.
 * bindValues clears the statement and binds each non-null field at its 1-based index, and the two
 * readEntity forms read each column at cursor offset plus its 0-based ordinal, either into a new
 * object or into an existing one. The List<String> field passes through stringListConverter in
 * both directions. The session passed to the constructor goes only to the base DAO, and entities
 * are not attached to it here.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.db.entity.ColumnDetailsInfo;
import app.local.data.store.converter.StringListConverter;
import app.favorites.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "com.telribex.wowbox.tooncolumn_details".
*/
public class DBColumnDetailsInfoDao extends AbstractDao<ColumnDetailsInfo, Long> {

    /**
     * The table name contains dots, so every SQL statement below quotes it.
     */
    public static final String TABLENAME = "com.telribex.wowbox.tooncolumn_details";

    /**
     * Properties of entity ColumnDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the cursor offset and one less than the bind index; toonid, ordinal 0, is
         * read at offset+0 and bound at index 1.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmColumnId = new Property(1, String.class, "toonmColumnId", false, "com.telribex.wowbox.tooncolumn_id");
        public final static Property ToonmHost = new Property(2, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        /**
         * Declared as String, because the column stores the converter's TEXT form; the entity
         * itself holds a List<String>.
         */
        public final static Property ToonmContentIds = new Property(3, String.class, "toonmContentIds", false, "com.telribex.wowbox.tooncontent_ids");
    }

    /**
     * Converts the content id list to one TEXT value on write and back to a list on read.
     */
    public final StringListConverter stringListConverter = new StringListConverter();


    /**
     * Unlike the other two DAOs, this one does not keep the session or pass it to entities.
     */
    public DBColumnDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncolumn_details\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.tooncolumn_id\" TEXT UNIQUE ," + // 1: toonmColumnId
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 2: toonmHost
                "\"com.telribex.wowbox.tooncontent_ids\" TEXT);"); // 3: toonmContentIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncolumn_details\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ColumnDetailsInfo entity) {
        // The statement is reused, so clearing is what turns an unbound null field into NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        Long toonid = entity.getToonid();
        // Leaving index 1 unbound for a null id lets AUTOINCREMENT assign one on insert.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmColumnId = entity.getToonmColumnId();
        if (toonmColumnId != null) {
            stmt.bindString(2, toonmColumnId);
        }
 
        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(3, toonmHost);
        }
 
        List<String> toonmContentIds = entity.getToonmContentIds();
        // A null list is stored as NULL and never reaches the converter; an empty list is
        // converted like any other.
        if (toonmContentIds != null) {
            stmt.bindString(4, stringListConverter.convertToDatabaseValue(toonmContentIds));
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, since the two write paths must
     * store the same row.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ColumnDetailsInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmColumnId = entity.getToonmColumnId();
        if (toonmColumnId != null) {
            stmt.bindString(2, toonmColumnId);
        }
 
        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(3, toonmHost);
        }
 
        List<String> toonmContentIds = entity.getToonmContentIds();
        if (toonmContentIds != null) {
            stmt.bindString(4, stringListConverter.convertToDatabaseValue(toonmContentIds));
        }
    }

    @Override
    public Long getKey(ColumnDetailsInfo entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColumnDetailsInfo entity) {
        // True once the entity carries a row id.
        return entity.getToonid() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at the given offset, with NULL giving null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new instance from four columns starting at offset; for example, with offset 2 the
     * content ids come from column 5. A NULL content ids column gives a null list, not an empty
     * one.
     */
    @Override
    public ColumnDetailsInfo readEntity(Cursor cursor, int offset) {
        ColumnDetailsInfo entity = new ColumnDetailsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmColumnId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmHost
            cursor.isNull(offset + 3) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 3)) // toonmContentIds
        );
        return entity;
    }
     
    /**
     * Writes the same four columns into an existing instance; its mapping must stay aligned with
     * the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, ColumnDetailsInfo entity, int offset) {
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToonmColumnId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToonmHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToonmContentIds(cursor.isNull(offset + 3) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ColumnDetailsInfo entity, long rowId) {
        // Stores the id SQLite assigned so the entity can be found by key afterwards.
        entity.setToonid(rowId);
        return rowId;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true unconditionally, matching the setter-based updateKeyAfterInsert and
        // readEntity that change existing instances.
        return true;        
    }
}
