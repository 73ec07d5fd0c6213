/*
 * Keeps per-user favorites data in SQLite databases, one file per user ID, through generated DAO
 * sessions. Every save, find and remove method first checks its string arguments, then gets a
 * session from getDatabase (or getCurrentUserDatabase, whose name comes from MessageCatalog) and
 * runs one DAO query or write. Failures are logged through MessageCatalog's logger and reported as
 * null, false or a plain return. Sessions are opened lazily and cached in sessionCache under the
 * singleton's lock. setContext must have been called, as MessageCatalog.initialize does, before
 * the first database is opened, because opening uses the stored context.
 */
package app.favorites;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.privalio.db.entities.gen.DBBackpackGoodsInfoDao;
import com.privalio.db.entities.gen.DBComicFavorRecordDao;
import com.privalio.db.entities.gen.DBFullUserInfoDao;
import com.privalio.db.entities.gen.DBGalleryFavorRecordDao;
import com.privalio.db.entities.gen.DBNovelFavorRecordDao;
import com.privalio.db.entities.gen.DBUserAssetsDao;
import com.privalio.db.entities.gen.DBUserFavorInfoDao;
import com.privalio.db.entities.gen.DBVideoFavorRecordDao;

import app.favorites.data.local.record.ComicFavorRecord;
import app.local.data.store.entity.FavorInfo;
import app.favorites.data.db.record.GalleryFavorRecord;
import app.favorites.core.data.entity.Link;
import app.favorites.record.VideoFavorRecord;
import app.local.data.store.entity.RecentBrowseInfo;
import app.favorites.db.DaoSession;
import app.favorites.db.FavoritesSessionFactory;
import app.favorites.data.local.entity.LocalRecord;
import app.favorites.data.local.backpack.BackpackGoodsInfo;
import app.favorites.data.store.user.FullUserInfo;
import app.local.data.store.account.UserAssets;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 收藏模块消息仓库
 */
public class FavoritesStore {
    /**
     * Open sessions keyed by database file name, for example "1001.db"; read and filled only under
     * instanceLock in getDatabase, so two threads asking for the same user share one session.
     */
    public final Map<String, DaoSession> sessionCache = new HashMap<>();
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed store published
     * by another thread.
     */
    public static volatile FavoritesStore instance = null;
    /**
     * Guards both singleton creation and the session cache, so those two sections cannot run at
     * the same time.
     */
    public static final Object instanceLock = new Object();

    /**
     * Application context used by openDatabase; it stays null until setContext runs, so set it
     * before any database is requested.
     */
    public Context context;

    /**
     * Double-checked locking: the outer check skips the lock once the store exists, and the inner
     * check stops two threads that both saw null from creating two stores.
     */
    public static FavoritesStore getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new FavoritesStore();
                }
            }
        }
        return instance;
    }

    /**
     * Called from MessageCatalog.initialize; only databases opened afterwards use the new context,
     * while sessions already cached keep the one they were opened with.
     */
    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 打开数据库
     */
    private DaoSession openDatabase(String dbName) {
        // Second guard behind getDatabase, which already rejects an empty user ID and appends
        // ".db", so names arriving from that path are not empty.
        if (StringUtils.isEmpty(dbName)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(4));
            return null;
        }
        // Each call builds a new open helper and factory, so it should run once per name;
        // getDatabase's cache ensures that for every name it has stored.
        SQLiteDatabase database = new FavoritesSessionFactory.OpenHelper(context, dbName)
                .getWritableDatabase();
        FavoritesSessionFactory factory = new FavoritesSessionFactory(database);
        return factory.newSession();
    }

    /**
     *获取当前用户数据库
     */
    public DaoSession getCurrentUserDatabase() {
        // The catalog entry is treated as a user ID, so ".db" is appended to it; if the catalog is
        // not loaded, getString returns an empty name and getDatabase returns null.
        String dbName = MessageCatalog.getDefaultDbName();
        return getDatabase(dbName);
    }

    /**
     * 获取数据库
     */
    public DaoSession getDatabase(String userId) {
        // Rejects a null or empty ID before touching the lock or cache; null is every caller's
        // signal that no database is available.
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(2));
            return null;
        }
        // Example: userId "1001" gives the file and cache key "1001.db".
        String dbName = userId + ".db";

        // Lookup, open and insert happen under one lock so concurrent first calls for the same
        // user do not open the file twice.
        synchronized (instanceLock) {
            DaoSession dbPatch = sessionCache.get(dbName);
            if (dbPatch == null) {
                dbPatch = openDatabase(dbName);
                // A failed open is not cached, so the next call for that name tries again.
                if (dbPatch != null) {
                    sessionCache.put(dbName, dbPatch);
                }
            }
            return dbPatch;
        }
    }

    public void saveFullUserInfo(FullUserInfo fullUserInfo) {
        if (fullUserInfo == null) {
            return;
        }
        // Writes to the current user's database rather than one picked by an argument;
        // getInstance() returns this same store.
        DaoSession dbPatch = FavoritesStore.getInstance().getCurrentUserDatabase();
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(73));
            return;
        }
        // insertOrReplace overwrites a row with the same key, so saving the same user twice
        // updates the row instead of adding a second one.
        dbPatch.getFullUserInfoDao().insertOrReplace(fullUserInfo);
    }

    /**
     * Looks up by the ToonmUserId column inside the current user's database; returns null on empty
     * input, a missing database or no matching row.
     */
    public FullUserInfo findFullUserInfo(String userId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(74));
            return null;
        }
        DaoSession dbPatch = FavoritesStore.getInstance().getCurrentUserDatabase();
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(73));
            return null;
        }
        List<FullUserInfo> records = dbPatch.getFullUserInfoDao()
                .queryBuilder()
                .where(DBFullUserInfoDao.Properties.ToonmUserId.eq(userId))
                .list();//查询出来
        if (records == null || records.isEmpty()) {
            return null;
        }
        // When several rows match, only the first in query order is returned.
        return records.get(0);
    }

    /**
     * Read-modify-write: reuses the stored record when there is one, so its key is kept and
     * insertOrReplace updates it in place. Example: a stored record with diamond 10 and a call
     * with balance 25 leaves one record holding 25.
     */
    public void saveUserAssets(String userId, long balance) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(75));
            return;
        }
        UserAssets userAssets = findUserAssets(userId);
        if (userAssets == null) {
            userAssets = new UserAssets();//默认新建
        }
        // Set on new and reused records alike, so a newly created record can be found by
        // findUserAssets under this ID.
        userAssets.setUserId(userId);
        userAssets.setDiamond(balance);
        // Both this and findUserAssets use the current user's database, whatever userId is passed.
        DaoSession dbPatch = getCurrentUserDatabase();
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(16));
            return;
        }
        dbPatch.getUserAssetsDao().insertOrReplace(userAssets);
    }

    public UserAssets findUserAssets(String userId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(75));
            return null;
        }
        DaoSession dbPatch = getCurrentUserDatabase();
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(16));
            return null;
        }
        List<UserAssets> records = dbPatch.getUserAssetsDao()
                .queryBuilder()
                .where(DBUserAssetsDao.Properties.ToonmUserId.eq(userId))
                .list();
        if (records == null || records.isEmpty()) {
            return null;
        }
        return records.get(0);
    }

    public void saveUserFavorInfo(String userId, FavorInfo userFavorInfo) {
        // Empty favorites are dropped without any log, before the ID and type checks; only a
        // non-empty content ID list is stored.
        if (userFavorInfo == null || userFavorInfo.getContentIds() == null || userFavorInfo.getContentIds().isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(61));
            return;
        }
        if (StringUtils.isEmpty(userFavorInfo.getContentType())) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(62));
            return;
        }
        // Unlike the profile and assets methods, favorites go to the database named after userId.
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return;
        }
        dbPatch.getUserFavorInfoDao().insertOrReplace(userFavorInfo);
    }

    /**
     * userId only picks the database; the query filters by content type alone and returns the
     * first matching row, or null after logging when input or the database is missing.
     */
    public FavorInfo findUserFavorInfo(String userId, String contentType) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(61));
            return null;
        }
        if (StringUtils.isEmpty(contentType)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(62));
            return null;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return null;
        }
        List<FavorInfo> records = dbPatch.getUserFavorInfoDao()
                .queryBuilder()
                .where(DBUserFavorInfoDao.Properties.TooncontentType.eq(contentType))
                .list();
        if (records == null || records.isEmpty()) {
            return null;
        }
        return records.get(0);
    }

    /**
     * The four shortcuts map crosswise onto the catalog types: One uses type three, Two uses four,
     * Three uses one and Four uses two.
     */
    public FavorInfo findFavorInfoOne(String userId) {
        return findUserFavorInfo(userId, MessageCatalog.getFavorTypeThree());
    }

    public FavorInfo findFavorInfoTwo(String userId) {
        return findUserFavorInfo(userId, MessageCatalog.getFavorTypeFour());
    }

    public FavorInfo findFavorInfoThree(String userId) {
        return findUserFavorInfo(userId, MessageCatalog.getFavorTypeOne());
    }

    public FavorInfo findFavorInfoFour(String userId) {
        return findUserFavorInfo(userId, MessageCatalog.getFavorTypeTwo());
    }

    /**
     * Stores a different FavorInfo class from the one saveUserFavorInfo uses, through its own DAO.
     * The user ID is checked before the null record, so a null record with an empty ID still logs.
     */
    public void saveUserProfileExtra(String userId, app.favorites.data.db.favor.FavorInfo userProfileExtra) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(75));
            return;
        }
        if (userProfileExtra == null) {
            return;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return;
        }
        dbPatch.getUserProfileExtraDao().insertOrReplace(userProfileExtra);
    }

    /**
     * Matches on the favor ID column and logs a warning, not an error, when nothing is found,
     * unlike the gallery, video and novel finders.
     */
    public ComicFavorRecord findComicFavorRecord(String userId, String favorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(63));
            return null;
        }
        if (StringUtils.isEmpty(favorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return null;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return null;
        }
        List<ComicFavorRecord> records = dbPatch.getComicFavorRecordDao()
                .queryBuilder()
                .where(DBComicFavorRecordDao.Properties.ToonfavorId.eq(favorId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().warn(MessageFormat.format(MessageCatalog.getString(72), favorId));
            return null;
        } else {
            return records.get(0);
        }
    }

    /**
     * Deletes at most one row, the first whose favor ID matches. Returns true only when a row was
     * deleted; bad input, no database or no match give false.
     */
    public boolean removeComicFavorByFavorId(String userId, String comicFavorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(63));
            return false;
        }
        if (StringUtils.isEmpty(comicFavorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        List<ComicFavorRecord> records = dbPatch.getComicFavorRecordDao()
                .queryBuilder()
                .where(DBComicFavorRecordDao.Properties.ToonfavorId.eq(comicFavorId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().warn(MessageFormat.format(MessageCatalog.getString(72), comicFavorId));
            return false;
        } else {
            ComicFavorRecord record = records.get(0);
            dbPatch.getComicFavorRecordDao().delete(record);
            return true;
        }
    }

    /**
     * Same flow as removeComicFavorByFavorId but matching the comic ID column; if several favors
     * share one comic ID, each call deletes only the first.
     */
    public boolean removeComicFavorByComicId(String userId, String comicId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(63));
            return false;
        }
        if (StringUtils.isEmpty(comicId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        List<ComicFavorRecord> records = dbPatch.getComicFavorRecordDao()
                .queryBuilder()
                .where(DBComicFavorRecordDao.Properties.TooncomicId.eq(comicId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().warn(MessageFormat.format(MessageCatalog.getString(76), comicId));
            return false;
        } else {
            ComicFavorRecord record = records.get(0);
            dbPatch.getComicFavorRecordDao().delete(record);
            return true;
        }
    }

    //删除
    public void removeUserFavorItem(String userId, int contentType, String itemId) {
        // Removes itemId from the content ID collection of every favor row of the given type, then
        // writes those rows back.
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(61));
            return;
        }
        if (StringUtils.isEmpty(itemId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(77));
            return;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return;
        }
        // The type is passed here as an int to the same TooncontentType property that
        // findUserFavorInfo filters with a string.
        List<FavorInfo> favorInfo = dbPatch.getUserFavorInfoDao()
                .queryBuilder()
                .where(DBUserFavorInfoDao.Properties.TooncontentType.eq(contentType))
                .list();
        if (favorInfo == null || favorInfo.isEmpty()) {
            return;
        }
        // Rows without a collection are left unchanged but still written back below; a row left
        // with no IDs stays stored.
        for (FavorInfo item : favorInfo) {
            if (item.getContentIds() != null) {
                item.getContentIds().remove(itemId);
            }
        }
        // Writes all changed rows in one transaction, so they are saved together.
        dbPatch.getUserFavorInfoDao().insertOrReplaceInTx(favorInfo);
    }

    /**
     * Opens the database before checking galleryFavorId, so an empty ID still opens and caches the
     * user's database. Missing rows are logged as errors.
     */
    public boolean removeGalleryFavorByFavorId(String userId, String galleryFavorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(65));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        if (StringUtils.isEmpty(galleryFavorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return false;
        }
        List<GalleryFavorRecord> records = dbPatch.getGalleryFavorRecordDao()
                .queryBuilder()
                .where(DBGalleryFavorRecordDao.Properties.ToonfavorId.eq(galleryFavorId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(72), galleryFavorId));
            return false;
        } else {
            GalleryFavorRecord record = records.get(0);
            dbPatch.getGalleryFavorRecordDao().delete(record);
            return true;
        }
    }

    /**
     * Matches the gallery ID column and deletes only the first match; false when input is empty,
     * the database is missing or nothing matches.
     */
    public boolean removeGalleryFavorByGalleryId(String userId, String galleryId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(65));
            return false;
        }
        if (StringUtils.isEmpty(galleryId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(77));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        List<GalleryFavorRecord> records = dbPatch.getGalleryFavorRecordDao()
                .queryBuilder()
                .where(DBGalleryFavorRecordDao.Properties.ToongalleryId.eq(galleryId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(76), galleryId));
            return false;
        } else {
            GalleryFavorRecord record = records.get(0);
            dbPatch.getGalleryFavorRecordDao().delete(record);
            return true;
        }
    }

    /**
     * As in removeGalleryFavorByFavorId, the database is obtained before the favor ID is checked;
     * returns the first match or null.
     */
    public GalleryFavorRecord findGalleryFavorRecord(String userId, String galleryFavorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(65));
            return null;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return null;
        }
        if (StringUtils.isEmpty(galleryFavorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return null;
        }
        List<GalleryFavorRecord> records = dbPatch.getGalleryFavorRecordDao()
                .queryBuilder()
                .where(DBGalleryFavorRecordDao.Properties.ToonfavorId.eq(galleryFavorId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(72), galleryFavorId));
            return null;
        } else {
            return records.get(0);
        }
    }

    /**
     * A null entry returns without logging, while an empty user ID is logged.
     */
    public void saveHistoryRecord(String userId, RecentBrowseInfo cacheEntry) {
        if (cacheEntry == null) {
            return;
        }
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(52));
            return;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return;
        }
        // insertOrReplace, so an entry with an existing key replaces the earlier one instead of
        // adding a second.
        dbPatch.getCacheEntryDao().insertOrReplace(cacheEntry);
    }

    /**
     * Same check order as saveHistoryRecord: a null record is ignored without a log, an empty user
     * ID is logged.
     */
    public void saveLocalRecord(String userId, LocalRecord localRecord) {
        if (localRecord == null) {
            return;
        }
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(67));
            return;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return;
        }
        dbPatch.getLocalRecordDao().insertOrReplace(localRecord);
    }

    public boolean removeNovelFavorByFavorId(String userId, String novelFavorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(66));
            return false;
        }
        if (StringUtils.isEmpty(novelFavorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        // Novel favors are stored as Link entities through the novel favor record DAO; the first
        // row with the matching favor ID is deleted.
        List<Link> novelRecords = dbPatch.getNovelFavorRecordDao().queryBuilder().where(DBNovelFavorRecordDao.Properties.ToonfavorId.eq(novelFavorId)).list();
        if (novelRecords == null || novelRecords.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(72), novelFavorId));
            return false;
        }
        Link record = novelRecords.get(0);
        dbPatch.getNovelFavorRecordDao().delete(record);
        return true;
    }

    /**
     * Returns true only after deleting the first video favor whose favor ID matches; every failure
     * path logs an error and returns false.
     */
    public boolean removeVideoFavorByFavorId(String userId, String videoFavorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(64));
            return false;
        }
        if (StringUtils.isEmpty(videoFavorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        List<VideoFavorRecord> records = dbPatch.getVideoFavorRecordDao()
                .queryBuilder()
                .where(DBVideoFavorRecordDao.Properties.ToonfavorId.eq(videoFavorId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(72), videoFavorId));
            return false;
        } else {
            VideoFavorRecord record = records.get(0);
            dbPatch.getVideoFavorRecordDao().delete(record);
            return true;
        }
    }

    public boolean removeNovelFavorByNovelId(String userId, String novelId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(66));
            return false;
        }
        if (StringUtils.isEmpty(novelId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(77));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        // Several rows can share one novel ID, as the inline note says; only the first is removed
        // per call, so removing all of them takes repeated calls until false comes back.
        List<Link> records = dbPatch.getNovelFavorRecordDao()
                .queryBuilder()
                .where(DBNovelFavorRecordDao.Properties.ToonnovelId.eq(novelId))
                .list();//多个元素
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(76), novelId));
            return false;
        } else {
            Link record = records.get(0);
            dbPatch.getNovelFavorRecordDao().delete(record);
            return true;
        }
    }

    /**
     * Same as removeNovelFavorByNovelId for videos, matching the video ID column.
     */
    public boolean removeVideoFavorByVideoId(String userId, String videoId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(64));
            return false;
        }
        if (StringUtils.isEmpty(videoId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(77));
            return false;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return false;
        }
        List<VideoFavorRecord> records = dbPatch.getVideoFavorRecordDao()
                .queryBuilder()
                .where(DBVideoFavorRecordDao.Properties.ToonvideoId.eq(videoId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(76), videoId));
            return false;
        } else {
            VideoFavorRecord record = records.get(0);
            dbPatch.getVideoFavorRecordDao().delete(record);
            return true;
        }
    }

    /**
     * Returns null on bad input or no database; otherwise every history row, in no order set here,
     * with an empty list meaning no history.
     */
    public List<RecentBrowseInfo> loadAllHistory(String userId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(52));
            return null;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return null;
        }
        return dbPatch.getCacheEntryDao().loadAll();
    }

    /**
     * Lookup counterpart of removeVideoFavorByFavorId with the same checks, reading without
     * deleting.
     */
    public VideoFavorRecord findVideoFavorRecord(String userId, String videoFavorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(64));
            return null;
        }
        if (StringUtils.isEmpty(videoFavorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return null;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return null;
        }
        List<VideoFavorRecord> records = dbPatch.getVideoFavorRecordDao()
                .queryBuilder()
                .where(DBVideoFavorRecordDao.Properties.ToonfavorId.eq(videoFavorId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(72), videoFavorId));
            return null;
        } else {
            return records.get(0);
        }
    }

    /**
     * Returns the first Link whose favor ID matches, or null after logging an error.
     */
    public Link findNovelFavorRecord(String userId, String novelFavorId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(66));
            return null;
        }
        if (StringUtils.isEmpty(novelFavorId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(71));
            return null;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(20), userId));
            return null;
        }
        List<Link> records = dbPatch.getNovelFavorRecordDao()
                .queryBuilder()
                .where(DBNovelFavorRecordDao.Properties.ToonfavorId.eq(novelFavorId))
                .list();
        if (records == null || records.isEmpty()) {
            MessageCatalog.getLogger().error(MessageFormat.format(MessageCatalog.getString(72), novelFavorId));
            return null;
        } else {
            return records.get(0);
        }
    }

    /**
     * Deletes the first backpack item with this goods ID from the user's database and returns
     * nothing. An empty goods ID or no match returns without logging, while an empty user ID or
     * missing database is logged.
     */
    public void removeBackpackGoods(String userId, String goodsId) {
        if (StringUtils.isEmpty(userId)) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(75));
            return;
        }
        if (StringUtils.isEmpty(goodsId)) {
            return;
        }
        DaoSession dbPatch = getDatabase(userId);
        if (dbPatch == null) {
            MessageCatalog.getLogger().error(MessageCatalog.getString(16));
            return;
        }
        List<BackpackGoodsInfo> records = dbPatch.getBackpackGoodsInfoDao().queryBuilder().where(DBBackpackGoodsInfoDao.Properties.ToonmGoodsId.eq(goodsId)).list();
        if (records == null || records.isEmpty()) {
            return;
        }
        BackpackGoodsInfo record = records.get(0);
        dbPatch.getBackpackGoodsInfoDao().delete(record);
    }
}
