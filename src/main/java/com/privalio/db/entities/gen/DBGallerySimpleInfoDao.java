/*
 * Maps gallery summary objects to one SQLite table through greenDAO. createTable and dropTable
 * manage the schema, and the two bindValues methods write an object's eight fields into a
 * statement. The readEntity methods rebuild objects from a cursor row in that same column order.
 * The thumbnail is the one field that does not map directly: it passes through a
 * ThumbnailConverter to and from a TEXT column. An unsaved object has a null id, and
 * updateKeyAfterInsert copies the new row id back into it; column positions in Properties, the
 * CREATE statement, the bind indices and the cursor offsets must all stay in step.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.converter.ThumbnailConverter;
import app.favorites.gallery.GallerySimpleInfo;
import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "com.telribex.wowbox.toongallery_simple_info".
*/
public class DBGallerySimpleInfoDao extends AbstractDao<GallerySimpleInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; the dots are part of the
     * name, not a schema qualifier.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toongallery_simple_info";

    /**
     * Session handed to each entity in attachEntity, so every attached object shares this one
     * session.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity GallerySimpleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal is its cursor offset and one less than its bind index; for example,
         * ToonmRegion has ordinal 7, is read at offset + 7 and is bound at index 8. Only Toonid
         * has the primary-key flag set to true.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmGalleryId = new Property(1, String.class, "toonmGalleryId", false, "com.telribex.wowbox.toongallery_id");
        public final static Property ToonmTitle = new Property(2, String.class, "toonmTitle", false, "com.telribex.wowbox.toontitle");
        public final static Property ToonmThumbnail = new Property(3, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToonmTotalBrowse = new Property(4, String.class, "toonmTotalBrowse", false, "com.telribex.wowbox.toonbrowse");
        public final static Property ToonmIsOnlyForVIP = new Property(5, boolean.class, "toonmIsOnlyForVIP", false, "com.telribex.wowbox.toonfor_vip");
        public final static Property ToonmPicsAmount = new Property(6, int.class, "toonmPicsAmount", false, "com.telribex.wowbox.toonpics_amount");
        public final static Property ToonmRegion = new Property(7, int.class, "toonmRegion", false, "com.telribex.wowbox.toonregion");
    }

    /**
     * Converts the ThumbnailInfo field to the TEXT stored in the thumbnail column and back; both
     * bindValues methods and both readEntity methods use it.
     */
    public final ThumbnailConverter galleryConverter = new ThumbnailConverter();


    public DBGallerySimpleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Names are double-quoted because they contain dots, which SQLite would otherwise read as
        // qualifiers. The id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound
        // gets a new row id. Gallery id is UNIQUE, so a second row with the same non-null gallery
        // id is rejected, and the three primitive fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toongallery_simple_info\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toongallery_id\" TEXT UNIQUE ," + // 1: toonmGalleryId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 2: toonmTitle
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 3: toonmThumbnail
                "\"com.telribex.wowbox.toonbrowse\" TEXT," + // 4: toonmTotalBrowse
                "\"com.telribex.wowbox.toonfor_vip\" INTEGER NOT NULL ," + // 5: toonmIsOnlyForVIP
                "\"com.telribex.wowbox.toonpics_amount\" INTEGER NOT NULL ," + // 6: toonmPicsAmount
                "\"com.telribex.wowbox.toonregion\" INTEGER NOT NULL );"); // 7: toonmRegion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns a missing table into a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toongallery_simple_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GallerySimpleInfo entity) {
        // Clearing resets every parameter to NULL first. A field skipped below because it is null
        // is then written as NULL, rather than keeping a value bound earlier on the same
        // statement.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column assign the key on
        // insert.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmGalleryId = entity.getToonmGalleryId();
        if (toonmGalleryId != null) {
            stmt.bindString(2, toonmGalleryId);
        }

        String toonmTitle = entity.getToonmTitle();
        if (toonmTitle != null) {
            stmt.bindString(3, toonmTitle);
        }

        ThumbnailInfo toonmThumbnail = entity.getToonmThumbnail();
        if (toonmThumbnail != null) {
            // The converter turns the ThumbnailInfo into one string; readEntity reverses it with
            // convertToEntityProperty.
            stmt.bindString(4, galleryConverter.convertToDatabaseValue(toonmThumbnail));
        }

        String toonmTotalBrowse = entity.getToonmTotalBrowse();
        if (toonmTotalBrowse != null) {
            stmt.bindString(5, toonmTotalBrowse);
        }
        // The boolean is stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(6, entity.isToonmIsOnlyForVIP() ? 1L : 0L);
        // Primitive fields are bound unconditionally since they cannot be null, matching their NOT
        // NULL columns.
        stmt.bindLong(7, entity.getToonmPicsAmount());
        stmt.bindLong(8, entity.getToonmRegion());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but against a plain Android statement. The
     * two must be changed together, or rows written through one path will differ from the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GallerySimpleInfo entity) {
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmGalleryId = entity.getToonmGalleryId();
        if (toonmGalleryId != null) {
            stmt.bindString(2, toonmGalleryId);
        }

        String toonmTitle = entity.getToonmTitle();
        if (toonmTitle != null) {
            stmt.bindString(3, toonmTitle);
        }

        ThumbnailInfo toonmThumbnail = entity.getToonmThumbnail();
        if (toonmThumbnail != null) {
            stmt.bindString(4, galleryConverter.convertToDatabaseValue(toonmThumbnail));
        }

        String toonmTotalBrowse = entity.getToonmTotalBrowse();
        if (toonmTotalBrowse != null) {
            stmt.bindString(5, toonmTotalBrowse);
        }
        stmt.bindLong(6, entity.isToonmIsOnlyForVIP() ? 1L : 0L);
        stmt.bindLong(7, entity.getToonmPicsAmount());
        stmt.bindLong(8, entity.getToonmRegion());
    }

    @Override
    public final void attachEntity(GallerySimpleInfo entity) {
        super.attachEntity(entity);
        // Runs after the base class attach, giving the entity this DAO's session.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GallerySimpleInfo readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, so with offset 4 the id comes
        // from column 4 and the region from column 11. Nullable columns are checked with isNull
        // first, and the thumbnail text goes back through the converter.
        GallerySimpleInfo entity = new GallerySimpleInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmGalleryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmTitle
            cursor.isNull(offset + 3) ? null : galleryConverter.convertToEntityProperty(cursor.getString(offset + 3)), // toonmThumbnail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmTotalBrowse
            cursor.getShort(offset + 5) != 0, // toonmIsOnlyForVIP
            cursor.getInt(offset + 6), // toonmPicsAmount
            cursor.getInt(offset + 7) // toonmRegion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GallerySimpleInfo entity, int offset) {
        // Fills an existing object from the row instead of creating one, with the same offsets and
        // conversions as the constructor form above.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToonmGalleryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToonmTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToonmThumbnail(cursor.isNull(offset + 3) ? null : galleryConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setToonmTotalBrowse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToonmIsOnlyForVIP(cursor.getShort(offset + 5) != 0);
        entity.setToonmPicsAmount(cursor.getInt(offset + 6));
        entity.setToonmRegion(cursor.getInt(offset + 7));
     }
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GallerySimpleInfo entity, long rowId) {
        // Called after an insert with the new row id; storing it on the entity lets later updates
        // or deletes find the row.
        entity.setToonid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GallerySimpleInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GallerySimpleInfo entity) {
        // True only when the id is set, meaning the object already has a row or was given an id
        // explicitly.
        return entity.getToonid() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO the entity's fields can be set after construction, as the setter-based
        // readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
