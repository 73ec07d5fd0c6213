/*
 * Maps CatalogInfo objects to and from rows of one SQLite table through the greenDAO base DAO,
 * which calls these overrides during inserts, updates, loads and key handling. Writes go through
 * bindValues, which clears the statement and then binds each non-null field at its column's
 * 1-based position, while reads go through readEntity, which pulls each column at cursor offset
 * plus the property's 0-based ordinal. Three object-valued fields (two ThumbnailInfo values and
 * one TimedConfig) are stored as TEXT by converter instances held on this DAO. The DAO keeps the
 * DaoSession from its constructor and hands it to every entity it attaches, and it writes the
 * database row id back into the entity's toonid after an insert.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.remote.model.TimedConfig;
import app.favorites.data.db.entity.CatalogInfo;
import app.favorites.data.db.converter.PurchaseInfoConverter;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "com.telribex.wowbox.tooncomic_catalog".
*/
public class DBCatalogInfoDao extends AbstractDao<CatalogInfo, Long> {

    /**
     * Quoted wherever it appears in SQL below, because the name contains dots that would otherwise
     * be read as qualifiers.
     */
    public static final String TABLENAME = "com.telribex.wowbox.tooncomic_catalog";

    /**
     * Properties of entity CatalogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the cursor column offset and one
         * less than the bind index; for example, ordinal 0 (toonid) is read at offset+0 and bound
         * at index 1. The true flag marks this property as the primary key.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmContentId = new Property(1, String.class, "toonmContentId", false, "com.telribex.wowbox.tooncontent_id");
        public final static Property ToonmContentType = new Property(2, String.class, "toonmContentType", false, "com.telribex.wowbox.tooncontent_type");
        public final static Property ToonmEpisodeId = new Property(3, String.class, "toonmEpisodeId", false, "com.telribex.wowbox.toonepisode_id");
        public final static Property ToonmTitle = new Property(4, String.class, "toonmTitle", false, "com.telribex.wowbox.toontitle");
        public final static Property ToonmThumbnail = new Property(5, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumbnail");
        /**
         * Declared as a primitive int, so the column is NOT NULL and is always bound, never
         * skipped as null.
         */
        public final static Property ToonmUnlockCondition = new Property(6, int.class, "toonmUnlockCondition", false, "com.telribex.wowbox.toonunlock_cond");
        /**
         * Booleans are stored as INTEGER 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property ToonmHasPurchased = new Property(7, boolean.class, "toonmHasPurchased", false, "com.telribex.wowbox.toonhasPurchased");
        public final static Property ToonmPurchaseInfo = new Property(8, String.class, "toonmPurchaseInfo", false, "com.telribex.wowbox.toonpurchaseInfo");
        public final static Property ToonmHasUnlockTimeLimited = new Property(9, boolean.class, "toonmHasUnlockTimeLimited", false, "com.telribex.wowbox.toonhasUnlockTimeLimited");
        /**
         * Boxed Long, unlike the int and boolean fields, so a missing end time is stored as SQL
         * NULL rather than a default number.
         */
        public final static Property ToonmUnlockEndTime = new Property(10, Long.class, "toonmUnlockEndTime", false, "com.telribex.wowbox.toonunlockEndTime");
        public final static Property ToonmUnlockIcon = new Property(11, String.class, "toonmUnlockIcon", false, "com.telribex.wowbox.toonunlockIcon");
    }

    /**
     * Turns a ThumbnailInfo into a TEXT column value and back, for the thumbnail column at ordinal
     * 5.
     */
    public final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();
    public final PurchaseInfoConverter purchaseInfoConverter = new PurchaseInfoConverter();
    /**
     * A second ThumbnailConverter instance used only for the unlock icon column at ordinal 11,
     * keeping that column's conversions apart from the thumbnail's.
     */
    public final ThumbnailConverter unlockIconConverter = new ThumbnailConverter();
    /**
     * Held so attachEntity can hand the same session to every entity this DAO attaches.
     */
    public DaoSession daoSession;


    /**
     * Must receive the same session the DAO is registered in, because it is stored here and later
     * given to entities.
     */
    public DBCatalogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table a second time is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals and the bind indexes, since both
        // readEntity and bindValues address columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncomic_catalog\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.tooncontent_id\" TEXT," + // 1: toonmContentId
                "\"com.telribex.wowbox.tooncontent_type\" TEXT," + // 2: toonmContentType
                "\"com.telribex.wowbox.toonepisode_id\" TEXT," + // 3: toonmEpisodeId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toonmTitle
                "\"com.telribex.wowbox.toonthumbnail\" TEXT," + // 5: toonmThumbnail
                "\"com.telribex.wowbox.toonunlock_cond\" INTEGER NOT NULL ," + // 6: toonmUnlockCondition
                "\"com.telribex.wowbox.toonhasPurchased\" INTEGER NOT NULL ," + // 7: toonmHasPurchased
                "\"com.telribex.wowbox.toonpurchaseInfo\" TEXT," + // 8: toonmPurchaseInfo
                "\"com.telribex.wowbox.toonhasUnlockTimeLimited\" INTEGER NOT NULL ," + // 9: toonmHasUnlockTimeLimited
                "\"com.telribex.wowbox.toonunlockEndTime\" INTEGER," + // 10: toonmUnlockEndTime
                "\"com.telribex.wowbox.toonunlockIcon\" TEXT);"); // 11: toonmUnlockIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncomic_catalog\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CatalogInfo entity) {
        // Clearing first matters because the statement is reused: a null field is simply not
        // bound, so without this it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null toonid leaves index 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a fresh id from SQLite on insert.
        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmContentId = entity.getToonmContentId();
        if (toonmContentId != null) {
            stmt.bindString(2, toonmContentId);
        }
 
        String toonmContentType = entity.getToonmContentType();
        if (toonmContentType != null) {
            stmt.bindString(3, toonmContentType);
        }
 
        String toonmEpisodeId = entity.getToonmEpisodeId();
        if (toonmEpisodeId != null) {
            stmt.bindString(4, toonmEpisodeId);
        }
 
        String toonmTitle = entity.getToonmTitle();
        if (toonmTitle != null) {
            stmt.bindString(5, toonmTitle);
        }
 
        // Only non-null thumbnails go through the converter; a null one leaves index 6 unbound and
        // stored as NULL.
        ThumbnailInfo toonmThumbnail = entity.getToonmThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
        // The three primitive fields at indexes 7, 8 and 10 are bound unconditionally, which
        // satisfies the NOT NULL columns they map to.
        stmt.bindLong(7, entity.getToonmUnlockCondition());
        // true becomes 1 and false becomes 0.
        stmt.bindLong(8, entity.isToonmHasPurchased() ? 1L: 0L);
 
        // Stored as TEXT through purchaseInfoConverter; readEntity uses the same converter to
        // rebuild the TimedConfig.
        TimedConfig toonmPurchaseInfo = entity.getToonmPurchaseInfo();
        if (toonmPurchaseInfo != null) {
            stmt.bindString(9, purchaseInfoConverter.convertToDatabaseValue(toonmPurchaseInfo));
        }
        stmt.bindLong(10, entity.isToonmHasUnlockTimeLimited() ? 1L: 0L);
 
        Long toonmUnlockEndTime = entity.getToonmUnlockEndTime();
        if (toonmUnlockEndTime != null) {
            stmt.bindLong(11, toonmUnlockEndTime);
        }
 
        ThumbnailInfo toonmUnlockIcon = entity.getToonmUnlockIcon();
        if (toonmUnlockIcon != null) {
            stmt.bindString(12, unlockIconConverter.convertToDatabaseValue(toonmUnlockIcon));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, index for index; a change to one must be
     * repeated in the other or the two write paths will disagree.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CatalogInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmContentId = entity.getToonmContentId();
        if (toonmContentId != null) {
            stmt.bindString(2, toonmContentId);
        }
 
        String toonmContentType = entity.getToonmContentType();
        if (toonmContentType != null) {
            stmt.bindString(3, toonmContentType);
        }
 
        String toonmEpisodeId = entity.getToonmEpisodeId();
        if (toonmEpisodeId != null) {
            stmt.bindString(4, toonmEpisodeId);
        }
 
        String toonmTitle = entity.getToonmTitle();
        if (toonmTitle != null) {
            stmt.bindString(5, toonmTitle);
        }
 
        ThumbnailInfo toonmThumbnail = entity.getToonmThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
        stmt.bindLong(7, entity.getToonmUnlockCondition());
        stmt.bindLong(8, entity.isToonmHasPurchased() ? 1L: 0L);
 
        TimedConfig toonmPurchaseInfo = entity.getToonmPurchaseInfo();
        if (toonmPurchaseInfo != null) {
            stmt.bindString(9, purchaseInfoConverter.convertToDatabaseValue(toonmPurchaseInfo));
        }
        stmt.bindLong(10, entity.isToonmHasUnlockTimeLimited() ? 1L: 0L);
 
        Long toonmUnlockEndTime = entity.getToonmUnlockEndTime();
        if (toonmUnlockEndTime != null) {
            stmt.bindLong(11, toonmUnlockEndTime);
        }
 
        ThumbnailInfo toonmUnlockIcon = entity.getToonmUnlockIcon();
        if (toonmUnlockIcon != null) {
            stmt.bindString(12, unlockIconConverter.convertToDatabaseValue(toonmUnlockIcon));
        }
    }

    /**
     * Runs the base attach step first, then gives the entity this DAO's session.
     */
    @Override
    public final void attachEntity(CatalogInfo entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CatalogInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CatalogInfo entity) {
        // True exactly when the entity already carries a row id, that is, when the row has been
        // inserted or loaded.
        return entity.getToonid() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true unconditionally, declaring CatalogInfo instances mutable; this matches
        // updateKeyAfterInsert and the in-place readEntity below, which write into existing
        // instances.
        return true;
    }

    /**
     * Builds a new CatalogInfo from the 12 columns starting at offset; for example, with offset 3
     * the id is read at column 3 and the unlock condition at column 9. Nullable columns become
     * null, converted columns pass through their converter only when non-null, and the NOT NULL
     * columns are read directly.
     */
    @Override
    public CatalogInfo readEntity(Cursor cursor, int offset) {
        CatalogInfo entity = new CatalogInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmContentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmContentType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmEpisodeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmTitle
            cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // toonmThumbnail
            cursor.getInt(offset + 6), // toonmUnlockCondition
            cursor.getShort(offset + 7) != 0, // toonmHasPurchased
            cursor.isNull(offset + 8) ? null : purchaseInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)), // toonmPurchaseInfo
            cursor.getShort(offset + 9) != 0, // toonmHasUnlockTimeLimited
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // toonmUnlockEndTime
            cursor.isNull(offset + 11) ? null : unlockIconConverter.convertToEntityProperty(cursor.getString(offset + 11)) // toonmUnlockIcon
        );
        // The caller receives a fresh instance on every call; this method does no caching or
        // attaching itself.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place with the same column-to-field mapping as the
     * constructor-based readEntity, so both must change together.
     */
    @Override
    public void readEntity(Cursor cursor, CatalogInfo entity, int offset) {
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToonmContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToonmContentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToonmEpisodeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToonmTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToonmThumbnail(cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setToonmUnlockCondition(cursor.getInt(offset + 6));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean.
        entity.setToonmHasPurchased(cursor.getShort(offset + 7) != 0);
        entity.setToonmPurchaseInfo(cursor.isNull(offset + 8) ? null : purchaseInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setToonmHasUnlockTimeLimited(cursor.getShort(offset + 9) != 0);
        entity.setToonmUnlockEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setToonmUnlockIcon(cursor.isNull(offset + 11) ? null : unlockIconConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(CatalogInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so that a later hasKey on it returns
        // true.
        entity.setToonid(rowId);
        return rowId;
    }
    
}
