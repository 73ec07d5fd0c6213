/*
 * Maps notice records to one SQLite table through greenDAO. Of the nine columns, the id is
 * auto-incremented, the notice id is UNIQUE, and the publish time and closable flag are NOT NULL.
 * The list of partial image URLs is flattened to a single TEXT value by a StringListConverter. The
 * two bindValues overloads write an entity into a statement in column order, skipping null fields
 * so they stay NULL, and the readEntity methods read the same positions back, reversing the list
 * conversion. After an insert, updateKeyAfterInsert puts the new row id on the entity, and hasKey
 * reads that id to tell saved objects from new ones.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.local.data.store.converter.StringListConverter;
import app.favorites.db.DaoSession;
import app.favorites.notice.NoticeInfoEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "com.telribex.wowbox.toonnotice_list".
*/
public class DBNoticeInfoEntityDao extends AbstractDao<NoticeInfoEntity, Long> {

    /**
     * Must stay equal to the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonnotice_list";

    /**
     * Session copied onto each entity in attachEntity.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity NoticeInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor offset and ordinal + 1 the bind index; for example,
         * ToonmImagePartialURLs has ordinal 8, is read at offset + 8 and is bound at 9. ToonmId is
         * the only property flagged as primary key.
         */
        public final static Property ToonmId = new Property(0, Long.class, "toonmId", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmNoticeId = new Property(1, String.class, "toonmNoticeId", false, "com.telribex.wowbox.toonnotice_id");
        public final static Property ToonmNoticeTitle = new Property(2, String.class, "toonmNoticeTitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Publish time is a primitive long, so it is never null and maps to a NOT NULL INTEGER
         * column.
         */
        public final static Property ToonmPublishTime = new Property(3, long.class, "toonmPublishTime", false, "com.telribex.wowbox.toonpublish_time");
        public final static Property ToonmCanBeClosed = new Property(4, boolean.class, "toonmCanBeClosed", false, "com.telribex.wowbox.toonclosable");
        public final static Property ToonmContent = new Property(5, String.class, "toonmContent", false, "com.telribex.wowbox.tooncontent");
        public final static Property ToonmContentLink = new Property(6, String.class, "toonmContentLink", false, "com.telribex.wowbox.tooncontent_link");
        public final static Property ToonmHost = new Property(7, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        /**
         * Declared as String because the list is stored in its converted text form.
         */
        public final static Property ToonmImagePartialURLs = new Property(8, String.class, "toonmImagePartialURLs", false, "com.telribex.wowbox.toonimage_urls");
    };

    /**
     * Turns the list of image URL strings into the single string stored in the image URL column
     * and back; both bind methods and both read methods use it.
     */
    public final StringListConverter noticeConverter = new StringListConverter();


    public DBNoticeInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting keeps the dotted names whole for SQLite. The UNIQUE notice id rejects a second
        // row with the same non-null notice id, and publish time and the closable flag are NOT
        // NULL because they come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonnotice_list\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonmId
                "\"com.telribex.wowbox.toonnotice_id\" TEXT UNIQUE ," + // 1: toonmNoticeId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 2: toonmNoticeTitle
                "\"com.telribex.wowbox.toonpublish_time\" INTEGER NOT NULL ," + // 3: toonmPublishTime
                "\"com.telribex.wowbox.toonclosable\" INTEGER NOT NULL ," + // 4: toonmCanBeClosed
                "\"com.telribex.wowbox.tooncontent\" TEXT," + // 5: toonmContent
                "\"com.telribex.wowbox.tooncontent_link\" TEXT," + // 6: toonmContentLink
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 7: toonmHost
                "\"com.telribex.wowbox.toonimage_urls\" TEXT);"); // 8: toonmImagePartialURLs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonnotice_list\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NoticeInfoEntity entity) {
        // Clearing resets every parameter to NULL first; otherwise a null field, which is skipped
        // below, would be written with whatever was bound before on this statement.
        stmt.clearBindings();
 
        Long toonmId = entity.getToonmId();
        // With no id bound, the AUTOINCREMENT column gives the row a new id on insert.
        if (toonmId != null) {
            stmt.bindLong(1, toonmId);
        }
 
        String toonmNoticeId = entity.getToonmNoticeId();
        if (toonmNoticeId != null) {
            stmt.bindString(2, toonmNoticeId);
        }
 
        String toonmNoticeTitle = entity.getToonmNoticeTitle();
        if (toonmNoticeTitle != null) {
            stmt.bindString(3, toonmNoticeTitle);
        }
        // Publish time and the flag are bound unconditionally since primitives cannot be null; the
        // flag becomes 1 for true and 0 for false.
        stmt.bindLong(4, entity.getToonmPublishTime());
        stmt.bindLong(5, entity.isToonmCanBeClosed() ? 1L: 0L);
 
        String toonmContent = entity.getToonmContent();
        if (toonmContent != null) {
            stmt.bindString(6, toonmContent);
        }
 
        String toonmContentLink = entity.getToonmContentLink();
        if (toonmContentLink != null) {
            stmt.bindString(7, toonmContentLink);
        }
 
        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(8, toonmHost);
        }
 
        List<String> toonmImagePartialURLs = entity.getToonmImagePartialURLs();
        if (toonmImagePartialURLs != null) {
            // The list becomes one TEXT value. A null list leaves the column NULL, which
            // readEntity turns back into a null list rather than an empty one.
            stmt.bindString(9, noticeConverter.convertToDatabaseValue(toonmImagePartialURLs));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NoticeInfoEntity entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android statement; both
        // must change together.
        stmt.clearBindings();
 
        Long toonmId = entity.getToonmId();
        if (toonmId != null) {
            stmt.bindLong(1, toonmId);
        }
 
        String toonmNoticeId = entity.getToonmNoticeId();
        if (toonmNoticeId != null) {
            stmt.bindString(2, toonmNoticeId);
        }
 
        String toonmNoticeTitle = entity.getToonmNoticeTitle();
        if (toonmNoticeTitle != null) {
            stmt.bindString(3, toonmNoticeTitle);
        }
        stmt.bindLong(4, entity.getToonmPublishTime());
        stmt.bindLong(5, entity.isToonmCanBeClosed() ? 1L: 0L);
 
        String toonmContent = entity.getToonmContent();
        if (toonmContent != null) {
            stmt.bindString(6, toonmContent);
        }
 
        String toonmContentLink = entity.getToonmContentLink();
        if (toonmContentLink != null) {
            stmt.bindString(7, toonmContentLink);
        }
 
        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(8, toonmHost);
        }
 
        List<String> toonmImagePartialURLs = entity.getToonmImagePartialURLs();
        if (toonmImagePartialURLs != null) {
            stmt.bindString(9, noticeConverter.convertToDatabaseValue(toonmImagePartialURLs));
        }
    }

    @Override
    public final void attachEntity(NoticeInfoEntity entity) {
        super.attachEntity(entity);
        // After the base attach, the entity gets this DAO's session.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id alone at offset, null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NoticeInfoEntity readEntity(Cursor cursor, int offset) {
        // Offset marks where the entity's nine columns start, so offset 0 reads the publish time
        // from column 3 and the image URLs from column 8. The two primitive columns are read
        // without a null check since they are NOT NULL, and the flag is true for any non-zero
        // value.
        NoticeInfoEntity entity = new NoticeInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonmId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmNoticeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmNoticeTitle
            cursor.getLong(offset + 3), // toonmPublishTime
            cursor.getShort(offset + 4) != 0, // toonmCanBeClosed
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toonmContent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toonmContentLink
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toonmHost
            cursor.isNull(offset + 8) ? null : noticeConverter.convertToEntityProperty(cursor.getString(offset + 8)) // toonmImagePartialURLs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoticeInfoEntity entity, int offset) {
        // Refills an existing entity with the same column offsets and conversions as the
        // constructor form.
        entity.setToonmId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToonmNoticeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToonmNoticeTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToonmPublishTime(cursor.getLong(offset + 3));
        entity.setToonmCanBeClosed(cursor.getShort(offset + 4) != 0);
        entity.setToonmContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToonmContentLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToonmHost(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL column stays null; otherwise the converter turns the stored text back into a
        // list.
        entity.setToonmImagePartialURLs(cursor.isNull(offset + 8) ? null : noticeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NoticeInfoEntity entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes target that row.
        entity.setToonmId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NoticeInfoEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getToonmId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NoticeInfoEntity entity) {
        // An entity with no id is treated as not yet saved.
        return entity.getToonmId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO the entity's fields can be set after creation, which the setter-based
        // readEntity and updateKeyAfterInsert rely on.
        return true;
    }
    
}
