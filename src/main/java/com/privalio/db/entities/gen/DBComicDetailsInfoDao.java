/*
 * Maps ComicDetailsInfo objects to and from a 28-column SQLite table through greenDAO's
 * AbstractDao, which calls these methods from its insert, update, load and refresh operations.
 * createTable and dropTable manage the schema, and the Properties ordinals give each column's
 * position. The two bindValues overloads write an entity's fields into statement slots 1 to 28 in
 * that order. The two readEntity overloads and readKey read the same columns back from a Cursor,
 * starting at an offset the caller supplies, and use the converter instances held here to turn
 * stored text back into objects. After an insert, updateKeyAfterInsert copies the
 * database-assigned row id into the entity, and attachEntity gives attached entities the shared
 * DaoSession.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.converter.AuthorInfoConverter;
import app.favorites.converter.CollectionInfoConverter;
import app.favorites.converter.EpisodeInfoListConverter;
import app.favorites.converter.EpisodesInfoConverter;
import app.favorites.converter.LanguageInfoConverter;
import app.favorites.converter.LikeInfoConverter;
import app.favorites.converter.StringListConverter;
import app.favorites.converter.TagInfoListConverter;
import app.favorites.converter.ThumbnailConverter;
import app.favorites.db.DaoSession;
import app.favorites.model.ComicDetailsInfo;
import app.remote.model.AddressInfo;
import app.remote.model.ComicTagInfo;
import app.remote.model.ContactInfo;
import app.remote.model.ContentItem2;
import app.remote.model.OrderRecord;
import app.remote.model.RangeConfig;
import app.remote.model.SessionToken;
import app.remote.model.ThumbnailInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.tooncomics_details".
*/
public class DBComicDetailsInfoDao extends AbstractDao<ComicDetailsInfo, Long> {

    /**
     * Table name used by createTable and dropTable; the SQL in both repeats it as a literal, so a
     * rename must touch all three places.
     */
    public static final String TABLENAME = "com.telribex.wowbox.tooncomics_details";

    /**
     * One converter instance per structured column, shared by both bindValues overloads (object to
     * String) and both readEntity overloads (String to object), so a column's write and read go
     * through the same converter. Each is paired with a column by the code below, not by its field
     * name; for example historyInfoConverter handles the thumbnail column.
     */
    public final StringListConverter stringListConverter = new StringListConverter();
    public final TagInfoListConverter tagInfoListConverter = new TagInfoListConverter();
    public final ThumbnailConverter historyInfoConverter = new ThumbnailConverter();
    public final EpisodesInfoConverter purchaseInfoConverter = new EpisodesInfoConverter();
    public final AuthorInfoConverter authorInfoConverter = new AuthorInfoConverter();
    public final CollectionInfoConverter collectionInfoConverter = new CollectionInfoConverter();
    public final LanguageInfoConverter languageInfoConverter = new LanguageInfoConverter();
    public final EpisodeInfoListConverter episodeInfoListConverter = new EpisodeInfoListConverter();
    public final LikeInfoConverter likeInfoConverter = new LikeInfoConverter();

    /**
     * Properties of entity ComicDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the column's ordinal, Java type, entity property name, primary-key
         * flag and SQL column name. The ordinal must equal the cursor offset used in readEntity
         * and be one less than the bind slot used in bindValues; for example LikeInfo is ordinal
         * 27, bind slot 28 and cursor column offset + 27.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmComicId = new Property(1, String.class, "toonmComicId", false, "com.telribex.wowbox.tooncomic_id");
        public final static Property ToonmTitle = new Property(2, String.class, "toonmTitle", false, "com.telribex.wowbox.toontitle");
        public final static Property ToonmRegion = new Property(3, int.class, "toonmRegion", false, "com.telribex.wowbox.toonregion");
        public final static Property ToonmOrientation = new Property(4, int.class, "toonmOrientation", false, "com.telribex.wowbox.toonorientation");
        public final static Property ToonmDescription = new Property(5, String.class, "toonmDescription", false, "com.telribex.wowbox.toondescription");
        public final static Property ToonmTags = new Property(6, String.class, "toonmTags", false, "com.telribex.wowbox.toontags");
        public final static Property ToonmTagInfoList = new Property(7, String.class, "toonmTagInfoList", false, "com.telribex.wowbox.toontags_info_list");
        public final static Property ToonmTotalEpisodes = new Property(8, int.class, "toonmTotalEpisodes", false, "com.telribex.wowbox.toontotal_episodes");
        public final static Property ToonmTotalBrowse = new Property(9, String.class, "toonmTotalBrowse", false, "com.telribex.wowbox.toontotal_browse");
        public final static Property ToonmComicState = new Property(10, int.class, "toonmComicState", false, "com.telribex.wowbox.tooncomic_state");
        public final static Property ToonmTranslationState = new Property(11, int.class, "toonmTranslationState", false, "com.telribex.wowbox.toontrans_state");
        public final static Property ToonmTranslatedEpisodesAmount = new Property(12, int.class, "toonmTranslatedEpisodesAmount", false, "com.telribex.wowbox.toontrans_episodes");
        /**
         * Boolean properties are stored as INTEGER NOT NULL holding 1 or 0, as bindValues writes
         * them and readEntity reads them back with a non-zero test.
         */
        public final static Property ToonmShowMargin = new Property(13, boolean.class, "toonmShowMargin", false, "com.telribex.wowbox.toonshow_margin");
        public final static Property ToonmIsOnlyForVIP = new Property(14, boolean.class, "toonmIsOnlyForVIP", false, "com.telribex.wowbox.toononly_vip");
        public final static Property ToonmShowType = new Property(15, int.class, "toonmShowType", false, "com.telribex.wowbox.toonshow_type");
        public final static Property ToonmHost = new Property(16, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmThumbnail = new Property(17, String.class, "toonmThumbnail", false, "com.telribex.wowbox.toonthumb");
        public final static Property ToonmSubtitle = new Property(18, String.class, "toonmSubtitle", false, "com.telribex.wowbox.toonsubtitle");
        public final static Property ToonmAlreadyCollected = new Property(19, boolean.class, "toonmAlreadyCollected", false, "com.telribex.wowbox.tooncollected");
        public final static Property ToonmHistoryInfo = new Property(20, String.class, "toonmHistoryInfo", false, "com.telribex.wowbox.toonhist_info");
        public final static Property ToonauthorInfo = new Property(21, String.class, "toonauthorInfo", false, "com.telribex.wowbox.toonauthor_info");
        /**
         * Declared as a primitive long, so publishTime is always bound and its column is NOT NULL;
         * there is no null state for it.
         */
        public final static Property ToonpublishTime = new Property(22, long.class, "toonpublishTime", false, "com.telribex.wowbox.toonpublish_time");
        public final static Property ToonpurchaseInfo = new Property(23, String.class, "toonpurchaseInfo", false, "com.telribex.wowbox.toonpurchase_Info");
        public final static Property ToonlanguageList = new Property(24, String.class, "toonlanguageList", false, "com.telribex.wowbox.toonlanguage_List");
        public final static Property FirstEpisodeId = new Property(25, String.class, "firstEpisodeId", false, "com.telribex.wowbox.toonfirstEpisodeId");
        public final static Property ContentArea = new Property(26, String.class, "contentArea", false, "com.telribex.wowbox.tooncontentArea");
        public final static Property LikeInfo = new Property(27, String.class, "likeInfo", false, "com.telribex.wowbox.toonlikeInfo");
    }

    /**
     * Session passed in by the constructor and handed to each entity in attachEntity.
     */
    public DaoSession daoSession;

    /**
     * The DaoConfig carries the table metadata that AbstractDao uses to build its statements; the
     * session is kept both by the superclass and in the field above.
     */
    public DBComicDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "...", so calling
        // it on a database that already has the table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the bind slots and cursor offsets used below. Primitive entity
        // fields get NOT NULL because bindValues always binds them. Object fields are nullable
        // TEXT because a null field is simply left unbound. The id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns it when it is NULL on insert. The comic id column is
        // UNIQUE: a second row with the same non-null comic id violates the constraint, while
        // SQLite still allows several NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncomics_details\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.telribex.wowbox.tooncomic_id\" TEXT UNIQUE ," + // 1: comicId
                "\"com.telribex.wowbox.toontitle\" TEXT," + // 2: title
                "\"com.telribex.wowbox.toonregion\" INTEGER NOT NULL ," + // 3: region
                "\"com.telribex.wowbox.toonorientation\" INTEGER NOT NULL ," + // 4: orientation
                "\"com.telribex.wowbox.toondescription\" TEXT," + // 5: description
                "\"com.telribex.wowbox.toontags\" TEXT," + // 6: tags
                "\"com.telribex.wowbox.toontags_info_list\" TEXT," + // 7: tagInfoList
                "\"com.telribex.wowbox.toontotal_episodes\" INTEGER NOT NULL ," + // 8: totalEpisodes
                "\"com.telribex.wowbox.toontotal_browse\" TEXT," + // 9: totalBrowse
                "\"com.telribex.wowbox.tooncomic_state\" INTEGER NOT NULL ," + // 10: comicState
                "\"com.telribex.wowbox.toontrans_state\" INTEGER NOT NULL ," + // 11: transState
                "\"com.telribex.wowbox.toontrans_episodes\" INTEGER NOT NULL ," + // 12: transEpisodes
                "\"com.telribex.wowbox.toonshow_margin\" INTEGER NOT NULL ," + // 13: showMargin
                "\"com.telribex.wowbox.toononly_vip\" INTEGER NOT NULL ," + // 14: onlyVip
                "\"com.telribex.wowbox.toonshow_type\" INTEGER NOT NULL ," + // 15: showType
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 16: host
                "\"com.telribex.wowbox.toonthumb\" TEXT," + // 17: thumbnail
                "\"com.telribex.wowbox.toonsubtitle\" TEXT," + // 18: purchaseInfo
                "\"com.telribex.wowbox.tooncollected\" INTEGER NOT NULL ," + // 19: alreadyCollected
                "\"com.telribex.wowbox.toonhist_info\" TEXT," + // 20: historyInfo
                "\"com.telribex.wowbox.toonauthor_info\" TEXT," + // 21: authorInfo
                "\"com.telribex.wowbox.toonpublish_time\" INTEGER NOT NULL ," + // 22: publishTime
                "\"com.telribex.wowbox.toonpurchase_Info\" TEXT," + // 23: languageList
                "\"com.telribex.wowbox.toonlanguage_List\" TEXT," + // 24: episodeInfoList
                "\"com.telribex.wowbox.toonfirstEpisodeId\" TEXT," + // 25: firstEpisodeId
                "\"com.telribex.wowbox.tooncontentArea\" TEXT," + // 26: contentArea
                "\"com.telribex.wowbox.toonlikeInfo\" TEXT);"); // 27: likeInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncomics_details\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement with one entity's values for insert or update. Slot n
     * receives the column with Properties ordinal n-1. Every nullable field is bound only when
     * non-null, and structured fields are first turned into a String by their converter. This
     * overload and the SQLiteStatement one below must stay identical, since AbstractDao may use
     * either depending on the database wrapper.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ComicDetailsInfo entity) {
        // Statements are reused across entities, so clearing first makes every slot this call
        // skips NULL instead of keeping a value from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, which lets SQLite's AUTOINCREMENT choose the key on
        // insert; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String comicId = entity.getComicId();
        if (comicId != null) {
            stmt.bindString(2, comicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Region and orientation are primitive ints and always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getRegion());
        stmt.bindLong(5, entity.getOrientation());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        // The tag list is stored as one TEXT value produced by stringListConverter. An empty but
        // non-null list is still passed to the converter, while a null list leaves the column
        // NULL, so the two remain distinguishable when read back.
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, stringListConverter.convertToDatabaseValue(tags));
        }
 
        List<ComicTagInfo> tagInfoList = entity.getTagInfoList();
        if (tagInfoList != null) {
            stmt.bindString(8, tagInfoListConverter.convertToDatabaseValue(tagInfoList));
        }
        stmt.bindLong(9, entity.getTotalEpisodes());
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(10, totalBrowse);
        }
        stmt.bindLong(11, entity.getComicState());
        stmt.bindLong(12, entity.getTransState());
        stmt.bindLong(13, entity.getTransEpisodes());
        // Booleans become 1L or 0L; readEntity turns any non-zero stored value back into true.
        stmt.bindLong(14, entity.isShowMargin() ? 1L: 0L);
        stmt.bindLong(15, entity.isOnlyVip() ? 1L: 0L);
        stmt.bindLong(16, entity.getShowType());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(17, host);
        }
 
        // Slots 18 to 25 hold converter output; each converter's String form must be one its
        // convertToEntityProperty can parse, or the matching readEntity step receives text it
        // cannot rebuild.
        ThumbnailInfo thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(18, historyInfoConverter.convertToDatabaseValue(thumbnail));
        }
 
        AddressInfo purchaseInfo = entity.getPurchaseInfo();
        if (purchaseInfo != null) {
            stmt.bindString(19, purchaseInfoConverter.convertToDatabaseValue(purchaseInfo));
        }
        stmt.bindLong(20, entity.isAlreadyCollected() ? 1L: 0L);
 
        SessionToken historyInfo = entity.getHistoryInfo();
        if (historyInfo != null) {
            stmt.bindString(21, authorInfoConverter.convertToDatabaseValue(historyInfo));
        }
 
        ContactInfo authorInfo = entity.getAuthorInfo();
        if (authorInfo != null) {
            stmt.bindString(22, collectionInfoConverter.convertToDatabaseValue(authorInfo));
        }
        // Slot 23 receives the primitive publish time directly as a long.
        stmt.bindLong(23, entity.getPublishTime());
 
        OrderRecord languageList = entity.getLanguageList();
        if (languageList != null) {
            stmt.bindString(24, languageInfoConverter.convertToDatabaseValue(languageList));
        }
 
        List<ContentItem2> episodeInfoList = entity.getEpisodeInfoList();
        if (episodeInfoList != null) {
            stmt.bindString(25, episodeInfoListConverter.convertToDatabaseValue(episodeInfoList));
        }
 
        String firstEpisodeId = entity.getFirstEpisodeId();
        if (firstEpisodeId != null) {
            stmt.bindString(26, firstEpisodeId);
        }
 
        String contentArea = entity.getContentArea();
        if (contentArea != null) {
            stmt.bindString(27, contentArea);
        }
 
        // The last slot, 28, matches the final column and Properties ordinal 27; adding a column
        // means extending createTable, Properties, both bindValues and both readEntity methods in
        // the same position.
        RangeConfig likeInfo = entity.getLikeInfo();
        if (likeInfo != null) {
            stmt.bindString(28, likeInfoConverter.convertToDatabaseValue(likeInfo));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement directly;
     * slots and null handling are identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ComicDetailsInfo entity) {
        // Clearing is needed here for the same reason: skipped nullable slots must become NULL
        // rather than keep earlier bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String comicId = entity.getComicId();
        if (comicId != null) {
            stmt.bindString(2, comicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getRegion());
        stmt.bindLong(5, entity.getOrientation());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, stringListConverter.convertToDatabaseValue(tags));
        }
 
        List<ComicTagInfo> tagInfoList = entity.getTagInfoList();
        if (tagInfoList != null) {
            stmt.bindString(8, tagInfoListConverter.convertToDatabaseValue(tagInfoList));
        }
        stmt.bindLong(9, entity.getTotalEpisodes());
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(10, totalBrowse);
        }
        stmt.bindLong(11, entity.getComicState());
        stmt.bindLong(12, entity.getTransState());
        stmt.bindLong(13, entity.getTransEpisodes());
        stmt.bindLong(14, entity.isShowMargin() ? 1L: 0L);
        stmt.bindLong(15, entity.isOnlyVip() ? 1L: 0L);
        stmt.bindLong(16, entity.getShowType());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(17, host);
        }
 
        ThumbnailInfo thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(18, historyInfoConverter.convertToDatabaseValue(thumbnail));
        }
 
        AddressInfo purchaseInfo = entity.getPurchaseInfo();
        if (purchaseInfo != null) {
            stmt.bindString(19, purchaseInfoConverter.convertToDatabaseValue(purchaseInfo));
        }
        stmt.bindLong(20, entity.isAlreadyCollected() ? 1L: 0L);
 
        SessionToken historyInfo = entity.getHistoryInfo();
        if (historyInfo != null) {
            stmt.bindString(21, authorInfoConverter.convertToDatabaseValue(historyInfo));
        }
 
        ContactInfo authorInfo = entity.getAuthorInfo();
        if (authorInfo != null) {
            stmt.bindString(22, collectionInfoConverter.convertToDatabaseValue(authorInfo));
        }
        stmt.bindLong(23, entity.getPublishTime());
 
        OrderRecord languageList = entity.getLanguageList();
        if (languageList != null) {
            stmt.bindString(24, languageInfoConverter.convertToDatabaseValue(languageList));
        }
 
        List<ContentItem2> episodeInfoList = entity.getEpisodeInfoList();
        if (episodeInfoList != null) {
            stmt.bindString(25, episodeInfoListConverter.convertToDatabaseValue(episodeInfoList));
        }
 
        String firstEpisodeId = entity.getFirstEpisodeId();
        if (firstEpisodeId != null) {
            stmt.bindString(26, firstEpisodeId);
        }
 
        String contentArea = entity.getContentArea();
        if (contentArea != null) {
            stmt.bindString(27, contentArea);
        }
 
        RangeConfig likeInfo = entity.getLikeInfo();
        if (likeInfo != null) {
            stmt.bindString(28, likeInfoConverter.convertToDatabaseValue(likeInfo));
        }
    }

    /**
     * Runs when AbstractDao starts tracking an entity; the superclass step comes first, then the
     * entity receives this DAO's session through its __setDaoSession method.
     */
    @Override
    public final void attachEntity(ComicDetailsInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The primary key is read from the first column of the slice, offset + 0; a NULL there yields
     * a null key instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from 28 consecutive cursor columns starting at offset, so the same code
     * works for plain queries (offset 0) and for rows where these columns follow others; with
     * offset 3, likeInfo is read from cursor column 30. Nullable columns are checked with isNull
     * before reading, so converters never receive null and a NULL column yields a null field.
     * Primitive columns are read directly because they are NOT NULL.
     */
    @Override
    public ComicDetailsInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match column order; a
        // swap between two same-typed columns would compile but store values in the wrong fields.
        ComicDetailsInfo entity = new ComicDetailsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // region
            cursor.getInt(offset + 4), // orientation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 6)), // tags
            cursor.isNull(offset + 7) ? null : tagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // tagInfoList
            cursor.getInt(offset + 8), // totalEpisodes
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // totalBrowse
            cursor.getInt(offset + 10), // comicState
            cursor.getInt(offset + 11), // transState
            cursor.getInt(offset + 12), // transEpisodes
            cursor.getShort(offset + 13) != 0, // showMargin
            cursor.getShort(offset + 14) != 0, // onlyVip
            cursor.getInt(offset + 15), // showType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // host
            cursor.isNull(offset + 17) ? null : historyInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)), // thumbnail
            cursor.isNull(offset + 18) ? null : purchaseInfoConverter.convertToEntityProperty(cursor.getString(offset + 18)), // purchaseInfo
            cursor.getShort(offset + 19) != 0, // alreadyCollected
            cursor.isNull(offset + 20) ? null : authorInfoConverter.convertToEntityProperty(cursor.getString(offset + 20)), // historyInfo
            cursor.isNull(offset + 21) ? null : collectionInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)), // authorInfo
            cursor.getLong(offset + 22), // publishTime
            cursor.isNull(offset + 23) ? null : languageInfoConverter.convertToEntityProperty(cursor.getString(offset + 23)), // languageList
            cursor.isNull(offset + 24) ? null : episodeInfoListConverter.convertToEntityProperty(cursor.getString(offset + 24)), // episodeInfoList
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // firstEpisodeId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // contentArea
            cursor.isNull(offset + 27) ? null : likeInfoConverter.convertToEntityProperty(cursor.getString(offset + 27)) // likeInfo
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets and
     * conversions as the constructor-based overload, so a refreshed instance matches one freshly
     * loaded from the same row.
     */
    @Override
    public void readEntity(Cursor cursor, ComicDetailsInfo entity, int offset) {
        // The id is reset as well, so after a refresh the entity's key always reflects the row
        // that was read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.getInt(offset + 3));
        entity.setOrientation(cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Each stored value gets a new object from its converter rather than an update of the
        // current list or object in place.
        entity.setTags(cursor.isNull(offset + 6) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setTagInfoList(cursor.isNull(offset + 7) ? null : tagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setTotalEpisodes(cursor.getInt(offset + 8));
        entity.setTotalBrowse(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setComicState(cursor.getInt(offset + 10));
        entity.setTransState(cursor.getInt(offset + 11));
        entity.setTransEpisodes(cursor.getInt(offset + 12));
        entity.setShowMargin(cursor.getShort(offset + 13) != 0);
        entity.setOnlyVip(cursor.getShort(offset + 14) != 0);
        entity.setShowType(cursor.getInt(offset + 15));
        entity.setHost(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThumbnail(cursor.isNull(offset + 17) ? null : historyInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setPurchaseInfo(cursor.isNull(offset + 18) ? null : purchaseInfoConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setAlreadyCollected(cursor.getShort(offset + 19) != 0);
        entity.setHistoryInfo(cursor.isNull(offset + 20) ? null : authorInfoConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setAuthorInfo(cursor.isNull(offset + 21) ? null : collectionInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setPublishTime(cursor.getLong(offset + 22));
        entity.setLanguageList(cursor.isNull(offset + 23) ? null : languageInfoConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setEpisodeInfoList(cursor.isNull(offset + 24) ? null : episodeInfoListConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setFirstEpisodeId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setContentArea(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLikeInfo(cursor.isNull(offset + 27) ? null : likeInfoConverter.convertToEntityProperty(cursor.getString(offset + 27)));
     }
    
    /**
     * Called after a successful insert with SQLite's row id; because the id column is INTEGER
     * PRIMARY KEY, the row id is the key itself. For example, inserting an entity with a null id
     * into a table whose highest id is 41 sets its id to 42 and returns 42.
     */
    @Override
    public final Long updateKeyAfterInsert(ComicDetailsInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity as well as for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(ComicDetailsInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicDetailsInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type can be changed through update
     * and refresh, using the binding and reading methods above.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
 
}
