/*
 * Builds and holds one greenDAO DAO per table for a single database connection. For each DAO
 * class, the constructor takes a template DaoConfig from the map, clones it, gives the clone an
 * identity scope of the requested type, creates the DAO with this session and registers it under
 * its entity class. clear() empties all those scopes. The getters hand out the DAOs, some under
 * names unlike their DAO type.
 */
package app.favorites.db;

import com.privalio.db.entities.gen.DBBackpackGoodsInfoDao;
import com.privalio.db.entities.gen.DBComicFavorRecordDao;
import com.privalio.db.entities.gen.DBFavorInfoDao;
import com.privalio.db.entities.gen.DBFullUserInfoDao;
import com.privalio.db.entities.gen.DBGalleryFavorRecordDao;
import com.privalio.db.entities.gen.DBNovelFavorRecordDao;
import com.privalio.db.entities.gen.DBOrderInfoDao;
import com.privalio.db.entities.gen.DBRecentBrowseInfoDao;
import com.privalio.db.entities.gen.DBUserAssetsDao;
import com.privalio.db.entities.gen.DBUserFavorInfoDao;
import com.privalio.db.entities.gen.DBVideoFavorRecordDao;

import com.privalio.db.entities.gen.DBBrowseInfoDao;
import com.privalio.db.entities.gen.DBColumnDetailsInfoDao;
import com.privalio.db.entities.gen.DBColumnInfoDao;
import com.privalio.db.entities.gen.DBComicBrowseRecordDao;
import com.privalio.db.entities.gen.DBComicSimpleInfoDao;
import com.privalio.db.entities.gen.DBGalleryBrowseRecordDao;
import com.privalio.db.entities.gen.DBGallerySimpleInfoDao;
import com.privalio.db.entities.gen.DBHostEntityDao;
import com.privalio.db.entities.gen.DBNoticeInfoEntityDao;
import com.privalio.db.entities.gen.DBNovelBrowseRecordDao;
import com.privalio.db.entities.gen.DBOrderListInfoDao;
import com.privalio.db.entities.gen.DBPointProductInfoDao;
import com.privalio.db.entities.gen.DBVideoBrowseRecordDao;
import com.privalio.db.entities.gen.DBBannerInfoDao;
import com.privalio.db.entities.gen.DBCatalogInfoDao;
import com.privalio.db.entities.gen.DBComicEpisodeDetailsDao;
import com.privalio.db.entities.gen.DBFeedbackInfoDao;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one database file, made by {@link FavoritesSessionFactory#newSession()}.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs. Each holds this session's identity scope, so they
     * must stay separate from the templates in the constructor's map.
     */
    private final DaoConfig backpackGoodsInfoDaoConfig;
    private final DaoConfig comicFavorRecordDaoConfig;
    private final DaoConfig galleryFavorRecordDaoConfig;
    private final DaoConfig novelFavorRecordDaoConfig;
    private final DaoConfig videoFavorRecordDaoConfig;
    private final DaoConfig fullUserInfoDaoConfig;
    private final DaoConfig userAssetsDaoConfig;
    private final DaoConfig userFavorInfoDaoConfig;
    private final DaoConfig recentBrowseInfoDaoConfig;
    private final DaoConfig orderInfoDaoConfig;
    private final DaoConfig favorInfoDaoConfig;

    /**
     * One DAO per table, created once in the constructor and never replaced. The fields are final,
     * so each must be assigned exactly once there.
     */
    private final DBBackpackGoodsInfoDao backpackGoodsInfoDao;
    private final DBComicFavorRecordDao comicFavorRecordDao;
    private final DBGalleryFavorRecordDao galleryFavorRecordDao;
    private final DBNovelFavorRecordDao novelFavorRecordDao;
    private final DBVideoFavorRecordDao videoFavorRecordDao;
    private final DBFullUserInfoDao fullUserInfoDao;
    private final DBUserAssetsDao userAssetsDao;
    private final DBUserFavorInfoDao userFavorInfoDao;
    private final DBRecentBrowseInfoDao recentBrowseInfoDao;
    private final DBOrderInfoDao orderInfoDao;
    private final DBFavorInfoDao favorInfoDao;
    /**
     * The remaining DAOs are declared as config and DAO pairs and go through the same build steps
     * as the first group.
     */
    private final DaoConfig browseInfoDaoConfig;
    private final DBBrowseInfoDao browseInfoDao;
    private final DaoConfig columnDetailsInfoDaoConfig;
    private final DBColumnDetailsInfoDao columnDetailsInfoDao;
    private final DaoConfig columnInfoDaoConfig;
    private final DBColumnInfoDao columnInfoDao;
    private final DaoConfig comicBrowseRecordDaoConfig;
    private final DBComicBrowseRecordDao comicBrowseRecordDao;
    private final DaoConfig comicSimpleInfoDaoConfig;
    private final DBComicSimpleInfoDao comicSimpleInfoDao;
    private final DaoConfig galleryBrowseRecordDaoConfig;
    private final DBGalleryBrowseRecordDao galleryBrowseRecordDao;
    private final DaoConfig gallerySimpleInfoDaoConfig;
    private final DBGallerySimpleInfoDao gallerySimpleInfoDao;
    private final DaoConfig hostEntityDaoConfig;
    private final DBHostEntityDao hostEntityDao;
    private final DaoConfig noticeInfoEntityDaoConfig;
    private final DBNoticeInfoEntityDao noticeInfoEntityDao;
    private final DaoConfig novelBrowseRecordDaoConfig;
    private final DBNovelBrowseRecordDao novelBrowseRecordDao;
    private final DaoConfig orderListInfoDaoConfig;
    private final DBOrderListInfoDao orderListInfoDao;
    private final DaoConfig pointProductInfoDaoConfig;
    private final DBPointProductInfoDao pointProductInfoDao;
    private final DaoConfig videoBrowseRecordDaoConfig;
    private final DBVideoBrowseRecordDao videoBrowseRecordDao;
    private final DaoConfig bannerInfoDaoConfig;
    private final DBBannerInfoDao bannerInfoDao;
    private final DaoConfig catalogInfoDaoConfig;
    private final DBCatalogInfoDao catalogInfoDao;
    private final DaoConfig comicEpisodeDetailsDaoConfig;
    private final DBComicEpisodeDetailsDao comicEpisodeDetailsDao;
    private final DaoConfig feedbackInfoDaoConfig;
    private final DBFeedbackInfoDao feedbackInfoDao;

    /**
     * Every DAO class used below must have an entry in daoConfigMap; a missing one makes get
     * return null and the clone call throw NullPointerException, stopping construction. The type
     * applies to every DAO alike, so one table cannot have a cache while another has none.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Passes the database to AbstractDaoSession, whose transaction helpers and registered-DAO
        // lookups serve all DAOs made here.
        super(db);

        // Cloning gives this session its own config, so the identity scope created next is not
        // shared with other sessions built from the same map.
        backpackGoodsInfoDaoConfig = daoConfigMap.get(DBBackpackGoodsInfoDao.class).clone();
        // With IdentityScopeType.Session, loaded entities are cached by key, so loading the same
        // key twice yields the same object. With None, no cache is made.
        backpackGoodsInfoDaoConfig.initIdentityScope(type);
        // The DAO reads the config's identity scope when it is constructed, so initIdentityScope
        // must run first; swapping the two lines would leave the DAO without a cache.
        backpackGoodsInfoDao = new DBBackpackGoodsInfoDao(backpackGoodsInfoDaoConfig, this);
        // registerDao maps the entity class to this DAO, so session calls such as insert(entity)
        // or load(Class, key) find the DAO from the object's class.
        registerDao(app.favorites.data.local.backpack.BackpackGoodsInfo.class, backpackGoodsInfoDao);

        // Each block repeats the same four steps: get and clone the template, init the scope,
        // build the DAO, register it. Copying a block for a new table needs all four names changed
        // together, since a DAO given another table's config would use that table's columns.
        comicFavorRecordDaoConfig = daoConfigMap.get(DBComicFavorRecordDao.class).clone();
        comicFavorRecordDaoConfig.initIdentityScope(type);
        comicFavorRecordDao = new DBComicFavorRecordDao(comicFavorRecordDaoConfig, this);
        registerDao(app.favorites.data.local.record.ComicFavorRecord.class, comicFavorRecordDao);

        galleryFavorRecordDaoConfig = daoConfigMap.get(DBGalleryFavorRecordDao.class).clone();
        galleryFavorRecordDaoConfig.initIdentityScope(type);
        galleryFavorRecordDao = new DBGalleryFavorRecordDao(galleryFavorRecordDaoConfig, this);
        // GalleryFavorRecord comes from app.favorites.data.db.record, a different package from
        // ComicFavorRecord's; registerDao needs the exact class the entity objects have.
        registerDao(app.favorites.data.db.record.GalleryFavorRecord.class, galleryFavorRecordDao);

        novelFavorRecordDaoConfig = daoConfigMap.get(DBNovelFavorRecordDao.class).clone();
        novelFavorRecordDaoConfig.initIdentityScope(type);
        novelFavorRecordDao = new DBNovelFavorRecordDao(novelFavorRecordDaoConfig, this);
        // Link is the class registered for the novel favour DAO, so session-level calls with a
        // Link object go to DBNovelFavorRecordDao.
        registerDao(app.favorites.core.data.entity.Link.class, novelFavorRecordDao);

        videoFavorRecordDaoConfig = daoConfigMap.get(DBVideoFavorRecordDao.class).clone();
        videoFavorRecordDaoConfig.initIdentityScope(type);
        videoFavorRecordDao = new DBVideoFavorRecordDao(videoFavorRecordDaoConfig, this);
        registerDao(app.favorites.record.VideoFavorRecord.class, videoFavorRecordDao);

        fullUserInfoDaoConfig = daoConfigMap.get(DBFullUserInfoDao.class).clone();
        fullUserInfoDaoConfig.initIdentityScope(type);
        fullUserInfoDao = new DBFullUserInfoDao(fullUserInfoDaoConfig, this);
        registerDao(app.favorites.data.store.user.FullUserInfo.class, fullUserInfoDao);

        userAssetsDaoConfig = daoConfigMap.get(DBUserAssetsDao.class).clone();
        userAssetsDaoConfig.initIdentityScope(type);
        userAssetsDao = new DBUserAssetsDao(userAssetsDaoConfig, this);
        // UserAssets is registered from app.local.data.store.account; session calls with an object
        // of any other class will not reach this DAO.
        registerDao(app.local.data.store.account.UserAssets.class, userAssetsDao);

        userFavorInfoDaoConfig = daoConfigMap.get(DBUserFavorInfoDao.class).clone();
        userFavorInfoDaoConfig.initIdentityScope(type);
        userFavorInfoDao = new DBUserFavorInfoDao(userFavorInfoDaoConfig, this);
        // Two different FavorInfo classes are registered: this one from app.local, and another
        // from app.favorites.data.db.favor below. Lookup is by Class, so they do not collide.
        registerDao(app.local.data.store.entity.FavorInfo.class, userFavorInfoDao);

        recentBrowseInfoDaoConfig = daoConfigMap.get(DBRecentBrowseInfoDao.class).clone();
        recentBrowseInfoDaoConfig.initIdentityScope(type);
        recentBrowseInfoDao = new DBRecentBrowseInfoDao(recentBrowseInfoDaoConfig, this);
        // RecentBrowseInfo rows reach DBRecentBrowseInfoDao, whose getter is getCacheEntryDao.
        registerDao(app.local.data.store.entity.RecentBrowseInfo.class, recentBrowseInfoDao);

        orderInfoDaoConfig = daoConfigMap.get(DBOrderInfoDao.class).clone();
        orderInfoDaoConfig.initIdentityScope(type);
        orderInfoDao = new DBOrderInfoDao(orderInfoDaoConfig, this);
        // LocalRecord rows go to DBOrderInfoDao, which getLocalRecordDao returns.
        registerDao(app.favorites.data.local.entity.LocalRecord.class, orderInfoDao);

        favorInfoDaoConfig = daoConfigMap.get(DBFavorInfoDao.class).clone();
        favorInfoDaoConfig.initIdentityScope(type);
        favorInfoDao = new DBFavorInfoDao(favorInfoDaoConfig, this);
        // This FavorInfo's DAO is handed out by getUserProfileExtraDao.
        registerDao(app.favorites.data.db.favor.FavorInfo.class, favorInfoDao);

        // The second group of DAOs starts here and is built with the identical clone, scope,
        // construct and register sequence.
        browseInfoDaoConfig = daoConfigMap.get(DBBrowseInfoDao.class).clone();
        browseInfoDaoConfig.initIdentityScope(type);
        browseInfoDao = new DBBrowseInfoDao(browseInfoDaoConfig, this);
        registerDao(app.favorites.data.local.browse.BrowseInfo.class, browseInfoDao);

        columnDetailsInfoDaoConfig = daoConfigMap.get(DBColumnDetailsInfoDao.class).clone();
        columnDetailsInfoDaoConfig.initIdentityScope(type);
        columnDetailsInfoDao = new DBColumnDetailsInfoDao(columnDetailsInfoDaoConfig, this);
        registerDao(app.favorites.data.db.entity.ColumnDetailsInfo.class, columnDetailsInfoDao);

        columnInfoDaoConfig = daoConfigMap.get(DBColumnInfoDao.class).clone();
        columnInfoDaoConfig.initIdentityScope(type);
        columnInfoDao = new DBColumnInfoDao(columnInfoDaoConfig, this);
        registerDao(app.favorites.data.db.entity.ColumnInfo.class, columnInfoDao);

        comicBrowseRecordDaoConfig = daoConfigMap.get(DBComicBrowseRecordDao.class).clone();
        comicBrowseRecordDaoConfig.initIdentityScope(type);
        comicBrowseRecordDao = new DBComicBrowseRecordDao(comicBrowseRecordDaoConfig, this);
        registerDao(app.favorites.ComicBrowseRecord.class, comicBrowseRecordDao);

        comicSimpleInfoDaoConfig = daoConfigMap.get(DBComicSimpleInfoDao.class).clone();
        comicSimpleInfoDaoConfig.initIdentityScope(type);
        comicSimpleInfoDao = new DBComicSimpleInfoDao(comicSimpleInfoDaoConfig, this);
        registerDao(app.favorites.data.local.comic.ComicSimpleInfo.class, comicSimpleInfoDao);

        galleryBrowseRecordDaoConfig = daoConfigMap.get(DBGalleryBrowseRecordDao.class).clone();
        galleryBrowseRecordDaoConfig.initIdentityScope(type);
        galleryBrowseRecordDao = new DBGalleryBrowseRecordDao(galleryBrowseRecordDaoConfig, this);
        registerDao(app.favorites.data.store.browse.GalleryBrowseRecord.class, galleryBrowseRecordDao);

        gallerySimpleInfoDaoConfig = daoConfigMap.get(DBGallerySimpleInfoDao.class).clone();
        gallerySimpleInfoDaoConfig.initIdentityScope(type);
        gallerySimpleInfoDao = new DBGallerySimpleInfoDao(gallerySimpleInfoDaoConfig, this);
        registerDao(app.favorites.gallery.GallerySimpleInfo.class, gallerySimpleInfoDao);

        hostEntityDaoConfig = daoConfigMap.get(DBHostEntityDao.class).clone();
        hostEntityDaoConfig.initIdentityScope(type);
        hostEntityDao = new DBHostEntityDao(hostEntityDaoConfig, this);
        // HostEntity and NoticeInfoEntity are registered from their own packages,
        // app.favorites.host and app.favorites.notice.
        registerDao(app.favorites.host.HostEntity.class, hostEntityDao);

        noticeInfoEntityDaoConfig = daoConfigMap.get(DBNoticeInfoEntityDao.class).clone();
        noticeInfoEntityDaoConfig.initIdentityScope(type);
        noticeInfoEntityDao = new DBNoticeInfoEntityDao(noticeInfoEntityDaoConfig, this);
        registerDao(app.favorites.notice.NoticeInfoEntity.class, noticeInfoEntityDao);

        novelBrowseRecordDaoConfig = daoConfigMap.get(DBNovelBrowseRecordDao.class).clone();
        novelBrowseRecordDaoConfig.initIdentityScope(type);
        novelBrowseRecordDao = new DBNovelBrowseRecordDao(novelBrowseRecordDaoConfig, this);
        // NovelBrowseRecord shares the core.data.entity package with Link, the class bound to the
        // novel favour DAO.
        registerDao(app.favorites.core.data.entity.NovelBrowseRecord.class, novelBrowseRecordDao);

        orderListInfoDaoConfig = daoConfigMap.get(DBOrderListInfoDao.class).clone();
        orderListInfoDaoConfig.initIdentityScope(type);
        orderListInfoDao = new DBOrderListInfoDao(orderListInfoDaoConfig, this);
        // OrderListRecord rows go to DBOrderListInfoDao.
        registerDao(app.favorites.data.local.entity.OrderListRecord.class, orderListInfoDao);

        pointProductInfoDaoConfig = daoConfigMap.get(DBPointProductInfoDao.class).clone();
        pointProductInfoDaoConfig.initIdentityScope(type);
        pointProductInfoDao = new DBPointProductInfoDao(pointProductInfoDaoConfig, this);
        registerDao(app.favorites.core.data.point.PointProductInfo.class, pointProductInfoDao);

        videoBrowseRecordDaoConfig = daoConfigMap.get(DBVideoBrowseRecordDao.class).clone();
        videoBrowseRecordDaoConfig.initIdentityScope(type);
        videoBrowseRecordDao = new DBVideoBrowseRecordDao(videoBrowseRecordDaoConfig, this);
        registerDao(app.favorites.entity.ToonVideoBrowseRecord.class, videoBrowseRecordDao);

        bannerInfoDaoConfig = daoConfigMap.get(DBBannerInfoDao.class).clone();
        bannerInfoDaoConfig.initIdentityScope(type);
        bannerInfoDao = new DBBannerInfoDao(bannerInfoDaoConfig, this);
        registerDao(app.favorites.data.local.banner.BannerInfo.class, bannerInfoDao);

        catalogInfoDaoConfig = daoConfigMap.get(DBCatalogInfoDao.class).clone();
        catalogInfoDaoConfig.initIdentityScope(type);
        catalogInfoDao = new DBCatalogInfoDao(catalogInfoDaoConfig, this);
        registerDao(app.favorites.data.db.entity.CatalogInfo.class, catalogInfoDao);

        comicEpisodeDetailsDaoConfig = daoConfigMap.get(DBComicEpisodeDetailsDao.class).clone();
        comicEpisodeDetailsDaoConfig.initIdentityScope(type);
        comicEpisodeDetailsDao = new DBComicEpisodeDetailsDao(comicEpisodeDetailsDaoConfig, this);
        registerDao(app.favorites.data.local.comic.ComicEpisodeDetails.class, comicEpisodeDetailsDao);

        // The last config is cloned and scoped like the rest. If construction throws part way, no
        // session object is returned and the DAOs built so far go with it.
        feedbackInfoDaoConfig = daoConfigMap.get(DBFeedbackInfoDao.class).clone();
        feedbackInfoDaoConfig.initIdentityScope(type);
        feedbackInfoDao = new DBFeedbackInfoDao(feedbackInfoDaoConfig, this);
        // CacheEntry is the entity class for DBFeedbackInfoDao, so session calls with a CacheEntry
        // reach that DAO.
        registerDao(app.favorites.data.db.feedback.CacheEntry.class, feedbackInfoDao);
    }

    /**
     * Empties the identity scope of all 28 configs, so later loads build fresh entity objects
     * instead of returning cached ones; rows in the database are untouched. With
     * IdentityScopeType.None, each call finds no scope and does nothing. A DAO added to the
     * constructor needs its config listed here too, or its cache survives clear().
     */
    public void clear() {
        // The order of these calls does not matter, since each scope is independent.
        feedbackInfoDaoConfig.clearIdentityScope();
        comicEpisodeDetailsDaoConfig.clearIdentityScope();
        catalogInfoDaoConfig.clearIdentityScope();
        bannerInfoDaoConfig.clearIdentityScope();
        videoBrowseRecordDaoConfig.clearIdentityScope();
        pointProductInfoDaoConfig.clearIdentityScope();
        orderListInfoDaoConfig.clearIdentityScope();
        novelBrowseRecordDaoConfig.clearIdentityScope();
        noticeInfoEntityDaoConfig.clearIdentityScope();
        hostEntityDaoConfig.clearIdentityScope();
        gallerySimpleInfoDaoConfig.clearIdentityScope();
        galleryBrowseRecordDaoConfig.clearIdentityScope();
        comicSimpleInfoDaoConfig.clearIdentityScope();
        comicBrowseRecordDaoConfig.clearIdentityScope();
        columnInfoDaoConfig.clearIdentityScope();
        columnDetailsInfoDaoConfig.clearIdentityScope();
        browseInfoDaoConfig.clearIdentityScope();
        backpackGoodsInfoDaoConfig.clearIdentityScope();
        comicFavorRecordDaoConfig.clearIdentityScope();
        galleryFavorRecordDaoConfig.clearIdentityScope();
        novelFavorRecordDaoConfig.clearIdentityScope();
        videoFavorRecordDaoConfig.clearIdentityScope();
        fullUserInfoDaoConfig.clearIdentityScope();
        userAssetsDaoConfig.clearIdentityScope();
        userFavorInfoDaoConfig.clearIdentityScope();
        recentBrowseInfoDaoConfig.clearIdentityScope();
        orderInfoDaoConfig.clearIdentityScope();
        favorInfoDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAOs built in the constructor, the same instance on every call for
     * the life of the session.
     */
    public DBBackpackGoodsInfoDao getBackpackGoodsInfoDao() {
        return backpackGoodsInfoDao;
    }

    /**
     * Returns the DAO registered for ComicFavorRecord.
     */
    public DBComicFavorRecordDao getComicFavorRecordDao() {
        return comicFavorRecordDao;
    }

    /**
     * Returns the DAO registered for GalleryFavorRecord.
     */
    public DBGalleryFavorRecordDao getGalleryFavorRecordDao() {
        return galleryFavorRecordDao;
    }

    /**
     * Returns the DAO that Link objects are registered to.
     */
    public DBNovelFavorRecordDao getNovelFavorRecordDao() {
        return novelFavorRecordDao;
    }

    /**
     * Returns the DAO registered for VideoFavorRecord.
     */
    public DBVideoFavorRecordDao getVideoFavorRecordDao() {
        return videoFavorRecordDao;
    }

    /**
     * Returns the DAO registered for FullUserInfo.
     */
    public DBFullUserInfoDao getFullUserInfoDao() {
        return fullUserInfoDao;
    }

    /**
     * Returns the DAO registered for UserAssets.
     */
    public DBUserAssetsDao getUserAssetsDao() {
        return userAssetsDao;
    }

    /**
     * Returns the DAO registered for app.local.data.store.entity.FavorInfo.
     */
    public DBUserFavorInfoDao getUserFavorInfoDao() {
        return userFavorInfoDao;
    }

    /**
     * Returns the DBRecentBrowseInfoDao, the DAO registered for RecentBrowseInfo.
     */
    public DBRecentBrowseInfoDao getCacheEntryDao() {
        return recentBrowseInfoDao;
    }

    /**
     * Returns DBOrderInfoDao, which serves LocalRecord rows.
     */
    public DBOrderInfoDao getLocalRecordDao() {
        return orderInfoDao;
    }

    /**
     * Returns DBFavorInfoDao, the DAO registered for app.favorites.data.db.favor.FavorInfo rather
     * than the one for the app.local FavorInfo.
     */
    public DBFavorInfoDao getUserProfileExtraDao() {
        return favorInfoDao;
    }

    /**
     * Returns the DAO registered for BrowseInfo.
     */
    public DBBrowseInfoDao getBrowseInfoDao() {
        return browseInfoDao;
    }

    /**
     * Returns the DAO registered for ColumnDetailsInfo.
     */
    public DBColumnDetailsInfoDao getColumnDetailsInfoDao() {
        return columnDetailsInfoDao;
    }

    public DBColumnInfoDao getColumnInfoDao() {
        return columnInfoDao;
    }

    /**
     * Returns the DAO registered for ComicBrowseRecord.
     */
    public DBComicBrowseRecordDao getComicBrowseRecordDao() {
        return comicBrowseRecordDao;
    }

    public DBComicSimpleInfoDao getComicSimpleInfoDao() {
        return comicSimpleInfoDao;
    }

    /**
     * Returns the DAO for GalleryBrowseRecord rows.
     */
    public DBGalleryBrowseRecordDao getGalleryBrowseRecordDao() {
        return galleryBrowseRecordDao;
    }

    public DBGallerySimpleInfoDao getGallerySimpleInfoDao() {
        return gallerySimpleInfoDao;
    }

    public DBHostEntityDao getHostEntityDao() {
        return hostEntityDao;
    }

    public DBNoticeInfoEntityDao getNoticeInfoEntityDao() {
        return noticeInfoEntityDao;
    }

    public DBNovelBrowseRecordDao getNovelBrowseRecordDao() {
        return novelBrowseRecordDao;
    }

    /**
     * Returns the DAO for OrderListRecord rows.
     */
    public DBOrderListInfoDao getOrderListInfoDao() {
        return orderListInfoDao;
    }

    public DBPointProductInfoDao getPointProductInfoDao() {
        return pointProductInfoDao;
    }

    /**
     * Returns the DAO registered for ToonVideoBrowseRecord.
     */
    public DBVideoBrowseRecordDao getVideoBrowseRecordDao() {
        return videoBrowseRecordDao;
    }

    /**
     * Returns the DAO registered for BannerInfo.
     */
    public DBBannerInfoDao getBannerInfoDao() {
        return bannerInfoDao;
    }

    public DBCatalogInfoDao getCatalogInfoDao() {
        return catalogInfoDao;
    }

    /**
     * Returns the DAO registered for ComicEpisodeDetails.
     */
    public DBComicEpisodeDetailsDao getComicEpisodeDetailsDao() {
        return comicEpisodeDetailsDao;
    }

    /**
     * Returns the DAO registered for CacheEntry.
     */
    public DBFeedbackInfoDao getFeedbackInfoDao() {
        return feedbackInfoDao;
    }
}
