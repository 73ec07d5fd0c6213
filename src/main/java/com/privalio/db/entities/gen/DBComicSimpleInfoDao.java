/*
 * Stores a compact comic info record in one SQLite table through greenDAO. createTable and
 * dropTable manage the ten-column schema. The two bindValues overloads turn an entity into insert
 * or update parameters, and the two readEntity overloads build a new entity from a cursor row or
 * refill an existing one. The thumbnail is converted to text on write and back on read, and the
 * VIP flag is stored as the integer 1 or 0. Property ordinals, column order, bind indexes and
 * cursor offsets form one layout that must change together.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.favorites.data.local.comic.ComicSimpleInfo;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBComicSimpleInfoDao extends AbstractDao<ComicSimpleInfo, Long> {

    /**
     * Shared across all rows this DAO writes or reads.
     */
    public final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();
    public DaoSession session;

    /**
     * Quoted in every statement below because of the dots in the name.
     */
    public static final String TABLENAME = "com.telribex.wowbox.tooncomic_simple_info";

    /**
     * Each ordinal is the column position; the thumbnail is declared as String, its stored type.
     */
    public static class Properties {
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmComicId = new Property(1, String.class, "toonmComicId", false, "com.telribex.wowbox.tooncomic_id");
        public final static Property ToonmTitle = new Property(2, String.class, "toonmTitle", false, "com.telribex.wowbox.toontitle");
        public final static Property ToonmThumbnail = new Property(3, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumbnail");
        public final static Property ToonmEpisodes = new Property(4, int.class, "toonmEpisodes", false, "com.telribex.wowbox.toonepisodes");
        public final static Property ToonmRegion = new Property(5, int.class, "toonmRegion", false, "com.telribex.wowbox.toonregion");
        /**
         * Declared as boolean, but the column is INTEGER: bindValues writes 1 or 0, and readEntity
         * treats any non-zero value as true.
         */
        public final static Property ToonmOnlyForVIP = new Property(6, boolean.class, "toonmOnlyForVIP", false, "com.telribex.wowbox.toonfor_vip");
        public final static Property ToonmComicState = new Property(7, int.class, "toonmComicState", false, "com.telribex.wowbox.toonstate");
        public final static Property ToonmTotalBrowseAmount = new Property(8, String.class, "toonmTotalBrowseAmount", false, "com.telribex.wowbox.toonbrowse_amount");
        public final static Property ToonmContentArea = new Property(9, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontent_area");
    }

    public DBComicSimpleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The comic id is UNIQUE, so a second row with the same non-null comic id fails to insert,
        // while NULL comic ids may repeat. Five integer columns are NOT NULL and are bound on
        // every write.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncomic_simple_info\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.tooncomic_id\" TEXT UNIQUE ," + // 1: toonmComicId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 2: toonmTitle
                "\"com.telribex.wowbox.toonthumbnail\" TEXT," + // 3: toonmThumbnail
                "\"com.telribex.wowbox.toonepisodes\" INTEGER NOT NULL ," + // 4: toonmEpisodes
                "\"com.telribex.wowbox.toonregion\" INTEGER NOT NULL ," + // 5: toonmRegion
                "\"com.telribex.wowbox.toonfor_vip\" INTEGER NOT NULL ," + // 6: toonmOnlyForVIP
                "\"com.telribex.wowbox.toonstate\" INTEGER NOT NULL ," + // 7: toonmComicState
                "\"com.telribex.wowbox.toonbrowse_amount\" TEXT," + // 8: toonmTotalBrowseAmount
                "\"com.telribex.wowbox.tooncontent_area\" INTEGER NOT NULL );"); // 9: toonmContentArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncomic_simple_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ComicSimpleInfo entity) {
        // Clearing first makes every nullable field skipped below bind as NULL, rather than
        // keeping the value from the statement's previous use.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite assigns the key on insert.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmComicId = entity.getComicId();
        if (toonmComicId != null) {
            stmt.bindString(2, toonmComicId);
        }

        String toonmTitle = entity.getTitle();
        if (toonmTitle != null) {
            stmt.bindString(3, toonmTitle);
        }

        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(4, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
        // Primitive fields bind without null checks at their ordinal plus one: episodes, ordinal
        // 4, goes to index 5.
        stmt.bindLong(5, entity.getEpisodes());
        stmt.bindLong(6, entity.getRegion());
        // true is written as 1 and false as 0, the form that readEntity decodes.
        stmt.bindLong(7, entity.isOnlyForVip() ? 1L : 0L);
        stmt.bindLong(8, entity.getComicState());

        String toonmTotalBrowseAmount = entity.getTotalBrowseAmount();
        if (toonmTotalBrowseAmount != null) {
            stmt.bindString(9, toonmTotalBrowseAmount);
        }
        // The content area, ordinal 9, is the last parameter, at index 10.
        stmt.bindLong(10, entity.getContentArea());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ComicSimpleInfo entity) {
        // Binds exactly as the SQLiteStatement overload does, but through greenDAO's wrapper type;
        // keep both in step.
        stmt.clearBindings();

        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmComicId = entity.getComicId();
        if (toonmComicId != null) {
            stmt.bindString(2, toonmComicId);
        }

        String toonmTitle = entity.getTitle();
        if (toonmTitle != null) {
            stmt.bindString(3, toonmTitle);
        }

        ThumbnailInfo toonmThumbnail = entity.getThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(4, thumbnailConverter.convertToDatabaseValue(toonmThumbnail));
        }
        stmt.bindLong(5, entity.getEpisodes());
        stmt.bindLong(6, entity.getRegion());
        stmt.bindLong(7, entity.isOnlyForVip() ? 1L : 0L);
        stmt.bindLong(8, entity.getComicState());

        String toonmTotalBrowseAmount = entity.getTotalBrowseAmount();
        if (toonmTotalBrowseAmount != null) {
            stmt.bindString(9, toonmTotalBrowseAmount);
        }
        stmt.bindLong(10, entity.getContentArea());
    }

    @Override
    public final void attachEntity(ComicSimpleInfo entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity receives this DAO's session.
        entity.setDaoSession(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ComicSimpleInfo readEntity(Cursor cursor, int offset) {
        // Argument order must match the all-fields constructor. With offset 0, the VIP flag is at
        // index 6: a stored 1 makes getShort return 1, giving true, and a stored 0 gives false.
        // Nullable text columns become null when they hold NULL, while the integer columns are
        // read directly.
        ComicSimpleInfo entity = new ComicSimpleInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmComicId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmTitle
                cursor.isNull(offset + 3) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 3)), // toonmThumbnail
                cursor.getInt(offset + 4), // toonmEpisodes
                cursor.getInt(offset + 5), // toonmRegion
                cursor.getShort(offset + 6) != 0, // toonmOnlyForVIP
                cursor.getInt(offset + 7), // toonmComicState
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toonmTotalBrowseAmount
                cursor.getInt(offset + 9) // toonmContentArea
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ComicSimpleInfo entity, int offset) {
        // Refills an existing entity in place with the same conversions, so greenDAO can reload an
        // object it already tracks.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEpisodes(cursor.getInt(offset + 4));
        entity.setRegion(cursor.getInt(offset + 5));
        entity.setOnlyForVip(cursor.getShort(offset + 6) != 0);
        entity.setComicState(cursor.getInt(offset + 7));
        entity.setTotalBrowseAmount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentArea(cursor.getInt(offset + 9));
    }

    @Override
    public final Long updateKeyAfterInsert(ComicSimpleInfo entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes can
        // find the row by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ComicSimpleInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicSimpleInfo entity) {
        // Dereferences the entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets greenDAO update and refresh these entities.
        return true;
    }

}
