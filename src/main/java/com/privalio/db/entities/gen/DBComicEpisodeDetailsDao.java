/*
 * Maps comic episode detail entities to and from one SQLite table through greenDAO. createTable
 * and dropTable manage the table. The two bindValues overloads flatten an entity into statement
 * parameters for inserts and updates, and the two readEntity overloads build a new entity from a
 * cursor row or refill an existing one. The thumbnail, picture list and privacy group list go
 * through their converters to a text column on write and back again on read, so each converter's
 * two directions must agree. The ordinals in Properties, the column order in createTable, the bind
 * indexes and the cursor offsets all describe the same nine-column layout and must change
 * together.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ItemGroup;
import app.remote.model.ThumbnailInfo;
import app.favorites.data.local.comic.ComicEpisodeDetails;
import app.favorites.data.local.converter.PicsListConverter;
import app.favorites.data.local.converter.PrivacyListConverter;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBComicEpisodeDetailsDao extends AbstractDao<ComicEpisodeDetails, Long> {

    /**
     * Each converter is held per DAO instance and reused for every row written or read; each one
     * maps one structured field to the text stored in its column.
     */
    public final PrivacyListConverter privacyListConverter = new PrivacyListConverter();
    public final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();
    public final PicsListConverter picsListConverter = new PicsListConverter();

    /**
     * Session received in the constructor and given to every entity that passes through
     * attachEntity.
     */
    public DaoSession session;
    /**
     * The name contains dots, so every SQL statement here wraps it in double quotes; unquoted,
     * SQLite would read the first dot as a schema qualifier.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonepisode_details";

    /**
     * Each Property's ordinal is its column position, and Toonid is the only one flagged as
     * primary key. The three converted fields are declared as String because that is their stored
     * type, not their entity type.
     */
    public static class Properties {
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmComicId = new Property(1, String.class, "toonmComicId", false, "com.telribex.wowbox.tooncomic_id");
        public final static Property ToonmEpisodeId = new Property(2, String.class, "toonmEpisodeId", false, "com.telribex.wowbox.toonepisode_id");
        public final static Property ToonmEpisodeTitle = new Property(3, String.class, "toonmEpisodeTitle", false, "com.telribex.wowbox.toontitle");
        public final static Property ToonmHost = new Property(4, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmThumbnail = new Property(5, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumb");
        /**
         * Declared as a primitive int to match the NOT NULL column, so this field is always
         * written and is never read back as null.
         */
        public final static Property ToonmUnlockCondition = new Property(6, int.class, "toonmUnlockCondition", false, "com.telribex.wowbox.toonunlock_condition");
        public final static Property ToonmPicsList = new Property(7, String.class, "toonmPicsList", false, "com.telribex.wowbox.toonpics_list");
        public final static Property ToonmPrivacyInfoList = new Property(8, String.class, "toonmPrivacyInfoList", false, "com.telribex.wowbox.toonpriv_list");
    }

    public DBComicEpisodeDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The episode id is UNIQUE, so inserting a second row with the same non-null episode id
        // violates the constraint, while SQLite still allows several rows whose episode id is
        // NULL. SQLite assigns the AUTOINCREMENT key when the id parameter is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonepisode_details\" (" +
            "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
            "\"com.telribex.wowbox.tooncomic_id\" TEXT," + // 1: toonmComicId
            "\"com.telribex.wowbox.toonepisode_id\" TEXT UNIQUE ," + // 2: toonmEpisodeId
            "\"com.telribex.wowbox.toontitle\" TEXT," + // 3: toonmEpisodeTitle
            "\"com.telribex.wowbox.toonhost\" TEXT," + // 4: toonmHost
            "\"com.telribex.wowbox.toonthumb\" TEXT," + // 5: toonmThumbnail
            "\"com.telribex.wowbox.toonunlock_condition\" INTEGER NOT NULL ," + // 6: toonmUnlockCondition
            "\"com.telribex.wowbox.toonpics_list\" TEXT," + // 7: toonmPicsList
            "\"com.telribex.wowbox.toonpriv_list\" TEXT);"); // 8: toonmPrivacyInfoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonepisode_details\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ComicEpisodeDetails entity) {
        // Bindings are cleared first because the statement is reused; a nullable field that is
        // skipped below then goes in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so an insert lets SQLite pick the key, which
        // updateKeyAfterInsert then copies back.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmComicId = entity.getComicId();
        if (toonmComicId != null) {
            stmt.bindString(2, toonmComicId);
        }
 
        String toonmEpisodeId = entity.getEpisodeId();
        if (toonmEpisodeId != null) {
            stmt.bindString(3, toonmEpisodeId);
        }
 
        String toonmEpisodeTitle = entity.getEpisodeTitle();
        if (toonmEpisodeTitle != null) {
            stmt.bindString(4, toonmEpisodeTitle);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(5, toonmHost);
        }
 
        // Parameter indexes are the Property ordinal plus one: the thumbnail, ordinal 5, binds at
        // index 6.
        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
        // Bound unconditionally because the getter returns a primitive and the column is NOT NULL.
        stmt.bindLong(7, entity.getUnlockCondition());
 
        // An empty list is not null, so it is still converted and stored; only a null list becomes
        // SQL NULL.
        List<ThumbnailInfo> toonmPicsList = entity.getPicsList();
        if (toonmPicsList != null) {
            stmt.bindString(8, picsListConverter.convertToDatabaseValue(toonmPicsList));
        }
 
        List<ItemGroup> toonmPrivacyInfoList = entity.getPrivacyInfoList();
        if (toonmPrivacyInfoList != null) {
            stmt.bindString(9, privacyListConverter.convertToDatabaseValue(toonmPrivacyInfoList));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ComicEpisodeDetails entity) {
        // Binds exactly as the SQLiteStatement overload does, but through greenDAO's
        // DatabaseStatement wrapper; any change to one must be mirrored in the other.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmComicId = entity.getComicId();
        if (toonmComicId != null) {
            stmt.bindString(2, toonmComicId);
        }
 
        String toonmEpisodeId = entity.getEpisodeId();
        if (toonmEpisodeId != null) {
            stmt.bindString(3, toonmEpisodeId);
        }
 
        String toonmEpisodeTitle = entity.getEpisodeTitle();
        if (toonmEpisodeTitle != null) {
            stmt.bindString(4, toonmEpisodeTitle);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(5, toonmHost);
        }
 
        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
        stmt.bindLong(7, entity.getUnlockCondition());
 
        List<ThumbnailInfo> toonmPicsList = entity.getPicsList();
        if (toonmPicsList != null) {
            stmt.bindString(8, picsListConverter.convertToDatabaseValue(toonmPicsList));
        }
 
        List<ItemGroup> toonmPrivacyInfoList = entity.getPrivacyInfoList();
        if (toonmPrivacyInfoList != null) {
            stmt.bindString(9, privacyListConverter.convertToDatabaseValue(toonmPrivacyInfoList));
        }
    }

    @Override
    public final void attachEntity(ComicEpisodeDetails entity) {
        // The base class registers the entity first, and then the entity receives this DAO's
        // session.
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns start in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComicEpisodeDetails readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the column order. With offset 0, the host is read at index 4; with offset 10, it would
        // be read at index 14. Columns stored as NULL come back as null, except the unlock
        // condition, which getInt reads without a null check.
        ComicEpisodeDetails entity = new ComicEpisodeDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmComicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmEpisodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmEpisodeTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmHost
            cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // toonmThumbnail
            cursor.getInt(offset + 6), // toonmUnlockCondition
            cursor.isNull(offset + 7) ? null : picsListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // toonmPicsList
            cursor.isNull(offset + 8) ? null : privacyListConverter.convertToEntityProperty(cursor.getString(offset + 8)) // toonmPrivacyInfoList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicEpisodeDetails entity, int offset) {
        // Refills an existing entity in place, field by field, with the same null handling as the
        // constructor form, so greenDAO can reload an object it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEpisodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEpisodeTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setUnlockCondition(cursor.getInt(offset + 6));
        entity.setPicsList(cursor.isNull(offset + 7) ? null : picsListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setPrivacyInfoList(cursor.isNull(offset + 8) ? null : privacyListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ComicEpisodeDetails entity, long rowId) {
        // rowId is the key SQLite assigned; writing it into the entity lets later update and
        // delete calls find the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ComicEpisodeDetails entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicEpisodeDetails entity) {
        // Unlike getKey, this dereferences the entity directly, so it expects a non-null argument.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }
    
}
