/*
 * Maps VideoDetailsInfo objects to and from one SQLite table through greenDAO's AbstractDao, which
 * calls these hooks when it writes, reads and keys rows. createTable and dropTable manage the
 * table. bindValues turns an entity into 21 statement parameters, and readEntity turns a cursor
 * row back into an entity, using the same column positions in both directions. List and object
 * fields pass through the converter fields, which store them as TEXT and rebuild them on read. The
 * DAO's session is copied into each entity passed to attachEntity, and the row id SQLite assigns
 * on insert is written back to the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.AddressInfo;
import app.remote.model.AuthorInfo;
import app.remote.model.ComicTagInfo;
import app.remote.model.ContactInfo;
import app.remote.model.ItemInfo;
import app.remote.model.ThumbnailInfo;
import app.favorites.converter.AuthorInfoConverter2;
import app.favorites.converter.CollectionInfoConverter;
import app.favorites.converter.EpisodesInfoConverter;
import app.favorites.converter.ItemListConverter;
import app.favorites.converter.StringListConverter;
import app.favorites.converter.TagInfoListConverter;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;
import app.favorites.details.VideoDetailsInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 视频详情DBHelper
 */
public class DBVideoDetailsInfoDao extends AbstractDao<VideoDetailsInfo, Long> {

    /**
     * The name contains dots, so every SQL string here wraps it in double quotes; SQLite then
     * reads it as one identifier rather than as schema.table. Column names use the same prefix and
     * the same quoting.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonvideo_details";

    /**
     * Each converter instance is held by this DAO and used by bindValues and by both readEntity
     * methods, so a column is written and parsed by the same converter. Tags and resolutions each
     * get their own StringListConverter instance.
     */
    public final StringListConverter tagsConverter = new StringListConverter();
    public final TagInfoListConverter tagInfoConverter = new TagInfoListConverter();
    public final StringListConverter resolutionsConverter = new StringListConverter();
    public final ThumbnailConverter previewConverter = new ThumbnailConverter();
    public final EpisodesInfoConverter episodesConverter = new EpisodesInfoConverter();
    public final ItemListConverter historyConverter = new ItemListConverter();
    public final AuthorInfoConverter2 authorConverter = new AuthorInfoConverter2();
    public final CollectionInfoConverter extraConverter = new CollectionInfoConverter();
    /**
     * Session passed to the constructor; attachEntity copies it into each attached entity.
     */
    public DaoSession daoSession;


    public DBVideoDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the positions used everywhere else: entry n is cursor offset n
        // in readEntity and bind index n+1 in bindValues. The id column is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with no id gets one from SQLite. The video id column is
        // UNIQUE, so a second row with the same non-null video id is rejected. Columns backed by
        // Java primitives are NOT NULL, which matches bindValues binding them unconditionally.
        String ddl = "CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.telribex.wowbox.toonvideo_id\" TEXT UNIQUE ," + // 1: videoId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 2: title
                "\"com.telribex.wowbox.toondesc\" TEXT," + // 3: description
                "\"com.telribex.wowbox.toonepisodes_count\" INTEGER NOT NULL ," + // 4: episodesCount
                "\"com.telribex.wowbox.toontags\" TEXT," + // 5: tags
                "\"com.telribex.wowbox.toontag_info_list\" TEXT," + // 6: tagInfoList
                "\"com.telribex.wowbox.toonresolutions\" TEXT," + // 7: resolutions
                "\"com.telribex.wowbox.toonduration\" INTEGER NOT NULL ," + // 8: duration
                "\"com.telribex.wowbox.toonfor_vip\" INTEGER NOT NULL ," + // 9: forVip
                "\"com.telribex.wowbox.toonregion\" INTEGER NOT NULL ," + // 10: region
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 11: host
                "\"com.telribex.wowbox.toonbrowse\" TEXT," + // 12: totalBrowse
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 13: thumbnail
                "\"com.telribex.wowbox.toonpreview\" TEXT," + // 14: preview
                "\"com.telribex.wowbox.toonepisodes\" TEXT," + // 15: episodesInfo
                "\"com.telribex.wowbox.tooncollected\" INTEGER NOT NULL ," + // 16: hasCollected
                "\"com.telribex.wowbox.toonhistory\" TEXT," + // 17: history
                "\"com.telribex.wowbox.toonauthor_info\" TEXT," + // 18: authorInfo
                "\"com.telribex.wowbox.toonpublish_time\" INTEGER NOT NULL ," + // 19: publishTime
                "\"com.telribex.wowbox.tooncontentArea\" INTEGER NOT NULL );"; // 20: ContentArea
        db.execSQL(ddl);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table succeed quietly; without it SQLite reports an
        // error for the missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for one entity using 1-based indexes, so index 1 is
     * column 0 (id) and index 21 is column 20 (content area). Nullable fields are bound only when
     * non-null, while primitives and booleans are bound unconditionally.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, VideoDetailsInfo entity) {
        // Clearing resets every parameter to NULL, so a field skipped below because it is null is
        // stored as NULL instead of keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets SQLite choose the AUTOINCREMENT key;
        // updateKeyAfterInsert then copies that row id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        stmt.bindLong(5, entity.getEpisodesCount());

        // The converter turns the list into one TEXT value and is called only for a non-null list,
        // so a null list is stored as NULL and readEntity returns null for it.
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(6, tagsConverter.convertToDatabaseValue(tags));
        }

        List<ComicTagInfo> tagInfoList = entity.getTagInfoList();
        if (tagInfoList != null) {
            stmt.bindString(7, tagInfoConverter.convertToDatabaseValue(tagInfoList));
        }

        List<String> resolutions = entity.getResolutions();
        if (resolutions != null) {
            stmt.bindString(8, resolutionsConverter.convertToDatabaseValue(resolutions));
        }
        stmt.bindLong(9, entity.getDuration());
        // Booleans are stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(10, entity.isForVip() ? 1L : 0L);
        stmt.bindLong(11, entity.getRegion());

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(12, host);
        }

        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(13, totalBrowse);
        }

        // From here the values shift against the column names: the preview goes to index 14 (the
        // column named thumb), episodesInfo to preview, history to episodes, authorInfo to history
        // and extra to author_info. Both readEntity methods read the same offsets (13 to 18) with
        // the same converters in the same order, so values round-trip by position, and any change
        // here must be mirrored there.
        ThumbnailInfo thumbnail = entity.getPreview();
        if (thumbnail != null) {
            stmt.bindString(14, previewConverter.convertToDatabaseValue(thumbnail));
        }

        AddressInfo episodesInfo = entity.getEpisodesInfo();
        if (episodesInfo != null) {
            stmt.bindString(15, episodesConverter.convertToDatabaseValue(episodesInfo));
        }

        List<ItemInfo> history = entity.getHistory();
        if (history != null) {
            stmt.bindString(16, historyConverter.convertToDatabaseValue(history));
        }
        stmt.bindLong(17, entity.isHasCollected() ? 1L : 0L);

        AuthorInfo authorInfo = entity.getAuthorInfo();
        if (authorInfo != null) {
            stmt.bindString(18, authorConverter.convertToDatabaseValue(authorInfo));
        }

        ContactInfo extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(19, extraConverter.convertToDatabaseValue(extra));
        }
        // publishTime and contentArea fill the last two parameters, 20 and 21, which are columns
        // 19 and 20 in createTable.
        stmt.bindLong(20, entity.getPublishTime());

        stmt.bindLong(21, entity.getContentArea());

    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but on Android's
     * SQLiteStatement. The two must stay identical, or the stored row would depend on which
     * statement type is in use.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VideoDetailsInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        stmt.bindLong(5, entity.getEpisodesCount());

        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(6, tagsConverter.convertToDatabaseValue(tags));
        }

        List<ComicTagInfo> tagInfoList = entity.getTagInfoList();
        if (tagInfoList != null) {
            stmt.bindString(7, tagInfoConverter.convertToDatabaseValue(tagInfoList));
        }

        List<String> resolutions = entity.getResolutions();
        if (resolutions != null) {
            stmt.bindString(8, resolutionsConverter.convertToDatabaseValue(resolutions));
        }
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.isForVip() ? 1L : 0L);
        stmt.bindLong(11, entity.getRegion());

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(12, host);
        }

        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(13, totalBrowse);
        }

        ThumbnailInfo thumbnail = entity.getPreview();
        if (thumbnail != null) {
            stmt.bindString(14, previewConverter.convertToDatabaseValue(thumbnail));
        }

        AddressInfo episodesInfo = entity.getEpisodesInfo();
        if (episodesInfo != null) {
            stmt.bindString(15, episodesConverter.convertToDatabaseValue(episodesInfo));
        }

        List<ItemInfo> history = entity.getHistory();
        if (history != null) {
            stmt.bindString(16, historyConverter.convertToDatabaseValue(history));
        }
        stmt.bindLong(17, entity.isHasCollected() ? 1L : 0L);

        AuthorInfo authorInfo = entity.getAuthorInfo();
        if (authorInfo != null) {
            stmt.bindString(18, authorConverter.convertToDatabaseValue(authorInfo));
        }

        ContactInfo extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(19, extraConverter.convertToDatabaseValue(extra));
        }
        stmt.bindLong(20, entity.getPublishTime());

        stmt.bindLong(21, entity.getContentArea());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the id column at the given offset; a NULL id gives null, for example a row
        // read before any key was assigned.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoDetailsInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row. offset is the position of this table's id
        // column in the cursor, so the same code works when these 21 columns follow others; with
        // offset 5, for example, the title comes from cursor column 7. Nullable columns are
        // checked with isNull before reading, and NOT NULL columns are read directly. The argument
        // order must match the VideoDetailsInfo constructor.
        VideoDetailsInfo entity = new VideoDetailsInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.getInt(offset + 4), // episodesCount
                cursor.isNull(offset + 5) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 5)), // tags
                cursor.isNull(offset + 6) ? null : tagInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)), // tagInfoList
                cursor.isNull(offset + 7) ? null : resolutionsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // resolutions
                cursor.getLong(offset + 8), // duration
                cursor.getShort(offset + 9) != 0, // forVip
                cursor.getInt(offset + 10), // region
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // host
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // totalBrowse
                cursor.isNull(offset + 13) ? null : previewConverter.convertToEntityProperty(cursor.getString(offset + 13)), // thumbnail
                cursor.isNull(offset + 14) ? null : episodesConverter.convertToEntityProperty(cursor.getString(offset + 14)), // preview
                cursor.isNull(offset + 15) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 15)), // episodesInfo
                cursor.getShort(offset + 16) != 0, // hasCollected
                cursor.isNull(offset + 17) ? null : authorConverter.convertToEntityProperty(cursor.getString(offset + 17)), // history
                cursor.isNull(offset + 18) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 18)), // authorInfo
                cursor.getLong(offset + 19), // publishTime
                cursor.getInt(offset + 20)// ContentArea
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoDetailsInfo entity, int offset) {
        // Refills an existing entity in place from a cursor row, with the same offsets and
        // converters as the constructor form, so the two methods must change together. Each of the
        // 21 columns is written to its field, and a NULL column sets the field to null instead of
        // keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEpisodesCount(cursor.getInt(offset + 4));
        entity.setTags(cursor.isNull(offset + 5) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTagInfoList(cursor.isNull(offset + 6) ? null : tagInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setResolutions(cursor.isNull(offset + 7) ? null : resolutionsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setForVip(cursor.getShort(offset + 9) != 0);
        entity.setRegion(cursor.getInt(offset + 10));
        entity.setHost(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTotalBrowse(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPreview(cursor.isNull(offset + 13) ? null : previewConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setEpisodesInfo(cursor.isNull(offset + 14) ? null : episodesConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setHistory(cursor.isNull(offset + 15) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setHasCollected(cursor.getShort(offset + 16) != 0);
        entity.setAuthorInfo(cursor.isNull(offset + 17) ? null : authorConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setExtra(cursor.isNull(offset + 18) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setPublishTime(cursor.getLong(offset + 19));
        entity.setContentArea(cursor.getInt(offset + 20));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(VideoDetailsInfo entity, long rowId) {
        // rowId is the id SQLite assigned, or the one bound in parameter 1; storing it gives the
        // entity its key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(VideoDetailsInfo entity) {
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
    public boolean hasKey(VideoDetailsInfo entity) {
        // Unlike getKey, this calls getId on the argument directly, so it expects a non-null
        // entity; an entity that has not been inserted and has no id gives false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class modify these entities, for example setting their id
        // after an insert through updateKeyAfterInsert.
        return true;
    }

    @Override
    public final void attachEntity(VideoDetailsInfo entity) {
        // The base class attaches the entity first, then the session is set on it, so each entity
        // handled here carries the session this DAO was built with.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }


    /**
     * Properties of entity VideoDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, property name, whether it is the primary
         * key, and its column name; the ordinals must match the column order in createTable.
         * Converter-backed fields are typed String because their columns hold TEXT, so query
         * conditions on them compare against the serialized text.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmVideoId = new Property(1, String.class, "toonmVideoId", false, "com.telribex.wowbox.toonvideo_id");
        public final static Property ToonmTitle = new Property(2, String.class, "toonmTitle", false, "com.telribex.wowbox.toontitle");
        public final static Property ToonmDescription = new Property(3, String.class, "toonmDescription", false, "com.telribex.wowbox.toondesc");
        public final static Property ToonmEpisodesAmount = new Property(4, Integer.TYPE, "toonmEpisodesAmount", false, "com.telribex.wowbox.toonepisodes_count");
        public final static Property ToonmTagsList = new Property(5, String.class, "toonmTagsList", false, "com.telribex.wowbox.toontags");
        public final static Property ToonmTagInfoList = new Property(6, String.class, "toonmTagInfoList", false, "com.telribex.wowbox.toontag_info_list");
        public final static Property ToonmResolutionsList = new Property(7, String.class, "toonmResolutionsList", false, "com.telribex.wowbox.toonresolutions");
        public final static Property ToonmDuration = new Property(8, Long.TYPE, "toonmDuration", false, "com.telribex.wowbox.toonduration");
        public final static Property ToonmIsOnlyForVIP = new Property(9, Boolean.TYPE, "toonmIsOnlyForVIP", false, "com.telribex.wowbox.toonfor_vip");
        public final static Property ToonmRegion = new Property(10, Integer.TYPE, "toonmRegion", false, "com.telribex.wowbox.toonregion");
        public final static Property ToonmHost = new Property(11, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmTotalBrowse = new Property(12, String.class, "toonmTotalBrowse", false, "com.telribex.wowbox.toonbrowse");
        public final static Property ToonmThumbnail = new Property(13, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToonmPreview = new Property(14, String.class, "toonmPreview", false, "com.telribex.wowbox.toonpreview");
        public final static Property ToonmEpisodesInfo = new Property(15, String.class, "toonmEpisodesInfo", false, "com.telribex.wowbox.toonepisodes");
        public final static Property ToonmHasCollected = new Property(16, Boolean.TYPE, "toonmHasCollected", false, "com.telribex.wowbox.tooncollected");
        public final static Property ToonmHistoryInfo = new Property(17, String.class, "toonmHistoryInfo", false, "com.telribex.wowbox.toonhistory");
        public final static Property ToonauthorInfo = new Property(18, String.class, "toonauthorInfo", false, "com.telribex.wowbox.toonauthor_info");
        public final static Property ToonpublishTime = new Property(19, Long.TYPE, "toonpublishTime", false, "com.telribex.wowbox.toonpublish_time");
        public final static Property ToonmContentArea = new Property(20, Integer.TYPE, "toonmContentArea", false, "com.telribex.wowbox.tooncontentArea");
    }


}
