/*
 * Persists CacheEntry objects in a nine-column SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id. Four plain text fields, a feedback time and a replied flag are stored directly.
 * The image list and the ContentInfo.ContentDetails reply pass through stringListConverter and
 * replyInfoConverter, so each is stored as TEXT. bindValues writes the fields at SQL positions 1
 * to 9, and readEntity reads them back from cursor positions offset to offset+8.
 * updateKeyAfterInsert copies the inserted row id into the entity, and attachEntity gives the
 * entity the shared DaoSession.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ContentInfo;
import app.favorites.data.db.converter.ReplyInfoConverter;
import app.local.data.store.converter.StringListConverter;
import app.favorites.data.db.feedback.CacheEntry;
import app.favorites.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonfeedback".
*/
public class DBFeedbackInfoDao extends AbstractDao<CacheEntry, Long> {

    /**
     * The same quoted name appears in createTable and dropTable and must stay identical there.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonfeedback";

    /**
     * Properties of entity CacheEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset in readEntity; the bind index in bindValues is the
         * ordinal plus one.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmFeedbackId = new Property(1, String.class, "toonmFeedbackId", false, "com.telribex.wowbox.toonfeedback_id");
        public final static Property ToonmUserId = new Property(2, String.class, "toonmUserId", false, "com.telribex.wowbox.toonuser_id");
        public final static Property ToonmContent = new Property(3, String.class, "toonmContent", false, "com.telribex.wowbox.tooncontent");
        public final static Property ToonmHost = new Property(4, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        /**
         * Declared as String.class because the column holds the converted list text, not
         * List<String>.
         */
        public final static Property ToonmImagesList = new Property(5, String.class, "toonmImagesList", false, "com.telribex.wowboxctimages_list");
        /**
         * Primitive long and boolean properties cannot be null, which matches their NOT NULL
         * columns.
         */
        public final static Property ToonmFeedbackTime = new Property(6, long.class, "toonmFeedbackTime", false, "com.telribex.wowbox.toonfeedback_time");
        public final static Property ToonmIsReplied = new Property(7, boolean.class, "toonmIsReplied", false, "com.telribex.wowbox.toonreplied");
        /**
         * Stores the reply object's converted text rather than the object itself.
         */
        public final static Property ToonmReplyInfo = new Property(8, String.class, "toonmReplyInfo", false, "com.telribex.wowbox.toonreply_info");
    }

    /**
     * Each converter is used for both writing and reading its column, so its two conversions must
     * round-trip.
     */
    public final StringListConverter stringListConverter = new StringListConverter();
    public final ReplyInfoConverter replyInfoConverter = new ReplyInfoConverter();

    /**
     * Set on each entity in attachEntity.
     */
    public DaoSession daoSession;


    public DBFeedbackInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The feedback id column is UNIQUE, so a second insert with the same non-null feedback id
        // fails with a constraint error, while several rows may have NULL there. The time and
        // replied columns are NOT NULL, and bindValues always fills them.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonfeedback\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonfeedback_id\" TEXT UNIQUE ," + // 1: toonmFeedbackId
                "\"com.telribex.wowbox.toonuser_id\" TEXT," + // 2: toonmUserId
                "\"com.telribex.wowbox.tooncontent\" TEXT," + // 3: toonmContent
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 4: toonmHost
                "\"com.telribex.wowboxctimages_list\" TEXT," + // 5: toonmImagesList
                "\"com.telribex.wowbox.toonfeedback_time\" INTEGER NOT NULL ," + // 6: toonmFeedbackTime
                "\"com.telribex.wowbox.toonreplied\" INTEGER NOT NULL ," + // 7: toonmIsReplied
                "\"com.telribex.wowbox.toonreply_info\" TEXT);"); // 8: toonmReplyInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonfeedback\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CacheEntry entity) {
        // After this reset every position defaults to NULL, so each nullable field skipped below
        // is stored as NULL rather than as a value from the statement's last use.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            // A null id is left unbound, so SQLite assigns the key on insert.
            stmt.bindLong(1, toonid);
        }
 
        String toonmFeedbackId = entity.getFeedbackId();
        if (toonmFeedbackId != null) {
            // Bound only when present; a null feedback id stays NULL and so does not collide with
            // the UNIQUE rule.
            stmt.bindString(2, toonmFeedbackId);
        }
 
        String toonmUserId = entity.getUserId();
        if (toonmUserId != null) {
            stmt.bindString(3, toonmUserId);
        }
 
        String toonmContent = entity.getContent();
        if (toonmContent != null) {
            stmt.bindString(4, toonmContent);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(5, toonmHost);
        }
 
        List<String> toonmImagesList = entity.getImagesList();
        if (toonmImagesList != null) {
            // The converter runs only for a non-null list; a null list stays NULL and reads back
            // as null. An empty list is non-null, so it goes through the converter.
            stmt.bindString(6, stringListConverter.convertToDatabaseValue(toonmImagesList));
        }
        // The feedback time is always bound, with no null check, because it is a primitive long.
        stmt.bindLong(7, entity.getFeedbackTime());
        // Stored as 1 for replied and 0 otherwise, which keeps the NOT NULL column filled.
        stmt.bindLong(8, entity.isReplied() ? 1L: 0L);
 
        ContentInfo.ContentDetails toonmReplyInfo = entity.getReplyInfo();
        if (toonmReplyInfo != null) {
            // A null reply skips the converter and leaves the column NULL.
            stmt.bindString(9, replyInfoConverter.convertToDatabaseValue(toonmReplyInfo));
        }
    }

    /**
     * The same bindings for Android's SQLiteStatement. Positions 1 to 9 must stay identical in
     * both overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CacheEntry entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmFeedbackId = entity.getFeedbackId();
        if (toonmFeedbackId != null) {
            stmt.bindString(2, toonmFeedbackId);
        }
 
        String toonmUserId = entity.getUserId();
        if (toonmUserId != null) {
            stmt.bindString(3, toonmUserId);
        }
 
        String toonmContent = entity.getContent();
        if (toonmContent != null) {
            stmt.bindString(4, toonmContent);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(5, toonmHost);
        }
 
        List<String> toonmImagesList = entity.getImagesList();
        if (toonmImagesList != null) {
            stmt.bindString(6, stringListConverter.convertToDatabaseValue(toonmImagesList));
        }
        stmt.bindLong(7, entity.getFeedbackTime());
        stmt.bindLong(8, entity.isReplied() ? 1L: 0L);
 
        ContentInfo.ContentDetails toonmReplyInfo = entity.getReplyInfo();
        if (toonmReplyInfo != null) {
            stmt.bindString(9, replyInfoConverter.convertToDatabaseValue(toonmReplyInfo));
        }
    }

    @Override
    public final void attachEntity(CacheEntry entity) {
        super.attachEntity(entity);
        // Gives each attached entity this DAO's session.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CacheEntry readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 8. The offset shifts every column, so with
        // offset 2 the feedback time comes from cursor column 8. The replied flag is true for any
        // non-zero stored value; a stored 1 gives getShort 1, and 1 != 0 is true.
        CacheEntry entity = new CacheEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmFeedbackId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmHost
            cursor.isNull(offset + 5) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 5)), // toonmImagesList
            cursor.getLong(offset + 6), // toonmFeedbackTime
            cursor.getShort(offset + 7) != 0, // toonmIsReplied
            cursor.isNull(offset + 8) ? null : replyInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)) // toonmReplyInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CacheEntry entity, int offset) {
        // Fills an existing entity in place with the same NULL and flag rules as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedbackId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImagesList(cursor.isNull(offset + 5) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setFeedbackTime(cursor.getLong(offset + 6));
        entity.setReplied(cursor.getShort(offset + 7) != 0);
        entity.setReplyInfo(cursor.isNull(offset + 8) ? null : replyInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CacheEntry entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id is the id column, so it is stored as
        // the key and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheEntry entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheEntry entity) {
        // Needs a non-null entity, unlike getKey; it is false while the id is still null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
