/*
 * Maps GalleryDetailsInfo objects to and from a 19-column SQLite table through greenDAO's
 * AbstractDao. Four places describe one column layout: the Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes in bindValues and the cursor offsets in readEntity. A
 * column added or moved must change all four together. When a row is written, the five converter
 * fields turn nested objects and lists into TEXT, and they parse that text back when the row is
 * read. Booleans are stored as 1 or 0, and the session given to the constructor is kept and handed
 * to each entity in attachEntity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.db.converter.CollectionInfoConverter;
import app.favorites.data.db.converter.PicsListConverter;
import app.favorites.data.db.converter.StringListConverter;
import app.favorites.data.db.converter.TagInfoListConverter;
import app.favorites.data.db.converter.ThumbnailConverter;
import app.favorites.data.db.entity.GalleryDetailsInfo;
import app.favorites.data.db.session.DaoSession;
import app.remote.model.ComicTagInfo;
import app.remote.model.ContactInfo;
import app.remote.model.ThumbnailInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toongallery_details".
*/
public class DBGalleryDetailsInfoDao extends AbstractDao<GalleryDetailsInfo, Long> {

    /**
     * The same table-name literal is repeated inside createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toongallery_details";

    /**
     * Properties of entity GalleryDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal (the cursor offset from the id column, and the bind
         * index minus one), Java type, field name, primary-key flag and column name. Toonid is the
         * only property flagged as key, and it is a nullable Long so an unsaved entity can leave
         * it unset.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmGalleryId = new Property(1, String.class, "toonmGalleryId", false, "com.telribex.wowbox.toongallery_id");
        public final static Property ToonmTitle = new Property(2, String.class, "toonmTitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Primitive-typed properties such as this int map to INTEGER NOT NULL columns and are
         * bound without a null check.
         */
        public final static Property ToonmRegion = new Property(3, int.class, "toonmRegion", false, "com.telribex.wowbox.toonregion");
        public final static Property ToonmDescription = new Property(4, String.class, "toonmDescription", false, "com.telribex.wowbox.toondesc");
        public final static Property ToonmHost = new Property(5, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        /**
         * Typed String because the column holds the thumbnailConverter's text, even though the
         * entity field is a ThumbnailInfo; the same holds for the tag, tag-info, pics and author
         * properties.
         */
        public final static Property ToonmThumbnail = new Property(6, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToonmTagsList = new Property(7, String.class, "toonmTagsList", false, "com.telribex.wowbox.toontags");
        public final static Property ToonmTagInfoList = new Property(8, String.class, "toonmTagInfoList", false, "com.telribex.wowbox.toontag_info_list");
        public final static Property ToonmTotalBrowse = new Property(9, String.class, "toonmTotalBrowse", false, "com.telribex.wowbox.toonbrowse");
        public final static Property ToonmOrientation = new Property(10, int.class, "toonmOrientation", false, "com.telribex.wowbox.toonorientation");
        public final static Property ToonmDisplayType = new Property(11, int.class, "toonmDisplayType", false, "com.telribex.wowbox.toonshow_type");
        /**
         * Booleans live in INTEGER columns as 1 or 0 and are turned back into booleans by
         * comparing the stored value with zero.
         */
        public final static Property ToonmShowMargin = new Property(12, boolean.class, "toonmShowMargin", false, "com.telribex.wowbox.toonshow_margin");
        public final static Property ToonmIsOnlyForVIP = new Property(13, boolean.class, "toonmIsOnlyForVIP", false, "com.telribex.wowbox.toonfor_vip");
        public final static Property ToonmPicsAmount = new Property(14, int.class, "toonmPicsAmount", false, "com.telribex.wowbox.toonpics_amount");
        public final static Property ToonmPicsList = new Property(15, String.class, "toonmPicsList", false, "com.telribex.wowbox.toonpics_list");
        public final static Property ToonmCollected = new Property(16, boolean.class, "toonmCollected", false, "com.telribex.wowbox.tooncollected");
        public final static Property ToonauthorInfo = new Property(17, String.class, "toonauthorInfo", false, "com.telribex.wowbox.toonauthor_info");
        public final static Property ToonpublishTime = new Property(18, long.class, "toonpublishTime", false, "com.telribex.wowbox.toonpublish_time");
    }

    /**
     * The converters serve both bindValues overloads and both readEntity overloads, so each
     * convertToEntityProperty must accept exactly the text its convertToDatabaseValue produced, or
     * a saved row cannot be read back.
     */
    public final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();
    public final StringListConverter tagsConverter = new StringListConverter();
    public final TagInfoListConverter tagInfoListConverter = new TagInfoListConverter();
    public final PicsListConverter picsListConverter = new PicsListConverter();
    public final CollectionInfoConverter authorInfoConverter = new CollectionInfoConverter();

    /**
     * Kept so attachEntity can hand the same session to every entity this DAO attaches.
     */
    public DaoSession daoSession;


    public DBGalleryDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because the id column is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a new,
        // increasing id whenever an insert leaves it NULL. Because the gallery-id column is
        // UNIQUE, a second row with the same non-null gallery id fails the constraint; SQLite
        // still allows several NULLs in it.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toongallery_details\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toongallery_id\" TEXT UNIQUE ," + // 1: toonmGalleryId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 2: toonmTitle
                "\"com.telribex.wowbox.toonregion\" INTEGER NOT NULL ," + // 3: toonmRegion
                "\"com.telribex.wowbox.toondesc\" TEXT," + // 4: toonmDescription
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 5: toonmHost
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 6: toonmThumbnail
                "\"com.telribex.wowbox.toontags\" TEXT," + // 7: toonmTagsList
                "\"com.telribex.wowbox.toontag_info_list\" TEXT," + // 8: toonmTagInfoList
                "\"com.telribex.wowbox.toonbrowse\" TEXT," + // 9: toonmTotalBrowse
                "\"com.telribex.wowbox.toonorientation\" INTEGER NOT NULL ," + // 10: toonmOrientation
                "\"com.telribex.wowbox.toonshow_type\" INTEGER NOT NULL ," + // 11: toonmDisplayType
                "\"com.telribex.wowbox.toonshow_margin\" INTEGER NOT NULL ," + // 12: toonmShowMargin
                "\"com.telribex.wowbox.toonfor_vip\" INTEGER NOT NULL ," + // 13: toonmIsOnlyForVIP
                "\"com.telribex.wowbox.toonpics_amount\" INTEGER NOT NULL ," + // 14: toonmPicsAmount
                "\"com.telribex.wowbox.toonpics_list\" TEXT," + // 15: toonmPicsList
                "\"com.telribex.wowbox.tooncollected\" INTEGER NOT NULL ," + // 16: toonmCollected
                "\"com.telribex.wowbox.toonauthor_info\" TEXT," + // 17: toonauthorInfo
                "\"com.telribex.wowbox.toonpublish_time\" INTEGER NOT NULL );"); // 18: toonpublishTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toongallery_details\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose placeholders follow the column order, so each bind
     * index is the Property ordinal plus one: Toonid (ordinal 0) goes to index 1 and
     * toonpublishTime (ordinal 18) to index 19.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GalleryDetailsInfo entity) {
        // A statement may be used for more than one entity. Clearing first means each nullable
        // field skipped below is sent as NULL rather than the value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so the column gets NULL on insert and SQLite generates the
        // key that updateKeyAfterInsert later stores.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmGalleryId = entity.getGalleryId();
        if (toonmGalleryId != null) {
            stmt.bindString(2, toonmGalleryId);
        }
 
        String toonmTitle = entity.getTitle();
        if (toonmTitle != null) {
            stmt.bindString(3, toonmTitle);
        }
        stmt.bindLong(4, entity.getRegion());
 
        String toonmDescription = entity.getDescription();
        if (toonmDescription != null) {
            stmt.bindString(5, toonmDescription);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(6, toonmHost);
        }
 
        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            // Nested objects are bound as strings made by their converter; a null thumbnail stays
            // NULL and the converter is not called.
            stmt.bindString(7, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
 
        List<String> toonmTagsList = entity.getTagsList();
        if (toonmTagsList != null) {
            stmt.bindString(8, tagsConverter.convertToDatabaseValue(toonmTagsList));
        }
 
        List<ComicTagInfo> toonmTagInfoList = entity.getTagInfoList();
        if (toonmTagInfoList != null) {
            stmt.bindString(9, tagInfoListConverter.convertToDatabaseValue(toonmTagInfoList));
        }
 
        String toonmTotalBrowse = entity.getTotalBrowse();
        if (toonmTotalBrowse != null) {
            stmt.bindString(10, toonmTotalBrowse);
        }
        stmt.bindLong(11, entity.getOrientation());
        stmt.bindLong(12, entity.getDisplayType());
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(13, entity.isShowMargin() ? 1L: 0L);
        stmt.bindLong(14, entity.isOnlyForVip() ? 1L: 0L);
        stmt.bindLong(15, entity.getPicsAmount());
 
        List<ThumbnailInfo> toonmPicsList = entity.getPicsList();
        if (toonmPicsList != null) {
            stmt.bindString(16, picsListConverter.convertToDatabaseValue(toonmPicsList));
        }
        stmt.bindLong(17, entity.isCollected() ? 1L: 0L);
 
        ContactInfo toonauthorInfo = entity.getAuthorInfo();
        if (toonauthorInfo != null) {
            stmt.bindString(18, authorInfoConverter.convertToDatabaseValue(toonauthorInfo));
        }
        // The last placeholder, 19, matches the 19th column in createTable.
        stmt.bindLong(19, entity.getPublishTime());
    }

    /**
     * Binds the same values at the same indexes as the DatabaseStatement overload, but for the raw
     * Android statement type; any change to one overload has to be copied into the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GalleryDetailsInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmGalleryId = entity.getGalleryId();
        if (toonmGalleryId != null) {
            stmt.bindString(2, toonmGalleryId);
        }
 
        String toonmTitle = entity.getTitle();
        if (toonmTitle != null) {
            stmt.bindString(3, toonmTitle);
        }
        stmt.bindLong(4, entity.getRegion());
 
        String toonmDescription = entity.getDescription();
        if (toonmDescription != null) {
            stmt.bindString(5, toonmDescription);
        }
 
        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(6, toonmHost);
        }
 
        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(7, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
 
        List<String> toonmTagsList = entity.getTagsList();
        if (toonmTagsList != null) {
            stmt.bindString(8, tagsConverter.convertToDatabaseValue(toonmTagsList));
        }
 
        List<ComicTagInfo> toonmTagInfoList = entity.getTagInfoList();
        if (toonmTagInfoList != null) {
            stmt.bindString(9, tagInfoListConverter.convertToDatabaseValue(toonmTagInfoList));
        }
 
        String toonmTotalBrowse = entity.getTotalBrowse();
        if (toonmTotalBrowse != null) {
            stmt.bindString(10, toonmTotalBrowse);
        }
        stmt.bindLong(11, entity.getOrientation());
        stmt.bindLong(12, entity.getDisplayType());
        stmt.bindLong(13, entity.isShowMargin() ? 1L: 0L);
        stmt.bindLong(14, entity.isOnlyForVip() ? 1L: 0L);
        stmt.bindLong(15, entity.getPicsAmount());
 
        List<ThumbnailInfo> toonmPicsList = entity.getPicsList();
        if (toonmPicsList != null) {
            stmt.bindString(16, picsListConverter.convertToDatabaseValue(toonmPicsList));
        }
        stmt.bindLong(17, entity.isCollected() ? 1L: 0L);
 
        ContactInfo toonauthorInfo = entity.getAuthorInfo();
        if (toonauthorInfo != null) {
            stmt.bindString(18, authorInfoConverter.convertToDatabaseValue(toonauthorInfo));
        }
        stmt.bindLong(19, entity.getPublishTime());
    }

    @Override
    public final void attachEntity(GalleryDetailsInfo entity) {
        super.attachEntity(entity);
        // After the base class has handled the entity, the entity gets this DAO's session, so
        // objects created by readEntity and then attached carry the session as well.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the primary-key column, found at the given offset, is read; a NULL there gives a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GalleryDetailsInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the id column, and every field is read at offset plus its
        // ordinal; with offset 3, for example, the title is read at column 5 and the publish time
        // at column 21. The arguments are positional, so their order must match the
        // GalleryDetailsInfo constructor. Nullable columns are checked with isNull first, so a
        // NULL becomes null and the converter never sees it.
        GalleryDetailsInfo entity = new GalleryDetailsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmGalleryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmTitle
            cursor.getInt(offset + 3), // toonmRegion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmDescription
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toonmHost
            cursor.isNull(offset + 6) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 6)), // toonmThumbnail
            cursor.isNull(offset + 7) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // toonmTagsList
            cursor.isNull(offset + 8) ? null : tagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // toonmTagInfoList
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // toonmTotalBrowse
            cursor.getInt(offset + 10), // toonmOrientation
            cursor.getInt(offset + 11), // toonmDisplayType
            cursor.getShort(offset + 12) != 0, // toonmShowMargin
            cursor.getShort(offset + 13) != 0, // toonmIsOnlyForVIP
            cursor.getInt(offset + 14), // toonmPicsAmount
            cursor.isNull(offset + 15) ? null : picsListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // toonmPicsList
            cursor.getShort(offset + 16) != 0, // toonmCollected
            cursor.isNull(offset + 17) ? null : authorInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)), // toonauthorInfo
            cursor.getLong(offset + 18) // toonpublishTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GalleryDetailsInfo entity, int offset) {
        // Refreshes an existing object in place with the same offset-plus-ordinal mapping as the
        // constructing readEntity, overwriting every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGalleryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHost(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnail(cursor.isNull(offset + 6) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setTagsList(cursor.isNull(offset + 7) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setTagInfoList(cursor.isNull(offset + 8) ? null : tagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setTotalBrowse(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrientation(cursor.getInt(offset + 10));
        entity.setDisplayType(cursor.getInt(offset + 11));
        // The stored 1 or 0 is read as a short, and any nonzero value becomes true.
        entity.setShowMargin(cursor.getShort(offset + 12) != 0);
        entity.setOnlyForVip(cursor.getShort(offset + 13) != 0);
        entity.setPicsAmount(cursor.getInt(offset + 14));
        entity.setPicsList(cursor.isNull(offset + 15) ? null : picsListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setCollected(cursor.getShort(offset + 16) != 0);
        entity.setAuthorInfo(cursor.isNull(offset + 17) ? null : authorInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setPublishTime(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GalleryDetailsInfo entity, long rowId) {
        // The row id from SQLite becomes the entity's id, so a later update or delete of the same
        // object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GalleryDetailsInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GalleryDetailsInfo entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Reports that this entity type can be updated and refreshed in place through the
        // three-argument readEntity.
        return true;
    }
    
}
