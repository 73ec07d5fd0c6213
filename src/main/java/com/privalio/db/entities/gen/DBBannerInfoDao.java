/*
 * Maps BannerInfo entities to one SQLite table for greenDAO's AbstractDao, which runs inserts,
 * updates and loads through these hooks. Most fields are stored as-is. Two object-valued fields
 * are turned into TEXT by per-DAO converter instances: the thumbnail by thumbnailConverter and the
 * recommend info by recommendInfoConverter. They are converted back when rows are read. bindValues
 * fills parameters 1 to 9 in the same column order that createTable declares and readEntity reads,
 * so a new or reordered column must be changed in Properties, createTable, both bindValues
 * overloads and both readEntity forms. updateKeyAfterInsert writes the generated row id back onto
 * the entity after an insert.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.local.banner.BannerInfo;
import app.favorites.data.local.converter.RecommendInfoConverter;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;
import app.remote.model.MediaInfo2;
import app.remote.model.ThumbnailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBBannerInfoDao extends AbstractDao<BannerInfo, Long> {

    /**
     * Because the name contains dots, every SQL string here quotes it, and each column name, with
     * double quotes.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonbanner_info";

    /**
     * Properties of entity BannerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal passed first is the column position: parameter index ordinal + 1 in
         * bindValues, and cursor column offset + ordinal in readEntity. For example,
         * ToonmBannerRecommendInfo at ordinal 8 is parameter 9.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmBannerIndex = new Property(1, int.class, "toonmBannerIndex", false, "com.telribex.wowbox.toonindex");
        public final static Property ToonmBannerActionType = new Property(2, int.class, "toonmBannerActionType", false, "com.telribex.wowbox.toonaction_type");
        public final static Property ToonmBannerId = new Property(3, String.class, "toonmBannerId", false, "com.telribex.wowbox.toonbanner_id");
        public final static Property ToonmBannerTitle = new Property(4, String.class, "toonmBannerTitle", false, "com.telribex.wowbox.toontitle");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field is a ThumbnailInfo.
         */
        public final static Property ToonmThumbnail = new Property(5, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumbnail");
        public final static Property ToonmBannerLink = new Property(6, String.class, "toonmBannerLink", false, "com.telribex.wowbox.toonbanner_link");
        public final static Property ToonmGAPContent = new Property(7, String.class, "toonmGAPContent", false, "com.telribex.wowbox.toongap_content");
        /**
         * Stored as TEXT; the entity field is a MediaInfo2.Dimensions converted by
         * recommendInfoConverter.
         */
        public final static Property ToonmBannerRecommendInfo = new Property(8, String.class, "toonmBannerRecommendInfo", false, "com.telribex.wowbox.toonrecommend");
    }

    /**
     * One converter instance per DAO, used in both directions: convertToDatabaseValue when binding
     * and convertToEntityProperty when reading.
     */
    public final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();
    public final RecommendInfoConverter recommendInfoConverter = new RecommendInfoConverter();
    /**
     * Handed to each entity in attachEntity.
     */
    public DaoSession daoSession;

    public DBBannerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so running createTable against an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The banner id column is UNIQUE, so a second row with the same non-null banner id is
        // rejected. Index and action type are NOT NULL because the entity keeps them as primitive
        // ints.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonbanner_info\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonindex\" INTEGER NOT NULL ," + // 1: toonmBannerIndex
                "\"com.telribex.wowbox.toonaction_type\" INTEGER NOT NULL ," + // 2: toonmBannerActionType
                "\"com.telribex.wowbox.toonbanner_id\" TEXT UNIQUE ," + // 3: toonmBannerId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 4: toonmBannerTitle
                "\"com.telribex.wowbox.toonthumbnail\" TEXT," + // 5: toonmThumbnail
                "\"com.telribex.wowbox.toonbanner_link\" TEXT," + // 6: toonmBannerLink
                "\"com.telribex.wowbox.toongap_content\" TEXT," + // 7: toonmGAPContent
                "\"com.telribex.wowbox.toonrecommend\" TEXT);"); // 8: toonmBannerRecommendInfo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonbanner_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BannerInfo entity) {
        // Clearing first matters when the statement is reused: every parameter skipped below for a
        // null field then goes in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        // Leaving parameter 1 unbound for a new entity lets the AUTOINCREMENT key choose the id.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        // Primitive fields are always bound, so these columns never receive NULL.
        stmt.bindLong(2, entity.getToonmBannerIndex());
        stmt.bindLong(3, entity.getToonmBannerActionType());

        String toonmBannerId = entity.getToonmBannerId();
        if (toonmBannerId != null) {
            stmt.bindString(4, toonmBannerId);
        }

        String toonmBannerTitle = entity.getToonmBannerTitle();
        if (toonmBannerTitle != null) {
            stmt.bindString(5, toonmBannerTitle);
        }

        ThumbnailInfo toonmThumbnail = entity.getToonmThumbnail();
        // The converter is called only for a non-null thumbnail, so it never sees null here; a
        // null thumbnail stays SQL NULL.
        if (toonmThumbnail != null) {
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }

        String toonmBannerLink = entity.getToonmBannerLink();
        if (toonmBannerLink != null) {
            stmt.bindString(7, toonmBannerLink);
        }

        String toonmGAPContent = entity.getToonmGAPContent();
        if (toonmGAPContent != null) {
            stmt.bindString(8, toonmGAPContent);
        }

        MediaInfo2.Dimensions toonmBannerRecommendInfo = entity.getToonmBannerRecommendInfo();
        // As with the thumbnail, the converter runs only for a non-null value, and its text result
        // fills the recommend column.
        if (toonmBannerRecommendInfo != null) {
            stmt.bindString(9, recommendInfoConverter.convertToDatabaseValue(toonmBannerRecommendInfo));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind the
     * same values at the same indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BannerInfo entity) {
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        stmt.bindLong(2, entity.getToonmBannerIndex());
        stmt.bindLong(3, entity.getToonmBannerActionType());

        String toonmBannerId = entity.getToonmBannerId();
        if (toonmBannerId != null) {
            stmt.bindString(4, toonmBannerId);
        }

        String toonmBannerTitle = entity.getToonmBannerTitle();
        if (toonmBannerTitle != null) {
            stmt.bindString(5, toonmBannerTitle);
        }

        ThumbnailInfo toonmThumbnail = entity.getToonmThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(6, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }

        String toonmBannerLink = entity.getToonmBannerLink();
        if (toonmBannerLink != null) {
            stmt.bindString(7, toonmBannerLink);
        }

        String toonmGAPContent = entity.getToonmGAPContent();
        if (toonmGAPContent != null) {
            stmt.bindString(8, toonmGAPContent);
        }

        MediaInfo2.Dimensions toonmBannerRecommendInfo = entity.getToonmBannerRecommendInfo();
        if (toonmBannerRecommendInfo != null) {
            stmt.bindString(9, recommendInfoConverter.convertToDatabaseValue(toonmBannerRecommendInfo));
        }
    }

    @Override
    public final void attachEntity(BannerInfo entity) {
        // After greenDAO's own attach step, the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0; a NULL there gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BannerInfo readEntity(Cursor cursor, int offset) {
        // Reads nine columns starting at offset; with offset 2, toonid is column 2 and the
        // recommend info is column 10. NULL thumbnail or recommend columns become null without
        // calling the converters, so the converters only ever parse non-null strings.
        BannerInfo entity = new BannerInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.getInt(offset + 1), // toonmBannerIndex
            cursor.getInt(offset + 2), // toonmBannerActionType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmBannerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmBannerTitle
            cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // toonmThumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toonmBannerLink
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toonmGAPContent
            cursor.isNull(offset + 8) ? null : recommendInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)) // toonmBannerRecommendInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerInfo entity, int offset) {
        // Same mapping as the constructor form, applied to an existing entity so its fields are
        // overwritten in place.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToonmBannerIndex(cursor.getInt(offset + 1));
        entity.setToonmBannerActionType(cursor.getInt(offset + 2));
        entity.setToonmBannerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToonmBannerTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToonmThumbnail(cursor.isNull(offset + 5) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setToonmBannerLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToonmGAPContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToonmBannerRecommendInfo(cursor.isNull(offset + 8) ? null : recommendInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)));
    }

    @Override
    public final Long updateKeyAfterInsert(BannerInfo entity, long rowId) {
        // Copies the inserted row id onto the entity; for example, rowId 7 sets toonid to 7, and
        // hasKey then returns true.
        entity.setToonid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerInfo entity) {
        // Only a non-null toonid counts as having a key.
        return entity.getToonid() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh these entities.
        return true;
    }

}
