/*
 * Maps host records to one SQLite table through greenDAO, with four nullable columns: an
 * auto-incremented id, a UNIQUE interface name, a content type and a host string. The bindValues
 * overloads write those fields in column order into a statement, and the readEntity methods read
 * them back at the same offsets. updateKeyAfterInsert copies a new row id into the object so that
 * later updates address that row.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.db.DaoSession;
import app.favorites.host.HostEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "com.telribex.wowbox.toonhost_list".
*/
public class DBHostEntityDao extends AbstractDao<HostEntity, Long> {

    /**
     * Same quoted name as in the CREATE and DROP statements; all three must stay identical.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonhost_list";

    /**
     * Session given to each entity by attachEntity.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity HostEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor offset and ordinal + 1 the bind index; for example, ToonmHost,
         * ordinal 3, is read at offset + 3 and bound at 4.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property TooninterfaceName = new Property(1, String.class, "tooninterfaceName", false, "com.telribex.wowbox.toonitf_name");
        public final static Property TooncontentType = new Property(2, String.class, "tooncontentType", false, "com.telribex.wowbox.tooncontent_type");
        public final static Property ToonmHost = new Property(3, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
    };


    public DBHostEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeat calls do nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dotted names are quoted so SQLite does not split them. The UNIQUE interface name refuses
        // a second row with the same non-null name, while rows whose name is NULL are not blocked
        // by it.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonhost_list\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonitf_name\" TEXT UNIQUE ," + // 1: tooninterfaceName
                "\"com.telribex.wowbox.tooncontent_type\" TEXT," + // 2: tooncontentType
                "\"com.telribex.wowbox.toonhost\" TEXT);"); // 3: toonmHost
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonhost_list\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HostEntity entity) {
        // Resets all four parameters to NULL, since each field below is bound only when non-null
        // and would otherwise keep an earlier value.
        stmt.clearBindings();
 
        Long toonid = entity.getToonid();
        // Leaving the id unbound (NULL) lets SQLite assign it on insert.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String tooninterfaceName = entity.getTooninterfaceName();
        if (tooninterfaceName != null) {
            stmt.bindString(2, tooninterfaceName);
        }
 
        String tooncontentType = entity.getTooncontentType();
        if (tooncontentType != null) {
            stmt.bindString(3, tooncontentType);
        }
 
        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(4, toonmHost);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HostEntity entity) {
        // Mirrors the DatabaseStatement overload for a plain Android statement; keep both in step.
        stmt.clearBindings();
 
        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String tooninterfaceName = entity.getTooninterfaceName();
        if (tooninterfaceName != null) {
            stmt.bindString(2, tooninterfaceName);
        }
 
        String tooncontentType = entity.getTooncontentType();
        if (tooncontentType != null) {
            stmt.bindString(3, tooncontentType);
        }
 
        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(4, toonmHost);
        }
    }

    @Override
    public final void attachEntity(HostEntity entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity carries this DAO's session.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when the id column is NULL, otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HostEntity readEntity(Cursor cursor, int offset) {
        // All four columns are nullable, so each is checked with isNull before reading; the offset
        // shifts them, so offset 2 reads the host from column 5.
        HostEntity entity = new HostEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tooninterfaceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tooncontentType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // toonmHost
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HostEntity entity, int offset) {
        // Overwrites an existing object with the row's values, using the same offsets as the
        // constructor form.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTooninterfaceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTooncontentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToonmHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(HostEntity entity, long rowId) {
        // Stores the insert's row id on the entity and returns it as the key.
        entity.setToonid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HostEntity entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HostEntity entity) {
        // A set id means the object is taken to have a row.
        return entity.getToonid() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO the entity can be modified through its setters, as readEntity and
        // updateKeyAfterInsert do.
        return true;
    }
    
}
