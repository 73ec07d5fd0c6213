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

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        backpackGoodsInfoDaoConfig = daoConfigMap.get(DBBackpackGoodsInfoDao.class).clone();
        backpackGoodsInfoDaoConfig.initIdentityScope(type);
        backpackGoodsInfoDao = new DBBackpackGoodsInfoDao(backpackGoodsInfoDaoConfig, this);
        registerDao(app.favorites.data.local.backpack.BackpackGoodsInfo.class, backpackGoodsInfoDao);

        comicFavorRecordDaoConfig = daoConfigMap.get(DBComicFavorRecordDao.class).clone();
        comicFavorRecordDaoConfig.initIdentityScope(type);
        comicFavorRecordDao = new DBComicFavorRecordDao(comicFavorRecordDaoConfig, this);
        registerDao(app.favorites.data.local.record.ComicFavorRecord.class, comicFavorRecordDao);

        galleryFavorRecordDaoConfig = daoConfigMap.get(DBGalleryFavorRecordDao.class).clone();
        galleryFavorRecordDaoConfig.initIdentityScope(type);
        galleryFavorRecordDao = new DBGalleryFavorRecordDao(galleryFavorRecordDaoConfig, this);
        registerDao(app.favorites.data.db.record.GalleryFavorRecord.class, galleryFavorRecordDao);

        novelFavorRecordDaoConfig = daoConfigMap.get(DBNovelFavorRecordDao.class).clone();
        novelFavorRecordDaoConfig.initIdentityScope(type);
        novelFavorRecordDao = new DBNovelFavorRecordDao(novelFavorRecordDaoConfig, this);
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
        registerDao(app.local.data.store.account.UserAssets.class, userAssetsDao);

        userFavorInfoDaoConfig = daoConfigMap.get(DBUserFavorInfoDao.class).clone();
        userFavorInfoDaoConfig.initIdentityScope(type);
        userFavorInfoDao = new DBUserFavorInfoDao(userFavorInfoDaoConfig, this);
        registerDao(app.local.data.store.entity.FavorInfo.class, userFavorInfoDao);

        recentBrowseInfoDaoConfig = daoConfigMap.get(DBRecentBrowseInfoDao.class).clone();
        recentBrowseInfoDaoConfig.initIdentityScope(type);
        recentBrowseInfoDao = new DBRecentBrowseInfoDao(recentBrowseInfoDaoConfig, this);
        registerDao(app.local.data.store.entity.RecentBrowseInfo.class, recentBrowseInfoDao);

        orderInfoDaoConfig = daoConfigMap.get(DBOrderInfoDao.class).clone();
        orderInfoDaoConfig.initIdentityScope(type);
        orderInfoDao = new DBOrderInfoDao(orderInfoDaoConfig, this);
        registerDao(app.favorites.data.local.entity.LocalRecord.class, orderInfoDao);

        favorInfoDaoConfig = daoConfigMap.get(DBFavorInfoDao.class).clone();
        favorInfoDaoConfig.initIdentityScope(type);
        favorInfoDao = new DBFavorInfoDao(favorInfoDaoConfig, this);
        registerDao(app.favorites.data.db.favor.FavorInfo.class, favorInfoDao);
    }

    public void clear() {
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

    public DBBackpackGoodsInfoDao getBackpackGoodsInfoDao() {
        return backpackGoodsInfoDao;
    }

    public DBComicFavorRecordDao getComicFavorRecordDao() {
        return comicFavorRecordDao;
    }

    public DBGalleryFavorRecordDao getGalleryFavorRecordDao() {
        return galleryFavorRecordDao;
    }

    public DBNovelFavorRecordDao getNovelFavorRecordDao() {
        return novelFavorRecordDao;
    }

    public DBVideoFavorRecordDao getVideoFavorRecordDao() {
        return videoFavorRecordDao;
    }

    public DBFullUserInfoDao getFullUserInfoDao() {
        return fullUserInfoDao;
    }

    public DBUserAssetsDao getUserAssetsDao() {
        return userAssetsDao;
    }

    public DBUserFavorInfoDao getUserFavorInfoDao() {
        return userFavorInfoDao;
    }

    public DBRecentBrowseInfoDao getCacheEntryDao() {
        return recentBrowseInfoDao;
    }

    public DBOrderInfoDao getLocalRecordDao() {
        return orderInfoDao;
    }

    public DBFavorInfoDao getUserProfileExtraDao() {
        return favorInfoDao;
    }
}
