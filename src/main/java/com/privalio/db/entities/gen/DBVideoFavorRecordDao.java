/*
 * Maps VideoFavorRecord objects to a nine-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table. bindValues writes an entity into statement
 * parameters 1 to 9, and readEntity rebuilds one from cursor offsets 0 to 8 in the same order.
 * Only the thumbnail passes through a converter and is stored as TEXT; the other fields are plain
 * strings and longs. The DAO's session is copied into each entity passed to attachEntity, and the
 * id SQLite assigns on insert is written back to the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ThumbnailInfo;
import app.favorites.record.VideoFavorRecord;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBVideoFavorRecordDao extends AbstractDao<VideoFavorRecord, Long> {

    /**
     * The dotted name is quoted in each SQL string so SQLite treats it as a single identifier. Its
     * column names share their prefix with the video details table.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonvideo_favor_records";

    /**
     * One instance serializes the thumbnail on write and parses it on read, so both directions use
     * the same text format.
     */
    public final ThumbnailConverter previewConverter = new ThumbnailConverter();
    public DaoSession daoSession;


    public DBVideoFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order sets the cursor offsets and, plus one, the bind indexes. The favor id
        // column is UNIQUE, so a second record with the same non-null favor id is rejected. The
        // video id column has no such constraint and may repeat across records. Duration, favor
        // time and content area are NOT NULL and are bound from primitives.
        String ddl = "CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.telribex.wowbox.toonfavor_id\" TEXT UNIQUE ," + // 1: favorId
                "\"com.telribex.wowbox.toonvideo_id\" TEXT," + // 2: videoId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 3: title
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 4: thumbnail
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 5: total browse
                "\"com.telribex.wowbox.toonduration\" INTEGER NOT NULL ," + // 6: duration
                "\"com.telribex.wowbox.toonfavor_time\" INTEGER NOT NULL ," + // 7: favorTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"; // 8: ContentArea
        db.execSQL(ddl);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoFavorRecord entity) {
        // Resetting to NULL matters because the nullable fields below are skipped when null and
        // would otherwise keep a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The local names do not match what they hold: videoId holds the favor id (index 2), title
        // holds the video id (index 3) and description holds the title (index 4).
        String videoId = entity.getFavorId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String title = entity.getVideoId();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getTitle();
        if (description != null) {
            stmt.bindString(4, description);
        }

        // The thumbnail is stored as converter text at index 5 and read back from offset 4 with
        // the same converter; a null thumbnail stays NULL.
        ThumbnailInfo thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, previewConverter.convertToDatabaseValue(thumbnail));
        }

        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }

        // The three primitive fields fill indexes 7 to 9 unconditionally, matching the NOT NULL
        // columns.
        stmt.bindLong(7, entity.getDuration());

        stmt.bindLong(8, entity.getFavorTime());

        stmt.bindLong(9, entity.getContentArea());

    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VideoFavorRecord entity) {
        // Performs the same bindings as the DatabaseStatement overload, on Android's
        // SQLiteStatement; keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String videoId = entity.getFavorId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String title = entity.getVideoId();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getTitle();
        if (description != null) {
            stmt.bindString(4, description);
        }

        ThumbnailInfo thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, previewConverter.convertToDatabaseValue(thumbnail));
        }

        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }

        stmt.bindLong(7, entity.getDuration());

        stmt.bindLong(8, entity.getFavorTime());

        stmt.bindLong(9, entity.getContentArea());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the id column at the given offset; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoFavorRecord readEntity(Cursor cursor, int offset) {
        // The argument order follows the VideoFavorRecord constructor and the column order. Offset
        // 4 is the thumbnail text parsed by previewConverter, and offset 5 is the total browse
        // string. With offset 0, for example, favorTime comes from cursor column 7.
        VideoFavorRecord entity = new VideoFavorRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // favorId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : previewConverter.convertToEntityProperty(cursor.getString(offset + 4)),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getLong(offset + 6), // duration
                cursor.getLong(offset + 7), // favorTime
                cursor.getInt(offset + 8)// ContentArea
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoFavorRecord entity, int offset) {
        // Overwrites each of the nine fields of an existing entity from the row, with the same
        // offsets as the constructor form; NULL text columns set the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : previewConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTotalBrowse(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setFavorTime(cursor.getLong(offset + 7));
        entity.setContentArea(cursor.getInt(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(VideoFavorRecord entity, long rowId) {
        // Stores the id SQLite assigned so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(VideoFavorRecord entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(VideoFavorRecord entity) {
        // Calls getId on the argument directly, so it expects a non-null entity.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(VideoFavorRecord entity) {
        super.attachEntity(entity);
        // Set after the base class attaches, so each entity handled here carries this DAO's
        // session.
        entity.setDaoSession(daoSession);
    }

    /**
     * Properties of entity VideoFavorRecord.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 match createTable's column order. The thumbnail property is typed String
         * because its column holds converter text.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonfavorId = new Property(1, String.class, "toonfavorId", false, "com.telribex.wowbox.toonfavor_id");
        public final static Property ToonvideoId = new Property(2, String.class, "toonvideoId", false, "com.telribex.wowbox.toonvideo_id");
        public final static Property Toontitle = new Property(3, String.class, "toontitle", false, "com.telribex.wowbox.toontitle");
        public final static Property Toonthumbnail = new Property(4, String.class, "toonthumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToontotalBrowse = new Property(5, String.class, "toontotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        public final static Property Toonduration = new Property(6, long.class, "toonduration", false, "com.telribex.wowbox.toonduration");
        public final static Property ToonfavorTime = new Property(7, long.class, "toonfavorTime", false, "com.telribex.wowbox.toonfavor_time");
        public final static Property ToonmContentArea = new Property(8, int.class, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }


}
