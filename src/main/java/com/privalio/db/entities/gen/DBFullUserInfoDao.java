/*
 * Maps FullUserInfo objects to and from one SQLite table through greenDAO's AbstractDao:
 * createTable and dropTable manage the schema, the bindValues pair copies an entity's fields into
 * statement parameters, and the readKey and readEntity methods rebuild entities from cursor rows.
 * The same column order appears in four places: the Property ordinals, the CREATE TABLE column
 * list, the bind index (ordinal + 1) and the cursor offset (offset + ordinal). A column added or
 * moved in one place must be changed in all four. The DaoSession passed to the constructor is kept
 * and handed to each entity in attachEntity. updateKeyAfterInsert writes the generated row id back
 * into the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.db.DaoSession;
import app.favorites.data.store.user.FullUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonfull_user_info".
 */
public class DBFullUserInfoDao extends AbstractDao<FullUserInfo, Long> {

    /**
     * Table name. createTable and dropTable repeat it as string literals instead of reading this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonfull_user_info";

    /**
     * Properties of entity FullUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal (column position), Java type, field name, a primary-key
         * flag and the column name. Toonid is the only one with the flag set to true, so it is the
         * key that readKey, getKey and hasKey work with.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmAuthToken = new Property(1, String.class, "toonmAuthToken", false, "com.telribex.wowbox.toontoken");
        public final static Property ToonmUserId = new Property(2, String.class, "toonmUserId", false, "com.telribex.wowbox.toonuser_id");
        public final static Property ToonmUserName = new Property(3, String.class, "toonmUserName", false, "com.telribex.wowbox.toonuser_name");
        public final static Property ToonmHostUrl = new Property(4, String.class, "toonmHostUrl", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmAvatarURL = new Property(5, String.class, "toonmAvatarURL", false, "com.telribex.wowbox.toonavatar");
        /**
         * Properties typed int.class or long.class match the NOT NULL columns in createTable. They
         * are always bound and are read without an isNull check.
         */
        public final static Property ToonmGender = new Property(6, int.class, "toonmGender", false, "com.telribex.wowbox.toongender");
        public final static Property ToonmBirthday = new Property(7, String.class, "toonmBirthday", false, "com.telribex.wowbox.toonbirthday");
        public final static Property ToonmCountryCode = new Property(8, String.class, "toonmCountryCode", false, "com.telribex.wowbox.tooncountry");
        public final static Property ToonmRiskCode = new Property(9, int.class, "toonmRiskCode", false, "com.telribex.wowbox.toonrisk");
        public final static Property ToonmUserType = new Property(10, int.class, "toonmUserType", false, "com.telribex.wowbox.toontype");
        public final static Property ToonmVIPExpireTime = new Property(11, long.class, "toonmVIPExpireTime", false, "com.telribex.wowbox.toonvip_exp_time");
        public final static Property ToonmGoogleId = new Property(12, String.class, "toonmGoogleId", false, "com.telribex.wowbox.toongoogle_id");
        public final static Property ToonmFacebookId = new Property(13, String.class, "toonmFacebookId", false, "com.telribex.wowbox.toonfacebook_id");
        public final static Property ToonmAppleId = new Property(14, String.class, "toonmAppleId", false, "com.telribex.wowbox.toonapple_id");
    }

    /**
     * Session received by the constructor. attachEntity gives it to every entity this DAO
     * attaches.
     */
    public DaoSession daoSession;

    public DBFullUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so a
        // second call does nothing. With false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Toon_id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a
        // new id from SQLite. Toonuser_id is UNIQUE, so a second row with the same user id fails
        // with a constraint error. SQLite treats NULLs as distinct, so several rows may still have
        // no user id.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonfull_user_info\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toontoken\" TEXT," + // 1: toonmAuthToken
                "\"com.telribex.wowbox.toonuser_id\" TEXT UNIQUE ," + // 2: toonmUserId
                "\"com.telribex.wowbox.toonuser_name\" TEXT," + // 3: toonmUserName
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 4: toonmHostUrl
                "\"com.telribex.wowbox.toonavatar\" TEXT," + // 5: toonmAvatarURL
                "\"com.telribex.wowbox.toongender\" INTEGER NOT NULL ," + // 6: toonmGender
                "\"com.telribex.wowbox.toonbirthday\" TEXT," + // 7: toonmBirthday
                "\"com.telribex.wowbox.tooncountry\" TEXT," + // 8: toonmCountryCode
                "\"com.telribex.wowbox.toonrisk\" INTEGER NOT NULL ," + // 9: toonmRiskCode
                "\"com.telribex.wowbox.toontype\" INTEGER NOT NULL ," + // 10: toonmUserType
                "\"com.telribex.wowbox.toonvip_exp_time\" INTEGER NOT NULL ," + // 11: toonmVIPExpireTime
                "\"com.telribex.wowbox.toongoogle_id\" TEXT," + // 12: toonmGoogleId
                "\"com.telribex.wowbox.toonfacebook_id\" TEXT," + // 13: toonmFacebookId
                "\"com.telribex.wowbox.toonapple_id\" TEXT);"); // 14: toonmAppleId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error rather than
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonfull_user_info\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, FullUserInfo entity) {
        // Nullable fields below are skipped when null. Clearing first makes every skipped
        // parameter NULL instead of keeping a value left from an earlier use of the statement.
        stmt.clearBindings();

        // A null id is left unbound and so inserts as NULL, which makes SQLite assign the row id.
        // updateKeyAfterInsert then copies that id back into the entity.
        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmAuthToken = entity.getToonmAuthToken();
        if (toonmAuthToken != null) {
            stmt.bindString(2, toonmAuthToken);
        }

        String toonmUserId = entity.getToonmUserId();
        if (toonmUserId != null) {
            stmt.bindString(3, toonmUserId);
        }

        String toonmUserName = entity.getToonmUserName();
        if (toonmUserName != null) {
            stmt.bindString(4, toonmUserName);
        }

        String toonmHostUrl = entity.getToonmHostUrl();
        if (toonmHostUrl != null) {
            stmt.bindString(5, toonmHostUrl);
        }

        String toonmAvatarURL = entity.getToonmAvatarURL();
        if (toonmAvatarURL != null) {
            stmt.bindString(6, toonmAvatarURL);
        }
        // Bind indexes are 1-based: gender has ordinal 6, so it binds at index 7. Primitive
        // getters cannot return null, so no check is needed.
        stmt.bindLong(7, entity.getToonmGender());

        String toonmBirthday = entity.getToonmBirthday();
        if (toonmBirthday != null) {
            stmt.bindString(8, toonmBirthday);
        }

        String toonmCountryCode = entity.getToonmCountryCode();
        if (toonmCountryCode != null) {
            stmt.bindString(9, toonmCountryCode);
        }
        // Risk code (ordinal 9) and user type (ordinal 10) bind at indexes 10 and 11. VIP expiry
        // is a long and binds at index 12 unchanged.
        stmt.bindLong(10, entity.getToonmRiskCode());
        stmt.bindLong(11, entity.getToonmUserType());
        stmt.bindLong(12, entity.getToonmVIPExpireTime());

        String toonmGoogleId = entity.getToonmGoogleId();
        if (toonmGoogleId != null) {
            stmt.bindString(13, toonmGoogleId);
        }

        String toonmFacebookId = entity.getToonmFacebookId();
        if (toonmFacebookId != null) {
            stmt.bindString(14, toonmFacebookId);
        }

        String toonmAppleId = entity.getToonmAppleId();
        if (toonmAppleId != null) {
            stmt.bindString(15, toonmAppleId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FullUserInfo entity) {
        // Same binding as the DatabaseStatement overload, written against Android's
        // SQLiteStatement. The two overloads must be kept identical, or rows will differ depending
        // on which statement type is used.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmAuthToken = entity.getToonmAuthToken();
        if (toonmAuthToken != null) {
            stmt.bindString(2, toonmAuthToken);
        }

        String toonmUserId = entity.getToonmUserId();
        if (toonmUserId != null) {
            stmt.bindString(3, toonmUserId);
        }

        String toonmUserName = entity.getToonmUserName();
        if (toonmUserName != null) {
            stmt.bindString(4, toonmUserName);
        }

        String toonmHostUrl = entity.getToonmHostUrl();
        if (toonmHostUrl != null) {
            stmt.bindString(5, toonmHostUrl);
        }

        String toonmAvatarURL = entity.getToonmAvatarURL();
        if (toonmAvatarURL != null) {
            stmt.bindString(6, toonmAvatarURL);
        }
        stmt.bindLong(7, entity.getToonmGender());

        String toonmBirthday = entity.getToonmBirthday();
        if (toonmBirthday != null) {
            stmt.bindString(8, toonmBirthday);
        }

        String toonmCountryCode = entity.getToonmCountryCode();
        if (toonmCountryCode != null) {
            stmt.bindString(9, toonmCountryCode);
        }
        stmt.bindLong(10, entity.getToonmRiskCode());
        stmt.bindLong(11, entity.getToonmUserType());
        stmt.bindLong(12, entity.getToonmVIPExpireTime());

        String toonmGoogleId = entity.getToonmGoogleId();
        if (toonmGoogleId != null) {
            stmt.bindString(13, toonmGoogleId);
        }

        String toonmFacebookId = entity.getToonmFacebookId();
        if (toonmFacebookId != null) {
            stmt.bindString(14, toonmFacebookId);
        }

        String toonmAppleId = entity.getToonmAppleId();
        if (toonmAppleId != null) {
            stmt.bindString(15, toonmAppleId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0. The offset lets the same code read an entity whose
        // columns start partway along a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FullUserInfo readEntity(android.database.Cursor cursor, int offset) {
        // Nullable columns pass through isNull and become null. NOT NULL columns are read directly
        // as int or long. The constructor arguments must follow the ordinal order exactly, offset
        // + 0 through offset + 14.
        FullUserInfo entity = new FullUserInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmAuthToken
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmUserId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmUserName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmHostUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toonmAvatarURL
                cursor.getInt(offset + 6), // toonmGender
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toonmBirthday
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toonmCountryCode
                cursor.getInt(offset + 9), // toonmRiskCode
                cursor.getInt(offset + 10), // toonmUserType
                cursor.getLong(offset + 11), // toonmVIPExpireTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // toonmGoogleId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // toonmFacebookId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // toonmAppleId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(android.database.Cursor cursor, FullUserInfo entity, int offset) {
        // Refills an existing instance from the row, one setter per column, so every field is
        // overwritten, including the id.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));    // toonid
        entity.setToonmAuthToken(
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));    // toonmAuthToken
        entity.setToonmUserId(
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));    // toonmUserId
        entity.setToonmUserName(
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));    // toonmUserName
        entity.setToonmHostUrl(
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));    // toonmHostUrl
        entity.setToonmAvatarURL(
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));    // toonmAvatarURL
        entity.setToonmGender(cursor.getInt(offset + 6));   // toonmGender
        entity.setToonmBirthday(
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));    // toonmBirthday
        entity.setToonmCountryCode(
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));    // toonmCountryCode
        entity.setToonmRiskCode(cursor.getInt(offset + 9)); // toonmRiskCode
        entity.setToonmUserType(cursor.getInt(offset + 10)); // toonmUserType
        entity.setToonmVIPExpireTime(cursor.getLong(offset + 11));   // toonmVIPExpireTime
        entity.setToonmGoogleId(
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));    // toonmGoogleId
        entity.setToonmFacebookId(
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));    // toonmFacebookId
        entity.setToonmAppleId(
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));    // toonmAppleId
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(FullUserInfo entity, long rowId) {
        // Puts the new row id into the entity so later updates or deletes of it target the right
        // row. The same value is returned as the key.
        entity.setToonid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(FullUserInfo entity) {
        // Returns null for a null entity, and also for an entity that has not been inserted yet,
        // because its id is still null.
        if (entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(FullUserInfo entity) {
        // Dereferences entity with no null check, so callers must pass a non-null entity. True
        // only once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getToonid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells the base class that an existing entity can be refilled in place, for example
        // through readEntity(cursor, entity, offset).
        return true;
    }

    @Override
    public final void attachEntity(FullUserInfo entity) {
        // The base class attaches the entity first, and then the entity receives the session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

}
