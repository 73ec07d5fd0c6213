/*
 * Maps FavorInfo objects to an SQLite table through greenDAO's AbstractDao, storing a list of
 * content ids in a single TEXT column. createTable and dropTable manage the schema, the bindValues
 * overloads flatten an entity into statement parameters, and the readEntity overloads rebuild it,
 * with favorHelper turning the list into text on the way in and back into a list on the way out.
 * Properties ordinals, createTable column order, bind indexes (ordinal plus one) and cursor
 * offsets must all stay aligned.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.local.data.store.entity.FavorInfo;
import app.local.data.store.converter.StringListConverter;
import app.favorites.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonuser_favor_info".
*/
public class DBUserFavorInfoDao extends AbstractDao<FavorInfo, Long> {

    /**
     * The dots in the name force double quotes around it in every statement, including any query
     * written elsewhere.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonuser_favor_info";

    /**
     * Properties of entity FavorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property Toonhost = new Property(1, String.class, "toonhost", false, "com.telribex.wowbox.toonhost");
        public final static Property TooncontentType = new Property(2, String.class, "tooncontentType", false, "com.telribex.wowbox.tooncontent_type");
        /**
         * Typed String because the column holds the converter's text; the entity itself works with
         * a List<String> through getContentIds and setContentIds.
         */
        public final static Property TooncontentId = new Property(3, String.class, "tooncontentId", false, "com.telribex.wowbox.tooncontent_id");
    }

    /**
     * The one converter for both writing and reading the id list, so stored rows can only be read
     * back in the format it writes.
     */
    public final StringListConverter favorHelper = new StringListConverter();
    public DaoSession session;

    public DBUserFavorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The content type column is UNIQUE, so a second row with a content type already present
        // is rejected; with the ids kept as one list column, each non-null content type has at
        // most one row holding all of its ids.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonuser_favor_info\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 1: toonhost
                "\"com.telribex.wowbox.tooncontent_type\" TEXT UNIQUE ," + // 2: tooncontentType
                "\"com.telribex.wowbox.tooncontent_id\" TEXT);"); // 3: tooncontentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonuser_favor_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FavorInfo entity) {
        // Clearing stops a reused statement from carrying a previous entity's value into a
        // parameter this entity leaves null.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        // A null id leaves the key column NULL so SQLite assigns a new rowid.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        String tooncontentType = entity.getContentType();
        if (tooncontentType != null) {
            stmt.bindString(3, tooncontentType);
        }
 
        List<String> tooncontentId = entity.getContentIds();
        // A null list stays SQL NULL and never reaches the converter; any non-null list, even an
        // empty one, is converted and stored as text.
        if (tooncontentId != null) {
            stmt.bindString(4, favorHelper.convertToDatabaseValue(tooncontentId));
        }
    }

    /**
     * Repeats the DatabaseStatement binding for the Android statement type; edits must be made in
     * both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FavorInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        String tooncontentType = entity.getContentType();
        if (tooncontentType != null) {
            stmt.bindString(3, tooncontentType);
        }
 
        List<String> tooncontentId = entity.getContentIds();
        if (tooncontentId != null) {
            stmt.bindString(4, favorHelper.convertToDatabaseValue(tooncontentId));
        }
    }

    @Override
    public final Long updateKeyAfterInsert(FavorInfo entity, long rowId) {
        // Puts the new rowid into the entity so later updates and deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavorInfo entity) {
        // Handles a null entity; hasKey, by contrast, calls getId directly and needs a non-null
        // argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavorInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that FavorInfo objects may be modified, as setId in
        // updateKeyAfterInsert and the setters in the three-argument readEntity do.
        return true;
    }
    
    @Override
    public final void attachEntity(FavorInfo entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session once the base class has attached it.
        entity.setDaoSession(session);
    }

    @Override
    public FavorInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, and since all four columns are nullable each
        // read checks isNull first; the ids column goes through favorHelper only when it holds
        // text.
        FavorInfo entity = new FavorInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonhost
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tooncontentType
            cursor.isNull(offset + 3) ? null : favorHelper.convertToEntityProperty(cursor.getString(offset + 3)) // tooncontentId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavorInfo entity, int offset) {
        // Overwrites an existing entity's fields from the row; the id list is replaced by a
        // freshly converted list, or by null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentIds(cursor.isNull(offset + 3) ? null : favorHelper.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the offset, returning null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
