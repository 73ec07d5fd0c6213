/*
 * Maps NovelBrowseRecord entities to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long that SQLite assigns on insert. The static createTable and dropTable
 * methods manage the schema, and the rest is called by the base DAO when it writes or loads rows.
 * The Properties ordinals, the CREATE TABLE column order, the 1-based bind positions and the
 * 0-based cursor offsets must all agree: property ordinal i is bound as parameter i+1 and read
 * from cursor column offset+i. Only the thumbnail is transformed, by the shared valueHelper,
 * between ThumbnailInfo and text.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.converter.ThumbnailConverter;
import app.favorites.core.data.entity.NovelBrowseRecord;
import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonnovel_browse_records".
*/
public class DBNovelBrowseRecordDao extends AbstractDao<NovelBrowseRecord, Long> {

    /**
     * createTable and dropTable wrap this same name in double quotes, which SQLite needs for an
     * identifier containing dots.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonnovel_browse_records";

    /**
     * Properties of entity NovelBrowseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the pk flag true marks the primary key, and the ordinal is the cursor
         * column that readKey and readEntity read, so a new property needs the next ordinal and a
         * matching column in createTable.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonnovelId = new Property(1, String.class, "toonnovelId", false, "com.telribex.wowbox.toonnovel_id");
        public final static Property ToonepisodesAmount = new Property(2, int.class, "toonepisodesAmount", false, "com.telribex.wowbox.toonepisodes_amount");
        public final static Property ToonrecentEpisodeId = new Property(3, String.class, "toonrecentEpisodeId", false, "com.telribex.wowbox.toonrecent_episode_id");
        public final static Property Toontitle = new Property(4, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Typed String because the column holds the converter's text form of the ThumbnailInfo,
         * not the object itself.
         */
        public final static Property Toonthumbnail = new Property(5, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToontotalBrowse = new Property(6, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        /**
         * Primitive long and int properties match NOT NULL columns, which is why bindValues binds
         * them without a null check.
         */
        public final static Property ToonlastBrowseTime = new Property(7, long.class, "toonlastBrowseTime", false, "com.telribex.wowbox.toonlast_browse_time");
        public final static Property ToonmContentArea = new Property(8, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }

    /**
     * Turns a ThumbnailInfo into the string for column 6 in both bindValues overloads and back in
     * both readEntity overloads; one instance serves all four.
     */
    public final ThumbnailConverter valueHelper = new ThumbnailConverter();

    /**
     * Kept so attachEntity can hand the session to each entity.
     */
    public DaoSession daoSession;


    public DBNovelBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; UNIQUE on the novel id
        // column makes a second insert with the same non-null id fail, while several NULLs are
        // still allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonnovel_browse_records\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonnovel_id\" TEXT UNIQUE ," + // 1: toonnovelId
                "\"com.telribex.wowbox.toonepisodes_amount\" INTEGER NOT NULL ," + // 2: toonepisodesAmount
                "\"com.telribex.wowbox.toonrecent_episode_id\" TEXT," + // 3: toonrecentEpisodeId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toontitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 5: toonthumbnail
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 6: toontotalBrowse
                "\"com.telribex.wowbox.toonlast_browse_time\" INTEGER NOT NULL ," + // 7: toonlastBrowseTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"); // 8: toonmContentArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonnovel_browse_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NovelBrowseRecord entity) {
        // The statement is reused across entities and a null field skips its bind, so without this
        // clear a null field would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite chooses the next id and
        // updateKeyAfterInsert copies it back.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonnovelId = entity.getToonnovelId();
        if (toonnovelId != null) {
            stmt.bindString(2, toonnovelId);
        }
        stmt.bindLong(3, entity.getEpisodesAmount());
 
        String toonrecentEpisodeId = entity.getRecentEpisodeId();
        if (toonrecentEpisodeId != null) {
            stmt.bindString(4, toonrecentEpisodeId);
        }
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            // A null thumbnail leaves column 6 NULL, which the readEntity overloads turn back into
            // null without calling the converter.
            stmt.bindString(6, valueHelper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        // These always bind because the getters return primitives, satisfying the NOT NULL
        // columns.
        stmt.bindLong(8, entity.getLastBrowseTime());
        stmt.bindLong(9, entity.getContentArea());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NovelBrowseRecord entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonnovelId = entity.getToonnovelId();
        if (toonnovelId != null) {
            stmt.bindString(2, toonnovelId);
        }
        stmt.bindLong(3, entity.getEpisodesAmount());
 
        String toonrecentEpisodeId = entity.getRecentEpisodeId();
        if (toonrecentEpisodeId != null) {
            stmt.bindString(4, toonrecentEpisodeId);
        }
 
        String toontitle = entity.getTitle();
        if (toontitle != null) {
            stmt.bindString(5, toontitle);
        }
 
        ThumbnailInfo toonthumbnail = entity.getThumbnail();
        if (toonthumbnail != null) {
            stmt.bindString(6, valueHelper.convertToDatabaseValue(toonthumbnail));
        }
 
        String toontotalBrowse = entity.getTotalBrowse();
        if (toontotalBrowse != null) {
            stmt.bindString(7, toontotalBrowse);
        }
        stmt.bindLong(8, entity.getLastBrowseTime());
        stmt.bindLong(9, entity.getContentArea());
    }

    @Override
    public final void attachEntity(NovelBrowseRecord entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, then gives the entity this DAO's
        // session.
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset, so a query that puts this table's columns after other
        // columns can pass a nonzero offset; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NovelBrowseRecord readEntity(Cursor cursor, int offset) {
        // Argument order must match both the constructor and the column order; for example with
        // offset 3 the title comes from cursor column 7 (3 + 4).
        NovelBrowseRecord entity = new NovelBrowseRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonnovelId
            cursor.getInt(offset + 2), // toonepisodesAmount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonrecentEpisodeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toontitle
            cursor.isNull(offset + 5) ? null : valueHelper.convertToEntityProperty(cursor.getString(offset + 5)), // toonthumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toontotalBrowse
            cursor.getLong(offset + 7), // toonlastBrowseTime
            cursor.getInt(offset + 8) // toonmContentArea
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NovelBrowseRecord entity, int offset) {
        // Refills an existing entity in place, reading the same columns the constructor-based
        // overload reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToonnovelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEpisodesAmount(cursor.getInt(offset + 2));
        entity.setRecentEpisodeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : valueHelper.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTotalBrowse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastBrowseTime(cursor.getLong(offset + 7));
        entity.setContentArea(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(NovelBrowseRecord entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey becomes true and the entity can be found by
        // key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NovelBrowseRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NovelBrowseRecord entity) {
        // Needs a non-null entity; the id is non-null once it was read from a row or set by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update existing rows of this table.
        return true;
    }
    
}
