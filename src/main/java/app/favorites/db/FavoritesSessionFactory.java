/*
 * Ties one SQLite file to greenDAO. OpenHelper opens the named file and, only when the file is
 * new, builds every table through createAllTables. The Database it yields goes into a
 * FavoritesSessionFactory, whose constructor registers the same DAO classes, and newSession then
 * hands out DaoSession objects that share that database and the registered DAO configs. The two
 * lists name the same 28 DAOs. An entity added to one list but not the other ends up either with a
 * table no session can reach or with a DAO whose table is never created.
 */
package app.favorites.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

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

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of the favourites databases: opens a file, creates its tables on first open and makes
 * sessions on it.
 */
public class FavoritesSessionFactory extends AbstractDaoMaster {
    /**
     * Both OpenHelper and the super constructor receive this value, so the file and the sessions
     * agree on it. SQLiteOpenHelper compares it with the version stored in an existing file to
     * decide whether to create, open or upgrade that file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates every table; with ifNotExists true an existing table is left as it is. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false, so each call issues a plain CREATE TABLE and would
        // fail on a table that already exists. Passing true adds only the missing tables, which
        // suits running this on a file that already holds some of them.
        DBBackpackGoodsInfoDao.createTable(db, ifNotExists);
        DBComicFavorRecordDao.createTable(db, ifNotExists);
        DBGalleryFavorRecordDao.createTable(db, ifNotExists);
        DBNovelFavorRecordDao.createTable(db, ifNotExists);
        DBVideoFavorRecordDao.createTable(db, ifNotExists);
        DBFullUserInfoDao.createTable(db, ifNotExists);
        DBUserAssetsDao.createTable(db, ifNotExists);
        DBUserFavorInfoDao.createTable(db, ifNotExists);
        DBRecentBrowseInfoDao.createTable(db, ifNotExists);
        DBOrderInfoDao.createTable(db, ifNotExists);
        DBFavorInfoDao.createTable(db, ifNotExists);
        DBBrowseInfoDao.createTable(db, ifNotExists);
        DBColumnDetailsInfoDao.createTable(db, ifNotExists);
        DBColumnInfoDao.createTable(db, ifNotExists);
        DBComicBrowseRecordDao.createTable(db, ifNotExists);
        DBComicSimpleInfoDao.createTable(db, ifNotExists);
        DBGalleryBrowseRecordDao.createTable(db, ifNotExists);
        DBGallerySimpleInfoDao.createTable(db, ifNotExists);
        DBHostEntityDao.createTable(db, ifNotExists);
        DBNoticeInfoEntityDao.createTable(db, ifNotExists);
        DBNovelBrowseRecordDao.createTable(db, ifNotExists);
        DBOrderListInfoDao.createTable(db, ifNotExists);
        DBPointProductInfoDao.createTable(db, ifNotExists);
        DBVideoBrowseRecordDao.createTable(db, ifNotExists);
        DBBannerInfoDao.createTable(db, ifNotExists);
        DBCatalogInfoDao.createTable(db, ifNotExists);
        DBComicEpisodeDetailsDao.createTable(db, ifNotExists);
        DBFeedbackInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Wraps the platform database in greenDAO's StandardDatabase and defers to the Database
     * constructor, so both entry points register the same DAOs.
     */
    public FavoritesSessionFactory(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public FavoritesSessionFactory(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call adds that DAO's config to daoConfigMap, which every session built later reads.
        // A DAO left out here has no instance in any session, even if its table exists.
        registerDaoClass(DBBackpackGoodsInfoDao.class);
        registerDaoClass(DBComicFavorRecordDao.class);
        registerDaoClass(DBGalleryFavorRecordDao.class);
        registerDaoClass(DBNovelFavorRecordDao.class);
        registerDaoClass(DBVideoFavorRecordDao.class);
        registerDaoClass(DBFullUserInfoDao.class);
        registerDaoClass(DBUserAssetsDao.class);
        registerDaoClass(DBUserFavorInfoDao.class);
        registerDaoClass(DBRecentBrowseInfoDao.class);
        registerDaoClass(DBOrderInfoDao.class);
        registerDaoClass(DBFavorInfoDao.class);
        registerDaoClass(DBBrowseInfoDao.class);
        registerDaoClass(DBColumnDetailsInfoDao.class);
        registerDaoClass(DBColumnInfoDao.class);
        registerDaoClass(DBComicBrowseRecordDao.class);
        registerDaoClass(DBComicSimpleInfoDao.class);
        registerDaoClass(DBGalleryBrowseRecordDao.class);
        registerDaoClass(DBGallerySimpleInfoDao.class);
        registerDaoClass(DBHostEntityDao.class);
        registerDaoClass(DBNoticeInfoEntityDao.class);
        registerDaoClass(DBNovelBrowseRecordDao.class);
        registerDaoClass(DBOrderListInfoDao.class);
        registerDaoClass(DBPointProductInfoDao.class);
        registerDaoClass(DBVideoBrowseRecordDao.class);
        registerDaoClass(DBBannerInfoDao.class);
        registerDaoClass(DBCatalogInfoDao.class);
        registerDaoClass(DBComicEpisodeDetailsDao.class);
        registerDaoClass(DBFeedbackInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside this one session, so loading the same
        // row twice returns the same object. Each call makes a fresh session with its own cache
        // over the shared db.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope; IdentityScopeType.None turns the cache off, so every
        // load builds a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the named file and creates the tables when the file is new. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The name is the database file name. The file is opened on the first request for a
            // readable or writable database, not in this constructor.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
